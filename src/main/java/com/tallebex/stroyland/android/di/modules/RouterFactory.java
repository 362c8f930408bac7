package com.tallebex.stroyland.android.di.modules;

/**
 * Provider of the router held by NavigationModule.
 */
public final class RouterFactory implements j.a.Provider<y.a.a.Router> {
  private final NavigationModule navigationModule;

  public RouterFactory(NavigationModule navigationModule) {
    this.navigationModule = navigationModule;
  }

  public static RouterFactory create(NavigationModule navigationModule) {
    return new RouterFactory(navigationModule);
  }

  public static y.a.a.Router provideRouter(NavigationModule navigationModule) {
    return h.b.Preconditions.c(navigationModule.getRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public y.a.a.Router get() {
    // The router always comes from the single Cicerone that this NavigationModule creates.
    return provideRouter(navigationModule);
  }
}
