package com.tallebex.stroyland.android.di.modules;

import app.links.SberbankOnlineManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider of the SberbankOnline manager from AppModule. provideRxBus hands out the provider
 * itself, which the component memoizes, so all fragments share one manager.
 */
public final class RxBusFactory implements Provider<SberbankOnlineManager> {
   private final AppModule module;

   public RxBusFactory(AppModule module) {
      this.module = module;
   }

   public static RxBusFactory create(AppModule module) {
      return new RxBusFactory(module);
   }

   public static RxBusFactory provideRxBus(AppModule module) {
      return create(module);
   }

   @Override
   public SberbankOnlineManager get() {
      return Preconditions.checkNotNull(this.module.createHolder(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
