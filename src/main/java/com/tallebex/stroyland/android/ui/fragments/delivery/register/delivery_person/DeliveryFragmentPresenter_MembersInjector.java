package com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import h.a;

/**
 * Fills the fields of a DeliveryFragmentPresenter built elsewhere. Only providers are kept, so no
 * dependency is fetched until injectMembers runs.
 */
public final class DeliveryFragmentPresenter_MembersInjector implements a<DeliveryFragmentPresenter> {
  private final j.a.a<i.c.y.a> requestsProvider;

  private final j.a.a<AnalyticsManager> analyticsManagerProvider;

  public DeliveryFragmentPresenter_MembersInjector(
      j.a.a<i.c.y.a> requestsProvider,
      j.a.a<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static a<DeliveryFragmentPresenter> create(
      j.a.a<i.c.y.a> requestsProvider,
      j.a.a<AnalyticsManager> analyticsManagerProvider) {
    return new DeliveryFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(DeliveryFragmentPresenter instance) {
    // Requests are set before the analytics manager. A null provider throws NullPointerException
    // here, not when the injector is created.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
