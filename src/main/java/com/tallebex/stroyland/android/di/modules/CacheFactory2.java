/*
 * Wraps NetworkModule2.provideCache for injection. The constructor or create stores the module and
 * an Application provider, and get() resolves the Application only when a Cache is asked for.
 */
package com.tallebex.stroyland.android.di.modules;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

/**
 * Provider for the shop API's OkHttp disk cache; each get() constructs a new Cache through
 * NetworkModule2.
 */
public final class CacheFactory2 implements Provider<Cache> {
   private final NetworkModule2 module;
   private final Provider<Application> applicationProvider;

   public CacheFactory2(NetworkModule2 module, Provider<Application> applicationProvider) {
      this.module = module;
      this.applicationProvider = applicationProvider;
   }

   public static CacheFactory2 create(NetworkModule2 module, Provider<Application> applicationProvider) {
      return new CacheFactory2(module, applicationProvider);
   }

   public static Cache provideCache(NetworkModule2 module, Application application) {
      // Preconditions.checkNotNull throws a NullPointerException with this message if the module
      // returns null.
      return Preconditions.checkNotNull(module.provideCache(application), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public Cache get() {
      // The Application is fetched on every call, not when this provider is constructed.
      return provideCache(this.module, this.applicationProvider.get());
   }
}
