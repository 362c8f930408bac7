/*
 * Sets the CompositeDisposable and AnalyticsManager on a SearchDigineticaPresenter. It holds two
 * providers from construction and, for each injectMembers call, takes one value from each and
 * passes it with the presenter to BasePresenterMembersInjector, requests before analytics.
 */
package com.tallebex.stroyland.android.ui.fragments.search.search_diginetica;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SearchDigineticaPresenter_MembersInjector implements MembersInjector<SearchDigineticaPresenter> {
  private final Provider<CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The providers are only stored, with no null checks. A null provider shows up as a
   * NullPointerException during injectMembers, not here.
   */
  public SearchDigineticaPresenter_MembersInjector(Provider<CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<SearchDigineticaPresenter> create(Provider<CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SearchDigineticaPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(SearchDigineticaPresenter instance) {
    // If requestsProvider.get() throws, the analytics manager is never injected, because the two
    // steps run in this order with no recovery.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
