/*
 * Gives a ClubCardPersonalDataPresenter its request holder and analytics manager when
 * injectMembers runs. The two providers are stored at construction and only queried during
 * injection: the CompositeDisposable provider first, then the analytics provider. Both values are
 * passed to BasePresenterMembersInjector's static setters, so the assignments themselves happen in
 * that class.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.edit;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClubCardPersonalDataPresenter_MembersInjector implements MembersInjector<ClubCardPersonalDataPresenter> {
  private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ClubCardPersonalDataPresenter_MembersInjector(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<ClubCardPersonalDataPresenter> create(
      Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ClubCardPersonalDataPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(ClubCardPersonalDataPresenter instance) {
    // Each injectMembers call asks both providers again, so one injector reused on two presenters
    // gives them shared or separate objects depending on provider scope. A failure here leaves the
    // analytics manager unset.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
