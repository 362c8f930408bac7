/*
 * Supplies the OkHttpClient from NetworkModule.createOkHttpClient, fed with the Cache from
 * cacheProvider. The resulting client carries the interceptor that appends the review query
 * parameters. The cache is resolved before the client is built, and each get() makes a new client.
 */
package com.tallebex.stroyland.android.di.modules;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class HttpClientFactory implements javax.inject.Provider<OkHttpClient> {
  private final NetworkModule networkModule;
  private final javax.inject.Provider<Cache> cacheProvider;

  public HttpClientFactory(NetworkModule networkModule,
      javax.inject.Provider<Cache> cacheProvider) {
    this.networkModule = networkModule;
    this.cacheProvider = cacheProvider;
  }

  public static HttpClientFactory create(NetworkModule networkModule,
      javax.inject.Provider<Cache> cacheProvider) {
    return new HttpClientFactory(networkModule, cacheProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule networkModule, Cache cache) {
    // A null client throws here with the message below.
    return dagger.internal.Preconditions.checkNotNull(networkModule.createOkHttpClient(cache), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(networkModule, cacheProvider.get());
  }
}
