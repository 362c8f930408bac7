/*
 * Dagger factory that supplies FiltersManagerInterface by calling AppModule.createFiltersManager,
 * either through get() or through the static provideFiltersManager.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.ui.models.manager.sales.FiltersManagerInterface;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider of FiltersManagerInterface from AppModule.
 */
public final class FiltersManagerFactory implements Provider<FiltersManagerInterface> {
   private final AppModule module;

   public FiltersManagerFactory(AppModule module) {
      this.module = module;
   }

   public static FiltersManagerFactory create(AppModule module) {
      return new FiltersManagerFactory(module);
   }

   public static FiltersManagerInterface provideFiltersManager(AppModule module) {
      return Preconditions.checkNotNull(module.createFiltersManager(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public FiltersManagerInterface get() {
      // Nothing is cached here: each get() calls createFiltersManager again, so whether callers
      // share one manager depends on AppModule or the component.
      return provideFiltersManager(this.module);
   }
}
