package com.tallebex.stroyland.android.ui.fragments.order_info;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import h.a;

/**
 * Sets the requests and analytics manager on an OrderInfoFragmentPresenter. The constructor and
 * create only keep the providers and fetch nothing.
 */
public final class OrderInfoFragmentPresenter_MembersInjector implements a<OrderInfoFragmentPresenter> {
  private final j.a.a<i.c.y.a> requestsProvider;

  private final j.a.a<AnalyticsManager> analyticsManagerProvider;

  public OrderInfoFragmentPresenter_MembersInjector(
      j.a.a<i.c.y.a> requestsProvider, j.a.a<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static a<OrderInfoFragmentPresenter>
      create(
          j.a.a<i.c.y.a> requestsProvider,
          j.a.a<AnalyticsManager> analyticsManagerProvider) {
    return new OrderInfoFragmentPresenter_MembersInjector(
        requestsProvider, analyticsManagerProvider);
  }

  /**
   * Both providers are asked again for every instance, with requests injected before the analytics
   * manager.
   */
  @Override
  public void injectMembers(OrderInfoFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
