/*
 * Dagger factory that joins a Cache provider to DadataNetworkModule.createOkHttpClient. That
 * method builds a client with the given cache and sets JSON Content-Type and Accept headers on
 * every request.
 */
package com.tallebex.stroyland.android.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Provider of the Dadata OkHttpClient, with the cache taken from cacheProvider on each get().
 */
public final class DadataOkHttpClientFactory implements Provider<OkHttpClient> {
   private final DadataNetworkModule module;
   private final Provider<Cache> cacheProvider;

   public DadataOkHttpClientFactory(DadataNetworkModule module, Provider<Cache> cacheProvider) {
      this.module = module;
      this.cacheProvider = cacheProvider;
   }

   public static DadataOkHttpClientFactory create(DadataNetworkModule module, Provider<Cache> cacheProvider) {
      return new DadataOkHttpClientFactory(module, cacheProvider);
   }

   public static OkHttpClient provideOkHttpClient(DadataNetworkModule module, Cache cache) {
      return Preconditions.checkNotNull(module.createOkHttpClient(cache), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public OkHttpClient get() {
      // Whether two clients share a Cache depends entirely on cacheProvider. DadataCacheFactory,
      // for one, constructs a new Cache per call.
      return provideOkHttpClient(this.module, this.cacheProvider.get());
   }
}
