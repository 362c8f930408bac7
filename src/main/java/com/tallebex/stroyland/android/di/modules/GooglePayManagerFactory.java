/*
 * Dagger factory that supplies GooglePayManagerInterface from AppModule.createGooglePayManager,
 * either through get() or through the static provideGooglePayManager.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.ui.models.manager.googlepay.GooglePayManagerInterface;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider of GooglePayManagerInterface from AppModule.
 */
public final class GooglePayManagerFactory implements Provider<GooglePayManagerInterface> {
   private final AppModule module;

   public GooglePayManagerFactory(AppModule module) {
      this.module = module;
   }

   public static GooglePayManagerFactory create(AppModule module) {
      return new GooglePayManagerFactory(module);
   }

   public static GooglePayManagerInterface provideGooglePayManager(AppModule module) {
      // A null from createGooglePayManager throws a NullPointerException with this message. Each
      // call asks the module again, so nothing here keeps one instance.
      return Preconditions.checkNotNull(module.createGooglePayManager(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public GooglePayManagerInterface get() {
      return provideGooglePayManager(this.module);
   }
}
