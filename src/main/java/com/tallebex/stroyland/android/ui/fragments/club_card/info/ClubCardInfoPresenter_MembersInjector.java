/*
 * Gives a ClubCardInfoPresenter its two injected values. The injector keeps a CompositeDisposable
 * provider and an analytics provider, and only reads them when injectMembers is called. It then
 * fetches the request holder first and the analytics manager second, passing each to a static
 * setter of BasePresenterMembersInjector.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.info;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClubCardInfoPresenter_MembersInjector implements MembersInjector<ClubCardInfoPresenter> {
  private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ClubCardInfoPresenter_MembersInjector(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<ClubCardInfoPresenter> create(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ClubCardInfoPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(ClubCardInfoPresenter instance) {
    // Providers are asked afresh on every call, so shared or separate objects across presenters
    // depend on provider scope. If this first fetch fails, the analytics manager stays unset.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
