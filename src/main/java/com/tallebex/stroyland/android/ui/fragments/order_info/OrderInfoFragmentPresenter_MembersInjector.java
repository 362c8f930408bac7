/*
 * Supplies an OrderInfoFragmentPresenter with its requests CompositeDisposable and its
 * AnalyticsManager after the presenter exists. Nothing is fetched when the injector is built. Each
 * injectMembers call queries the requests provider first and the analytics provider second,
 * passing both values to the static helpers in BasePresenterMembersInjector.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class OrderInfoFragmentPresenter_MembersInjector implements MembersInjector<OrderInfoFragmentPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public OrderInfoFragmentPresenter_MembersInjector(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Static factory taking the providers in the constructor's order: requests first, analytics
   * second.
   */
  public static MembersInjector<OrderInfoFragmentPresenter>
      create(
          javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
          javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new OrderInfoFragmentPresenter_MembersInjector(
        requestsProvider, analyticsManagerProvider);
  }

  /**
   * No state is kept between calls, so one injector can serve many presenters.
   */
  @Override
  public void injectMembers(OrderInfoFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
