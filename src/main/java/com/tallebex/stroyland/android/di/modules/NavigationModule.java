package com.tallebex.stroyland.android.di.modules;

public final class NavigationModule {
  /**
   * Created once in the constructor; getRouter reads the router from this same Cicerone.
   */
  private y.a.a.Cicerone<y.a.a.Router> cicerone;

  public NavigationModule() {
    y.a.a.Cicerone<y.a.a.Router> cicerone = y.a.a.Cicerone.a();
    kotlin.h0.d.Intrinsics.e(cicerone, "Cicerone.create()");
    this.cicerone = cicerone;
  }

  /**
   * Repeated calls take the router from the one Cicerone of this module.
   */
  public final y.a.a.Router getRouter() {
    y.a.a.Router router = this.cicerone.d();
    kotlin.h0.d.Intrinsics.e(router, "cicerone.router");
    return router;
  }
}
