/*
 * Injects a SolutionMainPresenter with the two dependencies every base presenter receives: the
 * CompositeDisposable that collects its requests, and the AnalyticsManager. The constructor only
 * stores the providers. They are read only in injectMembers, which hands both assignments to
 * BasePresenterMembersInjector.
 */
package com.tallebex.stroyland.android.ui.fragments.solutions.main;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class SolutionMainPresenter_MembersInjector
    implements MembersInjector<SolutionMainPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public SolutionMainPresenter_MembersInjector(javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<SolutionMainPresenter> create(javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
        javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SolutionMainPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(SolutionMainPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    // Requests are set first, then analytics. No other presenter field is touched here, so any
    // further dependency needs its own setter call.
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
