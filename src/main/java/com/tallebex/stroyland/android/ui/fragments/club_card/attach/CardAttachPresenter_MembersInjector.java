/*
 * Fills the two dependencies a CardAttachPresenter receives by member injection: an RxJava 2
 * CompositeDisposable and the AnalyticsManager. Both providers are stored at construction and are
 * queried only inside injectMembers. That method passes each value to the static helpers in
 * BasePresenterMembersInjector.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.attach;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardAttachPresenter_MembersInjector implements MembersInjector<CardAttachPresenter> {
  private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public CardAttachPresenter_MembersInjector(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<CardAttachPresenter> create(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new CardAttachPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  /**
   * Calls get once on each provider per presenter, requests before analytics. A null provider
   * fails here with a NullPointerException, not at construction.
   */
  @Override
  public void injectMembers(CardAttachPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
