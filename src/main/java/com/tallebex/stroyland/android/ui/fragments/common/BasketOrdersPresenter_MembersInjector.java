/*
 * Fills in the injectable members of a BasketOrdersPresenter after it is built. The two providers
 * given to the constructor or to create are kept. Each injectMembers call pulls one value from
 * each provider and hands it to the shared BasePresenterMembersInjector helpers, the request
 * container first and then the analytics manager.
 */
package com.tallebex.stroyland.android.ui.fragments.common;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class BasketOrdersPresenter_MembersInjector implements MembersInjector<BasketOrdersPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public BasketOrdersPresenter_MembersInjector(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Static factory that does nothing beyond the constructor and returns the MembersInjector
   * interface type.
   */
  public static MembersInjector<BasketOrdersPresenter> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new BasketOrdersPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(BasketOrdersPresenter instance) {
    // get() runs on every injectMembers call, so injecting two presenters asks each provider
    // twice.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
