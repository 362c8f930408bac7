package com.tallebex.stroyland.android.di.modules;

import android.app.Application;

import okhttp3.Cache;

/**
 * Provider of the HTTP cache created by NetworkModule in the application cache directory.
 */
public final class CacheFactory implements j.a.Provider<Cache> {
  private final NetworkModule networkModule;
  private final j.a.Provider<Application> applicationProvider;

  public CacheFactory(NetworkModule networkModule,
      j.a.Provider<Application> applicationProvider) {
    this.networkModule = networkModule;
    this.applicationProvider = applicationProvider;
  }

  public static CacheFactory create(NetworkModule networkModule,
      j.a.Provider<Application> applicationProvider) {
    return new CacheFactory(networkModule, applicationProvider);
  }

  public static Cache provideCache(NetworkModule networkModule, Application application) {
    return h.b.Preconditions.c(networkModule.createCache(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Cache get() {
    // Every call makes a new Cache over the same directory; reuse depends on the caller keeping
    // the instance.
    return provideCache(networkModule, applicationProvider.get());
  }
}
