package com.tallebex.stroyland.android.ui.fragments.search.search_result;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import h.a;

/**
 * Injects the shared presenter dependencies into a SearchResultsPresenter through the
 * BasePresenterMembersInjector helpers.
 */
public final class SearchResultsPresenter_MembersInjector implements a<SearchResultsPresenter> {
  private final j.a.a<i.c.y.a> requestsProvider;

  private final j.a.a<AnalyticsManager> analyticsManagerProvider;

  public SearchResultsPresenter_MembersInjector(j.a.a<i.c.y.a> requestsProvider,
      j.a.a<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static a<SearchResultsPresenter> create(
      j.a.a<i.c.y.a> requestsProvider,
        j.a.a<AnalyticsManager> analyticsManagerProvider) {
    return new SearchResultsPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(SearchResultsPresenter instance) {
    // Both providers are asked for a value on every injectMembers call, so whether instances are
    // shared depends only on the providers passed in.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
