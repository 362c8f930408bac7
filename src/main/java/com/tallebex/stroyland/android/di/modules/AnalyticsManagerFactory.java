/*
 * Supplies an AnalyticsManager by pulling one AppMetricaAnalyticsService and one
 * GoogleAnalyticsService from their providers and passing both to
 * AnalyticsModule.createAnalyticsManager. The graph uses get(). The static provideAnalyticsManager
 * lets a caller that already holds both services skip the providers. Nothing is cached here, so
 * every get() asks both providers again and calls the module again.
 */
package com.tallebex.stroyland.android.di.modules;

import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AppMetricaAnalyticsService;
import com.tallebex.stroyland.android.ui.models.manager.analytics.GoogleAnalyticsService;

public final class AnalyticsManagerFactory implements javax.inject.Provider<AnalyticsManager> {
  private final AnalyticsModule module;
  private final javax.inject.Provider<AppMetricaAnalyticsService> appMetricaProvider;
  private final javax.inject.Provider<GoogleAnalyticsService> googleAnalyticsProvider;

  public AnalyticsManagerFactory(AnalyticsModule module,
      javax.inject.Provider<AppMetricaAnalyticsService> appMetricaProvider,
      javax.inject.Provider<GoogleAnalyticsService> googleAnalyticsProvider) {
    this.module = module;
    this.appMetricaProvider = appMetricaProvider;
    this.googleAnalyticsProvider = googleAnalyticsProvider;
  }

  public static AnalyticsManagerFactory create(AnalyticsModule module,
      javax.inject.Provider<AppMetricaAnalyticsService> appMetricaProvider,
      javax.inject.Provider<GoogleAnalyticsService> googleAnalyticsProvider) {
    return new AnalyticsManagerFactory(module, appMetricaProvider, googleAnalyticsProvider);
  }

  public static AnalyticsManager provideAnalyticsManager(AnalyticsModule module,
      AppMetricaAnalyticsService appMetrica, GoogleAnalyticsService googleAnalytics) {
    // If the module returns null, checkNotNull throws a NullPointerException with the message
    // below, so a consumer never receives null.
    return dagger.internal.Preconditions.checkNotNull(module.createAnalyticsManager(appMetrica, googleAnalytics), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AnalyticsManager get() {
    // Java evaluates arguments left to right, so the AppMetrica provider is resolved before the
    // Google one.
    return provideAnalyticsManager(module, appMetricaProvider.get(), googleAnalyticsProvider.get());
  }
}
