/*
 * Produces a ResourceManager by passing AppModule a Context that comes from contextProvider. get()
 * resolves the Context and hands both values to the static provideResourceManager, which the
 * component may also call directly. No Context or manager is stored here, so each get() resolves
 * the Context again and asks the module again.
 */
package com.tallebex.stroyland.android.di.modules;

import android.content.Context;
import com.tallebex.stroyland.android.ui.models.manager.ResourceManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider of ResourceManager, created by AppModule for the Context from contextProvider.
 */
public final class ResourceManagerFactory implements Provider<ResourceManager> {
   private final AppModule module;
   private final Provider<Context> contextProvider;

   public ResourceManagerFactory(AppModule module, Provider<Context> contextProvider) {
      this.module = module;
      this.contextProvider = contextProvider;
   }

   public static ResourceManagerFactory create(AppModule module, Provider<Context> contextProvider) {
      return new ResourceManagerFactory(module, contextProvider);
   }

   public static ResourceManager provideResourceManager(AppModule module, Context context) {
      // checkNotNull turns a null from createResourceManager into a NullPointerException with this
      // message.
      return Preconditions.checkNotNull(module.createResourceManager(context), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public ResourceManager get() {
      // The Context is fetched before the module is called, so a failure in contextProvider stops
      // the call before createResourceManager runs.
      return provideResourceManager(this.module, this.contextProvider.get());
   }
}
