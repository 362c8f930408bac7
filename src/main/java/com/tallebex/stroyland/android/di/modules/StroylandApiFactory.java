/*
 * Builds StroylandApiInterface by handing NetworkModule2 a Retrofit taken from retrofitProvider.
 * get() resolves the Retrofit on each call and passes it to the static
 * provideStroylandApiInterface. That method can also be used without a factory instance. Nothing
 * is cached here, so each get() asks the module for an interface again.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.api.retrofit.StroylandApiInterface;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provider for StroylandApiInterface built from NetworkModule2 and the Retrofit from the given
 * provider.
 */
public final class StroylandApiFactory implements Provider<StroylandApiInterface> {
   private final NetworkModule2 module;
   private final Provider<Retrofit> retrofitProvider;

   public StroylandApiFactory(NetworkModule2 module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
   }

   public static StroylandApiFactory create(NetworkModule2 module, Provider<Retrofit> retrofitProvider) {
      return new StroylandApiFactory(module, retrofitProvider);
   }

   public static StroylandApiInterface provideStroylandApiInterface(NetworkModule2 module, Retrofit retrofit) {
      // A null from the module becomes a NullPointerException with this message.
      return Preconditions.checkNotNull(module.provideStroylandApiInterface(retrofit), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public StroylandApiInterface get() {
      // Each call goes through retrofitProvider, so this factory shares whatever Retrofit that
      // provider returns.
      return provideStroylandApiInterface(this.module, this.retrofitProvider.get());
   }
}
