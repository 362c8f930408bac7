package com.tallebex.stroyland.android.di.modules;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider of the application context held by AppModule.
 */
public final class ContextFactory implements Provider<Context> {
   private final AppModule module;

   public ContextFactory(AppModule module) {
      this.module = module;
   }

   public static ContextFactory create(AppModule module) {
      return new ContextFactory(module);
   }

   public static Context provideContext(AppModule module) {
      return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public Context get() {
      // Always the context of the Application that AppModule was constructed with.
      return provideContext(this.module);
   }
}
