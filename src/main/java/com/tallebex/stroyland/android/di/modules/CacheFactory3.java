/*
 * Builds the OkHttp Cache through NetworkModule3 and takes the Application from its provider at
 * each get() rather than at construction. Each get() creates a new Cache object over the
 * application's cache directory, because the module keeps none, and a null return becomes a
 * NullPointerException.
 */
package com.tallebex.stroyland.android.di.modules;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class CacheFactory3 implements Provider<Cache> {
   private final NetworkModule3 module;
   private final Provider<Application> applicationProvider;

   public CacheFactory3(NetworkModule3 module, Provider<Application> applicationProvider) {
      this.module = module;
      this.applicationProvider = applicationProvider;
   }

   public static CacheFactory3 create(NetworkModule3 module, Provider<Application> applicationProvider) {
      return new CacheFactory3(module, applicationProvider);
   }

   public static Cache provideCache(NetworkModule3 module, Application application) {
      return Preconditions.checkNotNull(module.provideCache(application), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public Cache get() {
      // The application provider runs first, so any failure there surfaces before the module is
      // called.
      return provideCache(this.module, this.applicationProvider.get());
   }
}
