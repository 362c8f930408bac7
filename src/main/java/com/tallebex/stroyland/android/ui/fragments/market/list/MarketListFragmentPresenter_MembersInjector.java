package com.tallebex.stroyland.android.ui.fragments.market.list;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import h.a;

/**
 * Sets the requests and analytics manager on a MarketListFragmentPresenter. The providers stay
 * untouched until injectMembers runs.
 */
public final class MarketListFragmentPresenter_MembersInjector implements a<MarketListFragmentPresenter> {
  private final j.a.a<i.c.y.a> requestsProvider;

  private final j.a.a<AnalyticsManager> analyticsManagerProvider;

  public MarketListFragmentPresenter_MembersInjector(
      j.a.a<i.c.y.a> requestsProvider, j.a.a<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static a<MarketListFragmentPresenter> create(
      j.a.a<i.c.y.a> requestsProvider, j.a.a<AnalyticsManager> analyticsManagerProvider) {
    return new MarketListFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  /**
   * Every call fetches again from both providers, in the same order as the other injectors:
   * requests, then the analytics manager.
   */
  @Override
  public void injectMembers(MarketListFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
