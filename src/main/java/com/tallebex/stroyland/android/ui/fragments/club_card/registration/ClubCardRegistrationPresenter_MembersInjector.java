/*
 * Supplies a ClubCardRegistrationPresenter with a CompositeDisposable and an AnalyticsManager,
 * acting as a Dagger MembersInjector. The two providers are captured by the constructor or by
 * create. Every injectMembers call asks each provider for a value once and hands it to the
 * matching static setter on BasePresenterMembersInjector.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.registration;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ClubCardRegistrationPresenter_MembersInjector implements MembersInjector<ClubCardRegistrationPresenter> {
  private final Provider<CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ClubCardRegistrationPresenter_MembersInjector(Provider<CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<ClubCardRegistrationPresenter> create(
      Provider<CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ClubCardRegistrationPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  /**
   * Requests are injected before analytics, though neither setter here reads the other's field.
   * This class gives the presenter no fields beyond these two.
   */
  @Override
  public void injectMembers(ClubCardRegistrationPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
