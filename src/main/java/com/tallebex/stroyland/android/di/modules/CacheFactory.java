/*
 * Supplies the OkHttp disk Cache by passing the Application from applicationProvider to
 * NetworkModule.createCache, which places the cache in the app's cache directory. Each get()
 * builds a new Cache object over that same directory. Its output is the input that
 * HttpClientFactory's cacheProvider expects.
 */
package com.tallebex.stroyland.android.di.modules;

import android.app.Application;

import okhttp3.Cache;

public final class CacheFactory implements javax.inject.Provider<Cache> {
  private final NetworkModule networkModule;
  private final javax.inject.Provider<Application> applicationProvider;

  public CacheFactory(NetworkModule networkModule,
      javax.inject.Provider<Application> applicationProvider) {
    this.networkModule = networkModule;
    this.applicationProvider = applicationProvider;
  }

  public static CacheFactory create(NetworkModule networkModule,
      javax.inject.Provider<Application> applicationProvider) {
    return new CacheFactory(networkModule, applicationProvider);
  }

  public static Cache provideCache(NetworkModule networkModule, Application application) {
    // A null from the module throws here, so the client builder never gets a null cache.
    return dagger.internal.Preconditions.checkNotNull(networkModule.createCache(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Cache get() {
    return provideCache(networkModule, applicationProvider.get());
  }
}
