/*
 * Supplies AppMetricaAnalyticsService by passing the Application from applicationProvider to
 * AnalyticsModule.createAppMetricaService. Neither this class nor the module method keeps the
 * result, so each get() returns a newly built service.
 */
package com.tallebex.stroyland.android.di.modules;

import android.app.Application;

import com.tallebex.stroyland.android.ui.models.manager.analytics.AppMetricaAnalyticsService;

public final class AppMetricaServiceFactory implements javax.inject.Provider<AppMetricaAnalyticsService> {
  private final AnalyticsModule module;
  private final javax.inject.Provider<Application> applicationProvider;

  public AppMetricaServiceFactory(AnalyticsModule module,
      javax.inject.Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static AppMetricaServiceFactory create(AnalyticsModule module,
      javax.inject.Provider<Application> applicationProvider) {
    return new AppMetricaServiceFactory(module, applicationProvider);
  }

  public static AppMetricaAnalyticsService provideAppMetricaService(AnalyticsModule module,
      Application application) {
    // A null result is rejected with a NullPointerException, so callers can rely on a non-null
    // service.
    return dagger.internal.Preconditions.checkNotNull(module.createAppMetricaService(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppMetricaAnalyticsService get() {
    // The Application is fetched again from its provider on every call.
    return provideAppMetricaService(module, applicationProvider.get());
  }
}
