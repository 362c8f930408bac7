package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.ui.models.manager.favorite.FavoriteManagerInterface;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider of FavoriteManagerInterface from AppModule.
 */
public final class FavoriteManagerFactory implements Provider<FavoriteManagerInterface> {
   private final AppModule module;

   public FavoriteManagerFactory(AppModule module) {
      this.module = module;
   }

   public static FavoriteManagerFactory create(AppModule module) {
      return new FavoriteManagerFactory(module);
   }

   public static FavoriteManagerInterface provideFavoriteManager(AppModule module) {
      return Preconditions.checkNotNull(module.createFavoriteManager(), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public FavoriteManagerInterface get() {
      // Each get() returns a new FavoriteManager; sharing one list depends on the caller holding
      // it.
      return provideFavoriteManager(this.module);
   }
}
