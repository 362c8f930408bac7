/*
 * Supplies a BasketManagerInterface through AppModule.createBasketManager, which builds a new
 * BasketManager on each call. This class keeps no instance, so two get() calls yield two distinct
 * objects.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.ui.models.manager.basket.BasketManagerInterface;

public final class BasketManagerFactory implements javax.inject.Provider<BasketManagerInterface> {
  private final AppModule appModule;

  public BasketManagerFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  public static BasketManagerFactory create(AppModule appModule) {
    return new BasketManagerFactory(appModule);
  }

  public static BasketManagerInterface provideBasketManager(AppModule appModule) {
    // A null result becomes an immediate NullPointerException with the message below.
    return dagger.internal.Preconditions.checkNotNull(appModule.createBasketManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BasketManagerInterface get() {
    return provideBasketManager(appModule);
  }
}
