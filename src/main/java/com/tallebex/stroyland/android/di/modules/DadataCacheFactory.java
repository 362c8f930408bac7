/*
 * Dagger factory for the Dadata HTTP cache. It pairs DadataNetworkModule.createCache with the
 * Application taken from applicationProvider.
 */
package com.tallebex.stroyland.android.di.modules;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

/**
 * Provider for the Dadata OkHttp disk cache; each get() constructs a new Cache through
 * DadataNetworkModule.
 */
public final class DadataCacheFactory implements Provider<Cache> {
   private final DadataNetworkModule module;
   private final Provider<Application> applicationProvider;

   public DadataCacheFactory(DadataNetworkModule module, Provider<Application> applicationProvider) {
      this.module = module;
      this.applicationProvider = applicationProvider;
   }

   public static DadataCacheFactory create(DadataNetworkModule module, Provider<Application> applicationProvider) {
      return new DadataCacheFactory(module, applicationProvider);
   }

   public static Cache provideCache(DadataNetworkModule module, Application application) {
      // A null Cache from the module throws a NullPointerException with this message.
      return Preconditions.checkNotNull(module.createCache(application), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public Cache get() {
      // Every call asks applicationProvider again and constructs a new Cache over the same
      // dadata_http_cache folder with a 10 MiB limit. A Cache is shared only if the caller keeps
      // the first one.
      return provideCache(this.module, this.applicationProvider.get());
   }
}
