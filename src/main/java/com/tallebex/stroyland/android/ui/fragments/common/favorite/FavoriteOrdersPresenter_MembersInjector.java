package com.tallebex.stroyland.android.ui.fragments.common.favorite;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import h.a;

/**
 * Fills the fields of a FavoriteOrdersPresenter built elsewhere. Only providers are stored, so no
 * dependency is fetched until injectMembers runs.
 */
public final class FavoriteOrdersPresenter_MembersInjector implements a<FavoriteOrdersPresenter> {
  private final j.a.a<i.c.y.a> requestsProvider;

  private final j.a.a<AnalyticsManager> analyticsManagerProvider;

  public FavoriteOrdersPresenter_MembersInjector(
      j.a.a<i.c.y.a> requestsProvider,
      j.a.a<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static a<FavoriteOrdersPresenter> create(
      j.a.a<i.c.y.a> requestsProvider,
      j.a.a<AnalyticsManager> analyticsManagerProvider) {
    return new FavoriteOrdersPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(FavoriteOrdersPresenter instance) {
    // The order is fixed: requests, then analytics manager. No null checks exist, so a null
    // provider throws NullPointerException here.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
