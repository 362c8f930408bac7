package com.tallebex.stroyland.android.di.modules;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider for the snake_case Gson of the shop API; each get() builds a new Gson instance through
 * NetworkModule2.
 */
public final class GsonFactory2 implements Provider<Gson> {
   private final NetworkModule2 module;

   public GsonFactory2(NetworkModule2 module) {
      this.module = module;
   }

   public static GsonFactory2 create(NetworkModule2 module) {
      return new GsonFactory2(module);
   }

   public static Gson provideGson(NetworkModule2 module) {
      return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public Gson get() {
      return provideGson(this.module);
   }
}
