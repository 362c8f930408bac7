/*
 * Fills the fields a SearchResultsPresenter inherits from its base presenter, after the presenter
 * already exists. create wraps a provider of CompositeDisposable and one of AnalyticsManager. When
 * Dagger calls injectMembers, it draws one value from each provider and passes it to the shared
 * BasePresenterMembersInjector setters, so the field writes for every presenter live in one place.
 */
package com.tallebex.stroyland.android.ui.fragments.search.search_result;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class SearchResultsPresenter_MembersInjector implements MembersInjector<SearchResultsPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public SearchResultsPresenter_MembersInjector(javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<SearchResultsPresenter> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
        javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SearchResultsPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(SearchResultsPresenter instance) {
    // get() runs again on every injectMembers call, so a second injection may assign a different
    // disposable if the provider is unscoped.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
