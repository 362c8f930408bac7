/*
 * Injects a MarketMapFragmentPresenter with three dependencies. The request CompositeDisposable
 * and the AnalyticsManager go through the static helpers in BasePresenterMembersInjector, and a
 * DadataApi is set by this class's own injectDadataApi. The constructor and create only store the
 * providers. injectMembers reads each provider once, in the order requests, analytics, then the
 * API, and passes the values on.
 */
package com.tallebex.stroyland.android.ui.fragments.market.map;

import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApi;
import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class MarketMapFragmentPresenter_MembersInjector implements MembersInjector<MarketMapFragmentPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Extra provider not found in the other injectors shown; its value ends up in the presenter's
   * dadataApi field.
   */
  private final javax.inject.Provider<DadataApi> dadataApiProvider;

  public MarketMapFragmentPresenter_MembersInjector(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<DadataApi> dadataApiProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.dadataApiProvider = dadataApiProvider;
  }

  public static MembersInjector<MarketMapFragmentPresenter> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider,
      javax.inject.Provider<DadataApi> dadataApiProvider) {
    return new MarketMapFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider, dadataApiProvider);
  }

  @Override
  public void injectMembers(MarketMapFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectDadataApi(instance, dadataApiProvider.get());
  }

  /**
   * Writes the field directly, so the presenter's dadataApi must be visible to this package and
   * not private; being public static, it can also be called without an injector instance.
   */
  public static void injectDadataApi(MarketMapFragmentPresenter instance, DadataApi dadataApi) {
    instance.dadataApi = dadataApi;
  }
}
