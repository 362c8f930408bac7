package com.tallebex.stroyland.android.ui.fragments.order_info.reviews;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import h.a;

/**
 * Sets the requests and analytics manager on an OrderInfoReviewsPresenter. The constructor only
 * keeps the providers, so building this object fetches nothing.
 */
public final class OrderInfoReviewsPresenter_MembersInjector implements a<OrderInfoReviewsPresenter> {
  private final j.a.a<i.c.y.a> requestsProvider;

  private final j.a.a<AnalyticsManager> analyticsManagerProvider;

  public OrderInfoReviewsPresenter_MembersInjector(
      j.a.a<i.c.y.a> requestsProvider, j.a.a<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static a<OrderInfoReviewsPresenter> create(
      j.a.a<i.c.y.a> requestsProvider, j.a.a<AnalyticsManager> analyticsManagerProvider) {
    return new OrderInfoReviewsPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  /**
   * Calls get() on both providers for every instance passed in, requests before the analytics
   * manager.
   */
  @Override
  public void injectMembers(OrderInfoReviewsPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
