/*
 * Dagger factory for the Gson used by the Dadata Retrofit, built by DadataNetworkModule.
 */
package com.tallebex.stroyland.android.di.modules;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider for the Gson of the Dadata stack; each get() builds a new Gson instance.
 */
public final class DadataGsonFactory implements Provider<Gson> {
   private final DadataNetworkModule module;

   public DadataGsonFactory(DadataNetworkModule module) {
      this.module = module;
   }

   public static DadataGsonFactory create(DadataNetworkModule module) {
      return new DadataGsonFactory(module);
   }

   public static Gson provideGson(DadataNetworkModule module) {
      // createGson uses LOWER_CASE_WITH_UNDERSCORES, so a field named unrestrictedValue maps to
      // the key "unrestricted_value". A null result throws here.
      return Preconditions.checkNotNull(module.createGson(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public Gson get() {
      return provideGson(this.module);
   }
}
