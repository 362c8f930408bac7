/*
 * Exposes ActivityModule.provideStroylandApi as a Provider of StroylandApi. get() keeps no cached
 * value and delegates on every call, and the module constructs a new StroylandApi each time, so
 * every get() returns a distinct object. A null result would raise NullPointerException.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.api.retrofit.StroylandApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StroylandApiFactory2 implements Provider<StroylandApi> {
   private final ActivityModule module;

   public StroylandApiFactory2(ActivityModule module) {
      this.module = module;
   }

   public static StroylandApiFactory2 create(ActivityModule module) {
      return new StroylandApiFactory2(module);
   }

   public static StroylandApi provideStroylandApi(ActivityModule module) {
      return Preconditions.checkNotNull(module.provideStroylandApi(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public StroylandApi get() {
      return provideStroylandApi(this.module);
   }
}
