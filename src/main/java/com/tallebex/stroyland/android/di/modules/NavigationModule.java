/*
 * Owns one Cicerone navigation holder, created in the constructor, and hands out its Router.
 * Because the Cicerone is made only once per module instance, every getRouter() call on that
 * module returns the router of that one Cicerone.
 */
package com.tallebex.stroyland.android.di.modules;

public final class NavigationModule {
  private ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router> cicerone;

  public NavigationModule() {
    ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router> cicerone = ru.terrakok.cicerone.Cicerone.create();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cicerone, "Cicerone.create()");
    // The field is written only here, so the Cicerone lives as long as the module.
    this.cicerone = cicerone;
  }

  public final ru.terrakok.cicerone.Router getRouter() {
    ru.terrakok.cicerone.Router router = this.cicerone.getRouter();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(router, "cicerone.router");
    return router;
  }
}
