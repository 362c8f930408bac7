package com.tallebex.stroyland.android.ui.fragments.market;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import h.a;

/**
 * Sets the requests and analytics manager on a MarketFragmentPresenter. Creating this object
 * fetches nothing, because the constructor only keeps the providers.
 */
public final class MarketFragmentPresenter_MembersInjector implements a<MarketFragmentPresenter> {
  private final j.a.a<i.c.y.a> requestsProvider;

  private final j.a.a<AnalyticsManager> analyticsManagerProvider;

  public MarketFragmentPresenter_MembersInjector(
      j.a.a<i.c.y.a> requestsProvider, j.a.a<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static a<MarketFragmentPresenter> create(
      j.a.a<i.c.y.a> requestsProvider, j.a.a<AnalyticsManager> analyticsManagerProvider) {
    return new MarketFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  /**
   * Runs get() on each provider again for every instance passed in, injecting requests before
   * analytics.
   */
  @Override
  public void injectMembers(MarketFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
