/*
 * Completes dependency injection for a CompareOrderPresenter that already exists. The constructor
 * stores one provider for a CompositeDisposable and one for the AnalyticsManager. injectMembers
 * fetches from both and routes the values through the static helpers in
 * BasePresenterMembersInjector, the same way as the other presenter injectors here.
 */
package com.tallebex.stroyland.android.ui.fragments.common.compare;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class CompareOrderPresenter_MembersInjector implements MembersInjector<CompareOrderPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public CompareOrderPresenter_MembersInjector(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<CompareOrderPresenter> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new CompareOrderPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(CompareOrderPresenter instance) {
    // The disposable container is set before the analytics manager, and each provider is queried
    // fresh on every call.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
