package com.tallebex.stroyland.android.ui.fragments.solutions.main;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import h.a;

/**
 * Injects the shared presenter dependencies into a SolutionMainPresenter through the
 * BasePresenterMembersInjector helpers.
 */
public final class SolutionMainPresenter_MembersInjector
    implements a<SolutionMainPresenter> {
  private final j.a.a<i.c.y.a> requestsProvider;

  private final j.a.a<AnalyticsManager> analyticsManagerProvider;

  public SolutionMainPresenter_MembersInjector(j.a.a<i.c.y.a> requestsProvider,
      j.a.a<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static a<SolutionMainPresenter> create(j.a.a<i.c.y.a> requestsProvider,
        j.a.a<AnalyticsManager> analyticsManagerProvider) {
    return new SolutionMainPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(SolutionMainPresenter instance) {
    // Both providers are asked for a value on every injectMembers call, so whether instances are
    // shared depends only on the providers passed in.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
