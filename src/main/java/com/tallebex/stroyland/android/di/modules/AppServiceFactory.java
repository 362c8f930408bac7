package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.base.Validator;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider of the input validator from AppModule.
 */
public final class AppServiceFactory implements Provider<Validator> {
   private final AppModule module;

   public AppServiceFactory(AppModule module) {
      this.module = module;
   }

   public static AppServiceFactory create(AppModule module) {
      return new AppServiceFactory(module);
   }

   public static Validator provideValidator(AppModule module) {
      return Preconditions.checkNotNull(module.createAppHelper(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public Validator get() {
      // Each get() returns a new validator; the component keeps one.
      return provideValidator(this.module);
   }
}
