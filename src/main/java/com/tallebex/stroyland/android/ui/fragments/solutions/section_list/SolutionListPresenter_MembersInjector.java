package com.tallebex.stroyland.android.ui.fragments.solutions.section_list;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import h.a;

/**
 * Injects the shared presenter dependencies into a SolutionListPresenter through the
 * BasePresenterMembersInjector helpers.
 */
public final class SolutionListPresenter_MembersInjector implements a<SolutionListPresenter> {
    private final j.a.a<i.c.y.a> requestsProvider;

    private final j.a.a<AnalyticsManager> analyticsManagerProvider;

    public SolutionListPresenter_MembersInjector(j.a.a<i.c.y.a> requestsProvider,
            j.a.a<AnalyticsManager> analyticsManagerProvider) {
      this.requestsProvider = requestsProvider;
      this.analyticsManagerProvider = analyticsManagerProvider;
    }

    public static a<SolutionListPresenter> create(j.a.a<i.c.y.a> requestsProvider,
            j.a.a<AnalyticsManager> analyticsManagerProvider) {
      return new SolutionListPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
    }

    @Override
    public void injectMembers(SolutionListPresenter instance) {
      // Both providers are asked for a value on every injectMembers call, so whether instances are
      // shared depends only on the providers passed in.
      BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
      BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    }
}
