package com.tallebex.stroyland.android.di.modules;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Provider of the requests CompositeDisposable from AppModule.
 */
public final class SubscriptionsFactory implements Provider<CompositeDisposable> {
   private final AppModule module;

   public SubscriptionsFactory(AppModule module) {
      this.module = module;
   }

   public static SubscriptionsFactory create(AppModule module) {
      return new SubscriptionsFactory(module);
   }

   public static CompositeDisposable provideSubscriptions(AppModule module) {
      return Preconditions.checkNotNull(module.createCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public CompositeDisposable get() {
      // Each get() returns a new CompositeDisposable, so disposing one leaves the others' requests
      // running.
      return provideSubscriptions(this.module);
   }
}
