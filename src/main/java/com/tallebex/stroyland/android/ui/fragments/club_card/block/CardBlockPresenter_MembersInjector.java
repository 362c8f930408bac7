/*
 * Fills the two dependencies a CardBlockPresenter receives by member injection: an RxJava 2
 * CompositeDisposable and the AnalyticsManager. The providers are only stored by the constructor
 * and create. They are read solely in injectMembers, which hands each value to the static helpers
 * in BasePresenterMembersInjector.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.block;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardBlockPresenter_MembersInjector implements MembersInjector<CardBlockPresenter> {
  private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public CardBlockPresenter_MembersInjector(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<CardBlockPresenter> create(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new CardBlockPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  /**
   * Calls get once on each provider for every presenter injected, requests first, then analytics.
   * A null provider throws a NullPointerException here rather than when the injector is built.
   */
  @Override
  public void injectMembers(CardBlockPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
