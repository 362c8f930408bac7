package com.tallebex.stroyland.android.di.modules;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Provider of the NetworkModule OkHttpClient, whose interceptor adds the review widget parameters
 * and the access key.
 */
public final class HttpClientFactory implements j.a.Provider<OkHttpClient> {
  private final NetworkModule networkModule;
  private final j.a.Provider<Cache> cacheProvider;

  public HttpClientFactory(NetworkModule networkModule,
      j.a.Provider<Cache> cacheProvider) {
    this.networkModule = networkModule;
    this.cacheProvider = cacheProvider;
  }

  public static HttpClientFactory create(NetworkModule networkModule,
      j.a.Provider<Cache> cacheProvider) {
    return new HttpClientFactory(networkModule, cacheProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule networkModule, Cache cache) {
    return h.b.Preconditions.c(networkModule.createOkHttpClient(cache), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    // The cache is fetched on every call, so each client gets whatever cacheProvider returns at
    // that moment.
    return provideOkHttpClient(networkModule, cacheProvider.get());
  }
}
