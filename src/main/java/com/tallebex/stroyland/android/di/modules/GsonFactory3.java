/*
 * Wraps NetworkModule3.provideGson as a Provider of Gson. Each get() builds a fresh Gson with
 * snake-case field naming, and the not-null check turns a null module result into a
 * NullPointerException.
 */
package com.tallebex.stroyland.android.di.modules;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GsonFactory3 implements Provider<Gson> {
   private final NetworkModule3 module;

   public GsonFactory3(NetworkModule3 module) {
      this.module = module;
   }

   public static GsonFactory3 create(NetworkModule3 module) {
      return new GsonFactory3(module);
   }

   public static Gson provideGson(NetworkModule3 module) {
      return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public Gson get() {
      return provideGson(this.module);
   }
}
