/*
 * Gives an already-created OrderInfoReviewsPresenter its requests CompositeDisposable and its
 * AnalyticsManager. The constructor and the equivalent create factory only save the providers.
 * injectMembers fetches one value from each provider and hands them to the static helpers in
 * BasePresenterMembersInjector, requests first.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.reviews;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class OrderInfoReviewsPresenter_MembersInjector implements MembersInjector<OrderInfoReviewsPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  /**
   * Source of the AnalyticsManager passed to injectAnalyticsManager; it is queried once for every
   * injectMembers call.
   */
  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public OrderInfoReviewsPresenter_MembersInjector(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<OrderInfoReviewsPresenter> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new OrderInfoReviewsPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  /**
   * Both get calls happen on every invocation, so the presenter receives whatever each binding
   * yields at that time.
   */
  @Override
  public void injectMembers(OrderInfoReviewsPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
