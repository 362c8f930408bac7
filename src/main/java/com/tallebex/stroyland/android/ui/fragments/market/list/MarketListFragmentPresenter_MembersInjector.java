/*
 * Hands the request disposable container and the analytics manager to a
 * MarketListFragmentPresenter that already exists. Construction, directly or via create, only
 * records the two providers. injectMembers later calls get on the requests provider and then on
 * the analytics provider, passing each value to its static setter in BasePresenterMembersInjector.
 */
package com.tallebex.stroyland.android.ui.fragments.market.list;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class MarketListFragmentPresenter_MembersInjector implements MembersInjector<MarketListFragmentPresenter> {
  /**
   * Provider of the CompositeDisposable that injectRequests receives for the presenter; it is
   * queried once per injectMembers call.
   */
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public MarketListFragmentPresenter_MembersInjector(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<MarketListFragmentPresenter> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new MarketListFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(MarketListFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
