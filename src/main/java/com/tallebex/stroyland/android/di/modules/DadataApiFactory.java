/*
 * Dagger factory that hands out the DadataApi made by AppModule, either through get() or through
 * the static provideDadataApi.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider that delegates to AppModule, so every get() returns a new DadataApi.
 */
public final class DadataApiFactory implements Provider<DadataApi> {
   private final AppModule module;

   public DadataApiFactory(AppModule module) {
      this.module = module;
   }

   public static DadataApiFactory create(AppModule module) {
      return new DadataApiFactory(module);
   }

   public static DadataApi provideDadataApi(AppModule module) {
      // A null from AppModule fails here with a NullPointerException carrying this message, so a
      // null never reaches the injected field.
      return Preconditions.checkNotNull(module.createDadataApi(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public DadataApi get() {
      return provideDadataApi(this.module);
   }
}
