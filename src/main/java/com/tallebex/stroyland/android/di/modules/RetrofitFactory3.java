/*
 * Produces a Retrofit by pulling a Gson and an OkHttpClient from their providers and handing both
 * to DadataNetworkModule.createRetrofit. Nothing is cached here, so each get() asks both providers
 * again and calls createRetrofit anew. Whether those calls yield shared or fresh objects depends
 * on the providers supplied. A null from createRetrofit becomes a NullPointerException.
 */
package com.tallebex.stroyland.android.di.modules;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory3 implements Provider<Retrofit> {
   private final DadataNetworkModule module;
   private final Provider<Gson> gsonProvider;
   private final Provider<OkHttpClient> clientProvider;

   public RetrofitFactory3(DadataNetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
      this.module = module;
      this.gsonProvider = gsonProvider;
      this.clientProvider = clientProvider;
   }

   public static RetrofitFactory3 create(DadataNetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
      return new RetrofitFactory3(module, gsonProvider, clientProvider);
   }

   public static Retrofit provideRetrofit(DadataNetworkModule module, Gson gson, OkHttpClient client) {
      return Preconditions.checkNotNull(module.createRetrofit(gson, client), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public Retrofit get() {
      // Java evaluates arguments left to right, so the Gson provider runs before the client
      // provider.
      return provideRetrofit(this.module, this.gsonProvider.get(), this.clientProvider.get());
   }
}
