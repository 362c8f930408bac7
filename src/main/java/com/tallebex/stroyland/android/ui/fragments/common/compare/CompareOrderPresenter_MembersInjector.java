package com.tallebex.stroyland.android.ui.fragments.common.compare;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import h.a;

/**
 * Fills the fields of a CompareOrderPresenter built elsewhere. Reusing one injector for many
 * presenters is fine because it keeps only providers.
 */
public final class CompareOrderPresenter_MembersInjector implements a<CompareOrderPresenter> {
  private final j.a.a<i.c.y.a> requestsProvider;

  private final j.a.a<AnalyticsManager> analyticsManagerProvider;

  public CompareOrderPresenter_MembersInjector(
      j.a.a<i.c.y.a> requestsProvider,
      j.a.a<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static a<CompareOrderPresenter> create(
      j.a.a<i.c.y.a> requestsProvider,
      j.a.a<AnalyticsManager> analyticsManagerProvider) {
    return new CompareOrderPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(CompareOrderPresenter instance) {
    // Requests are set before the analytics manager. Each call queries both providers again.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
