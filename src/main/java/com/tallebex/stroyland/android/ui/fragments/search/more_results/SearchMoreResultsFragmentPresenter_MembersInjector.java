/*
 * Injects a SearchMoreResultsFragmentPresenter with the same two members the other presenter
 * injectors supply, a CompositeDisposable and an AnalyticsManager. Both come from providers stored
 * at construction and are handed to BasePresenterMembersInjector's static helpers on each
 * injectMembers call.
 */
package com.tallebex.stroyland.android.ui.fragments.search.more_results;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SearchMoreResultsFragmentPresenter_MembersInjector implements MembersInjector<SearchMoreResultsFragmentPresenter> {
  private final Provider<CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SearchMoreResultsFragmentPresenter_MembersInjector(Provider<CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Static factory that forwards both providers unchanged and exposes only the MembersInjector
   * interface.
   */
  public static MembersInjector<SearchMoreResultsFragmentPresenter> create(
      Provider<CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SearchMoreResultsFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(SearchMoreResultsFragmentPresenter instance) {
    // Fresh get() calls on every injection mean that reusing this injector on a second presenter
    // draws new values, unless the providers themselves return a shared one.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
