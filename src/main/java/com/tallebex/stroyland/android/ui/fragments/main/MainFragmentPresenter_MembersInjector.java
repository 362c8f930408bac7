/*
 * Fills in the dependencies of an already-created MainFragmentPresenter. The two providers are
 * captured at construction, either directly or through create, and nothing is read from them until
 * injectMembers runs. That call pulls one CompositeDisposable and one AnalyticsManager and passes
 * each to a static setter in BasePresenterMembersInjector.
 */
package com.tallebex.stroyland.android.ui.fragments.main;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class MainFragmentPresenter_MembersInjector implements MembersInjector<MainFragmentPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public MainFragmentPresenter_MembersInjector(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<MainFragmentPresenter> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new MainFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  /**
   * Each call asks both providers again, so the presenter gets whatever object each binding yields
   * at that moment; the requests container is handed over before the analytics manager.
   */
  @Override
  public void injectMembers(MainFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
