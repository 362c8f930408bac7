/*
 * Supplies the Router of NavigationModule's Cicerone. The module holds a single Cicerone, so every
 * get() on a factory built from the same module returns that Cicerone's router, unlike the manager
 * factories, which build new objects.
 */
package com.tallebex.stroyland.android.di.modules;

public final class RouterFactory implements javax.inject.Provider<ru.terrakok.cicerone.Router> {
  private final NavigationModule navigationModule;

  public RouterFactory(NavigationModule navigationModule) {
    this.navigationModule = navigationModule;
  }

  public static RouterFactory create(NavigationModule navigationModule) {
    return new RouterFactory(navigationModule);
  }

  public static ru.terrakok.cicerone.Router provideRouter(NavigationModule navigationModule) {
    // A null router throws a NullPointerException with the message below.
    return dagger.internal.Preconditions.checkNotNull(navigationModule.getRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ru.terrakok.cicerone.Router get() {
    return provideRouter(navigationModule);
  }
}
