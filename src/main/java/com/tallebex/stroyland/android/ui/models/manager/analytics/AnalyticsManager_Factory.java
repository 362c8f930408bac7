/*
 * Builds an AnalyticsManager from an AppMetricaAnalyticsService and a GoogleAnalyticsService. The
 * factory holds a provider for each service. Every get() resolves both and passes them to
 * newInstance, which calls the AnalyticsManager constructor, so each call yields a new manager
 * object. create is the static way to build the factory, and newInstance works without any
 * providers.
 */
package com.tallebex.stroyland.android.ui.models.manager.analytics;

import javax.inject.Provider;

public final class AnalyticsManager_Factory implements Provider<AnalyticsManager> {
  private final Provider<AppMetricaAnalyticsService> appMetricaAnalyticsServiceProvider;

  private final Provider<GoogleAnalyticsService> googleAnalyticsServiceProvider;

  public AnalyticsManager_Factory(
      Provider<AppMetricaAnalyticsService> appMetricaAnalyticsServiceProvider,
      Provider<GoogleAnalyticsService> googleAnalyticsServiceProvider) {
    this.appMetricaAnalyticsServiceProvider = appMetricaAnalyticsServiceProvider;
    this.googleAnalyticsServiceProvider = googleAnalyticsServiceProvider;
  }

  @Override
  public AnalyticsManager get() {
    // The argument order must match the AnalyticsManager constructor: the AppMetrica service
    // first, then the Google one.
    return newInstance(appMetricaAnalyticsServiceProvider.get(), googleAnalyticsServiceProvider.get());
  }

  public static AnalyticsManager_Factory create(
      Provider<AppMetricaAnalyticsService> appMetricaAnalyticsServiceProvider,
      Provider<GoogleAnalyticsService> googleAnalyticsServiceProvider) {
    return new AnalyticsManager_Factory(appMetricaAnalyticsServiceProvider, googleAnalyticsServiceProvider);
  }

  public static AnalyticsManager newInstance(AppMetricaAnalyticsService appMetricaAnalyticsService,
                                             GoogleAnalyticsService googleAnalyticsService) {
    return new AnalyticsManager(appMetricaAnalyticsService, googleAnalyticsService);
  }
}
