package com.tallebex.stroyland.android.ui.fragments.solutions.sections;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import h.a;

/**
 * Injects the shared presenter dependencies into a SolutionsPresenter through the
 * BasePresenterMembersInjector helpers.
 */
public final class SolutionsPresenter_MembersInjector
    implements a<SolutionsPresenter> {
  private final j.a.a<i.c.y.a> requestsProvider;

  private final j.a.a<AnalyticsManager> analyticsManagerProvider;

  public SolutionsPresenter_MembersInjector(j.a.a<i.c.y.a> requestsProvider,
      j.a.a<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static a<SolutionsPresenter> create(j.a.a<i.c.y.a> requestsProvider,
        j.a.a<AnalyticsManager> analyticsManagerProvider) {
    return new SolutionsPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(SolutionsPresenter instance) {
    // Both providers are asked for a value on every injectMembers call, so whether instances are
    // shared depends only on the providers passed in.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
