package com.tallebex.stroyland.android.ui.fragments.orders.current;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import h.a;

/**
 * Sets the two members this presenter gets through BasePresenterMembersInjector. Only final
 * providers are held, so one injector can be reused for any number of presenter instances.
 */
public final class CurrentOrderFragmentPresenter_MembersInjector implements a<CurrentOrderFragmentPresenter> {
  private final j.a.a<i.c.y.a> requestsProvider;

  private final j.a.a<AnalyticsManager> analyticsManagerProvider;

  public CurrentOrderFragmentPresenter_MembersInjector(j.a.a<i.c.y.a> requestsProvider,
      j.a.a<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static a<CurrentOrderFragmentPresenter> create(
      j.a.a<i.c.y.a> requestsProvider, j.a.a<AnalyticsManager> analyticsManagerProvider) {
    return new CurrentOrderFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(CurrentOrderFragmentPresenter instance) {
    // get() runs on each injection, so values come from the providers at this moment, not when the
    // injector was built.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
