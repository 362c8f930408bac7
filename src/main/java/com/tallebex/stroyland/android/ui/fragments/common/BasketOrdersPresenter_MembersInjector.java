package com.tallebex.stroyland.android.ui.fragments.common;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import h.a;

/**
 * Sets fields on a BasketOrdersPresenter that already exists. It never constructs the presenter.
 */
public final class BasketOrdersPresenter_MembersInjector implements a<BasketOrdersPresenter> {
  private final j.a.a<i.c.y.a> requestsProvider;

  private final j.a.a<AnalyticsManager> analyticsManagerProvider;

  public BasketOrdersPresenter_MembersInjector(
      j.a.a<i.c.y.a> requestsProvider,
      j.a.a<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static a<BasketOrdersPresenter> create(
      j.a.a<i.c.y.a> requestsProvider,
      j.a.a<AnalyticsManager> analyticsManagerProvider) {
    return new BasketOrdersPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(BasketOrdersPresenter instance) {
    // Providers are asked on every call, not at construction. A null provider fails only here, and
    // injecting again overwrites earlier values.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
