/*
 * Wraps NetworkModule2.provideRetrofit for injection. Each get() pulls a Gson and an OkHttpClient
 * from the stored providers and passes them to the module, which builds a Retrofit against the URL
 * PaperCache holds at that moment.
 */
package com.tallebex.stroyland.android.di.modules;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Provider that builds the shop API's Retrofit from the given NetworkModule2, taking Gson and
 * OkHttpClient from their own providers.
 */
public final class RetrofitFactory2 implements Provider<Retrofit> {
   private final NetworkModule2 module;
   private final Provider<Gson> gsonProvider;
   private final Provider<OkHttpClient> clientProvider;

   public RetrofitFactory2(NetworkModule2 module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
      this.module = module;
      this.gsonProvider = gsonProvider;
      this.clientProvider = clientProvider;
   }

   public static RetrofitFactory2 create(NetworkModule2 module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
      return new RetrofitFactory2(module, gsonProvider, clientProvider);
   }

   /**
    * checkNotNull turns a null Retrofit from the module into a NullPointerException that carries
    * this message.
    */
   public static Retrofit provideRetrofit(NetworkModule2 module, Gson gson, OkHttpClient okHttpClient) {
      return Preconditions.checkNotNull(module.provideRetrofit(gson, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public Retrofit get() {
      // The module reads the base URL while building, so each call picks up whatever URL
      // PaperCache holds then.
      return provideRetrofit(this.module, this.gsonProvider.get(), this.clientProvider.get());
   }
}
