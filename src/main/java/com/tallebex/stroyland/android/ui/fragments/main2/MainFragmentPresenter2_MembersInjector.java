/*
 * Supplies an existing MainFragmentPresenter2 with its request disposable container and its
 * analytics manager. The injector only stores the two providers, and the work happens in
 * injectMembers. That method calls get on each provider and hands the results to the static
 * helpers in BasePresenterMembersInjector, the same helpers the other presenter injectors in this
 * document use.
 */
package com.tallebex.stroyland.android.ui.fragments.main2;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class MainFragmentPresenter2_MembersInjector implements MembersInjector<MainFragmentPresenter2> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public MainFragmentPresenter2_MembersInjector(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Static factory equal to calling the constructor; it returns the MembersInjector interface type
   * rather than this class.
   */
  public static MembersInjector<MainFragmentPresenter2> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new MainFragmentPresenter2_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(MainFragmentPresenter2 instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
