/*
 * It keeps the same shape as HttpClientFactory but builds the client through
 * NetworkModule3.provideOkHttpClient instead of NetworkModule. The static method serves callers
 * that already hold a Cache. get() serves the graph and asks the cache provider again on each
 * call, then calls the module again, so nothing is reused between calls.
 */
package com.tallebex.stroyland.android.di.modules;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Provider of the OkHttpClient built by NetworkModule3, with the cache taken from
 * cacheProvider on each get().
 */
public final class ServiceClientFactory implements javax.inject.Provider<OkHttpClient> {
  private final NetworkModule3 serviceModule;
  private final javax.inject.Provider<Cache> cacheProvider;

  public ServiceClientFactory(NetworkModule3 serviceModule,
      javax.inject.Provider<Cache> cacheProvider) {
    this.serviceModule = serviceModule;
    this.cacheProvider = cacheProvider;
  }

  public static ServiceClientFactory create(NetworkModule3 serviceModule,
      javax.inject.Provider<Cache> cacheProvider) {
    return new ServiceClientFactory(serviceModule, cacheProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule3 serviceModule,
      Cache cache) {
    // If the module returns null, this throws a NullPointerException with the message below, so
    // consumers never see a null client.
    return dagger.internal.Preconditions.checkNotNull(serviceModule.provideOkHttpClient(cache), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    // The cache is resolved from its provider before the module is called.
    return provideOkHttpClient(serviceModule, cacheProvider.get());
  }
}
