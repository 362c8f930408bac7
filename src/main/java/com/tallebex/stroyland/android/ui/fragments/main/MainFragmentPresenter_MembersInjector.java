package com.tallebex.stroyland.android.ui.fragments.main;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import h.a;

/**
 * Sets the requests and analytics manager on an already constructed MainFragmentPresenter. The
 * constructor only stores the two providers and fetches nothing.
 */
public final class MainFragmentPresenter_MembersInjector implements a<MainFragmentPresenter> {
  private final j.a.a<i.c.y.a> requestsProvider;

  private final j.a.a<AnalyticsManager> analyticsManagerProvider;

  public MainFragmentPresenter_MembersInjector(
      j.a.a<i.c.y.a> requestsProvider, j.a.a<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static a<MainFragmentPresenter> create(
      j.a.a<i.c.y.a> requestsProvider, j.a.a<AnalyticsManager> analyticsManagerProvider) {
    return new MainFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  /**
   * Calls get() on both providers on every call, injecting requests before the analytics manager.
   */
  @Override
  public void injectMembers(MainFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
