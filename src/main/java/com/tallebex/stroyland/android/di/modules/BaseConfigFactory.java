package com.tallebex.stroyland.android.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

/**
 * Provider of the fragments' CompositeSubscription from AppModule.
 */
public final class BaseConfigFactory implements Provider<CompositeSubscription> {
   private final AppModule module;

   public BaseConfigFactory(AppModule module) {
      this.module = module;
   }

   public static BaseConfigFactory create(AppModule module) {
      return new BaseConfigFactory(module);
   }

   public static CompositeSubscription provideBaseConfig(AppModule module) {
      return Preconditions.checkNotNull(module.createPreferences(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public CompositeSubscription get() {
      // Each get() returns a new CompositeSubscription, so no two fragments share one.
      return provideBaseConfig(this.module);
   }
}
