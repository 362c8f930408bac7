/*
 * Builds the analytics objects: the AppMetrica service from the Application, the Google service
 * with no input, and an AnalyticsManager that wraps both. The manager needs both services already
 * built, so they have to be created first. Each method creates a new object on every call.
 */
package com.tallebex.stroyland.android.di.modules;

import android.app.Application;

import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AppMetricaAnalyticsService;
import com.tallebex.stroyland.android.ui.models.manager.analytics.GoogleAnalyticsService;

/**
 * Модуль аналитики.
 */
public final class AnalyticsModule {
  public final AnalyticsManager createAnalyticsManager(AppMetricaAnalyticsService appMetrica,
      GoogleAnalyticsService googleAnalytics) {
    // A null service throws at once, naming the missing parameter, before the manager is
    // constructed.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appMetrica, "appMetrica");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(googleAnalytics, "googleAnalytics");
    return new AnalyticsManager(appMetrica, googleAnalytics);
  }

  public final AppMetricaAnalyticsService createAppMetricaService(Application application) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    return new AppMetricaAnalyticsService(application);
  }

  public final GoogleAnalyticsService createGoogleAnalyticsService() {
    return new GoogleAnalyticsService();
  }
}
