/*
 * Injects an OrderInfoDescriptionPresenter with the CompositeDisposable used for requests and with
 * an AnalyticsManager. The two providers are fixed at construction and are read only inside
 * injectMembers, which forwards each value to a static setter in BasePresenterMembersInjector.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.description;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class OrderInfoDescriptionPresenter_MembersInjector implements MembersInjector<OrderInfoDescriptionPresenter> {
  /**
   * Source of the CompositeDisposable; get is called on it once per injectMembers call, before the
   * analytics provider.
   */
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public OrderInfoDescriptionPresenter_MembersInjector(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<OrderInfoDescriptionPresenter> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new OrderInfoDescriptionPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  /**
   * Holds no per-presenter state, so the same injector may be applied to any number of presenters.
   */
  @Override
  public void injectMembers(OrderInfoDescriptionPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
