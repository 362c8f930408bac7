/*
 * Gives a ClubCardDetailPresenter its two injected values when injectMembers is called. The
 * injector keeps the providers rather than their values. On each injectMembers call it asks the
 * CompositeDisposable provider and then the analytics provider once each, and hands both results
 * to the static setters of BasePresenterMembersInjector.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.detail;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClubCardDetailPresenter_MembersInjector implements MembersInjector<ClubCardDetailPresenter> {
  private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ClubCardDetailPresenter_MembersInjector(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<ClubCardDetailPresenter> create(
      Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ClubCardDetailPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(ClubCardDetailPresenter instance) {
    // Each get() runs only here, so a null or throwing provider fails at injection time, not when
    // the injector is built; if this first call fails, the analytics manager is never set.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
