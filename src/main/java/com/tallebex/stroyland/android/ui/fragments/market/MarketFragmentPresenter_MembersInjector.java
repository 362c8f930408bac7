/*
 * Injects a MarketFragmentPresenter after it has been built, giving it a CompositeDisposable for
 * requests and an AnalyticsManager. The providers are held in final fields and are only queried
 * inside injectMembers, so creating the injector does not touch any presenter.
 */
package com.tallebex.stroyland.android.ui.fragments.market;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class MarketFragmentPresenter_MembersInjector implements MembersInjector<MarketFragmentPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public MarketFragmentPresenter_MembersInjector(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<MarketFragmentPresenter> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new MarketFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  /**
   * Both values come from new get calls on every injection, and the handover is delegated to
   * BasePresenterMembersInjector rather than done here; requests go first, then analytics.
   */
  @Override
  public void injectMembers(MarketFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
