package com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import h.a;

/**
 * Fills the fields of a PickupFragmentPresenter built elsewhere. Only providers are kept, so no
 * dependency is fetched until injectMembers runs.
 */
public final class PickupFragmentPresenter_MembersInjector implements a<PickupFragmentPresenter> {
  private final j.a.a<i.c.y.a> requestsProvider;

  private final j.a.a<AnalyticsManager> analyticsManagerProvider;

  public PickupFragmentPresenter_MembersInjector(
      j.a.a<i.c.y.a> requestsProvider,
      j.a.a<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static a<PickupFragmentPresenter> create(
      j.a.a<i.c.y.a> requestsProvider,
      j.a.a<AnalyticsManager> analyticsManagerProvider) {
    return new PickupFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(PickupFragmentPresenter instance) {
    // Both providers are asked again on each call. Injecting twice replaces earlier values, with
    // requests always set before the analytics manager.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
