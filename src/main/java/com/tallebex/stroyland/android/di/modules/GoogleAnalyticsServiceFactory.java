/*
 * Supplies GoogleAnalyticsService through AnalyticsModule.createGoogleAnalyticsService. That
 * method needs no other dependency, so get() just forwards the held module. Its result is one of
 * the two inputs AnalyticsModule.createAnalyticsManager requires.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.ui.models.manager.analytics.GoogleAnalyticsService;

public final class GoogleAnalyticsServiceFactory implements javax.inject.Provider<GoogleAnalyticsService> {
  private final AnalyticsModule module;

  public GoogleAnalyticsServiceFactory(AnalyticsModule module) {
    this.module = module;
  }

  public static GoogleAnalyticsServiceFactory create(AnalyticsModule module) {
    return new GoogleAnalyticsServiceFactory(module);
  }

  public static GoogleAnalyticsService provideGoogleAnalyticsService(AnalyticsModule module) {
    // A null result is rejected with a NullPointerException so the manager never receives null.
    return dagger.internal.Preconditions.checkNotNull(module.createGoogleAnalyticsService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GoogleAnalyticsService get() {
    return provideGoogleAnalyticsService(module);
  }
}
