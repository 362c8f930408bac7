/*
 * Exposes ActivityModule.provideAplautApi as a Provider of AplautApi. get() keeps no cached value
 * and delegates on every call, and the module constructs a new AplautApi each time, so two get()
 * calls yield two distinct objects. A null result would raise NullPointerException.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api.AplautApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AplautApiFactory2 implements Provider<AplautApi> {
   private final ActivityModule module;

   public AplautApiFactory2(ActivityModule module) {
      this.module = module;
   }

   public static AplautApiFactory2 create(ActivityModule module) {
      return new AplautApiFactory2(module);
   }

   public static AplautApi provideAplautApi(ActivityModule module) {
      return Preconditions.checkNotNull(module.provideAplautApi(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public AplautApi get() {
      return provideAplautApi(this.module);
   }
}
