/*
 * Dagger members injector for FiltersFragmentPresenter that fills the request container and
 * analytics manager the presenter inherits. Construction only records the two providers. Each
 * injectMembers call then pulls a value from each provider and hands it to
 * BasePresenterMembersInjector, in a fixed order of requests then analytics, so the shared base
 * helpers decide how the values are stored.
 */
package com.tallebex.stroyland.android.ui.fragments.catalog.filter;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class FiltersFragmentPresenter_MembersInjector implements MembersInjector<FiltersFragmentPresenter> {
  private final Provider<CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public FiltersFragmentPresenter_MembersInjector(Provider<CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Static factory that forwards to the constructor and does nothing else; the providers are used
   * only later, in injectMembers.
   */
  public static MembersInjector<FiltersFragmentPresenter> create(
      Provider<CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new FiltersFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(FiltersFragmentPresenter instance) {
    // Fetching both values inside this method means a provider failure surfaces during injection,
    // not when the injector is created.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
