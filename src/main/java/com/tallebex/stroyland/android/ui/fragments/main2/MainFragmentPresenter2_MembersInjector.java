package com.tallebex.stroyland.android.ui.fragments.main2;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import h.a;

/**
 * Sets the requests and analytics manager on a MainFragmentPresenter2. The constructor only stores
 * providers, and nothing is fetched before injectMembers runs.
 */
public final class MainFragmentPresenter2_MembersInjector implements a<MainFragmentPresenter2> {
  private final j.a.a<i.c.y.a> requestsProvider;

  private final j.a.a<AnalyticsManager> analyticsManagerProvider;

  public MainFragmentPresenter2_MembersInjector(
      j.a.a<i.c.y.a> requestsProvider, j.a.a<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static a<MainFragmentPresenter2> create(
      j.a.a<i.c.y.a> requestsProvider, j.a.a<AnalyticsManager> analyticsManagerProvider) {
    return new MainFragmentPresenter2_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  /**
   * Both providers are asked again on each call: requests first, then the analytics manager.
   */
  @Override
  public void injectMembers(MainFragmentPresenter2 instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
