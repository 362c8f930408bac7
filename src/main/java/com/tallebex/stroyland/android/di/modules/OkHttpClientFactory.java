/*
 * Supplies the shop API's OkHttpClient by asking NetworkModule2 to build one around a Cache. get()
 * fetches the Cache first and then passes it with the module to the static provideOkHttpClient,
 * which the component can also call directly without a factory instance. No client is kept here,
 * so every get() asks the module again.
 */
package com.tallebex.stroyland.android.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Provider of the shop API's OkHttpClient built by NetworkModule2, with the cache taken from
 * cacheProvider on each get().
 */
public final class OkHttpClientFactory implements Provider<OkHttpClient> {
   private final NetworkModule2 module;
   private final Provider<Cache> cacheProvider;

   public OkHttpClientFactory(NetworkModule2 module, Provider<Cache> cacheProvider) {
      this.module = module;
      this.cacheProvider = cacheProvider;
   }

   public static OkHttpClientFactory create(NetworkModule2 module, Provider<Cache> cacheProvider) {
      return new OkHttpClientFactory(module, cacheProvider);
   }

   public static OkHttpClient provideOkHttpClient(NetworkModule2 module, Cache cache) {
      // If the module returns null, checkNotNull throws a NullPointerException with this message,
      // so a caller never receives a null client.
      return Preconditions.checkNotNull(module.provideOkHttpClient(cache), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public OkHttpClient get() {
      return provideOkHttpClient(this.module, this.cacheProvider.get());
   }
}
