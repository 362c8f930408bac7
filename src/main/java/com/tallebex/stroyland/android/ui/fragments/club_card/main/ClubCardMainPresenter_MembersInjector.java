/*
 * Injects a ClubCardMainPresenter with two values, a CompositeDisposable and an AnalyticsManager,
 * acting as a Dagger MembersInjector. Both providers are stored by the constructor or through
 * create. Each injectMembers call takes one get() from each provider and writes the value through
 * a static setter of BasePresenterMembersInjector.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.main;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ClubCardMainPresenter_MembersInjector implements MembersInjector<ClubCardMainPresenter> {
  private final Provider<CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ClubCardMainPresenter_MembersInjector(Provider<CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<ClubCardMainPresenter> create(
      Provider<CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ClubCardMainPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  /**
   * The presenter has no field of its own to set here, so this class has no local inject method. A
   * null provider fails at this point with a NullPointerException.
   */
  @Override
  public void injectMembers(ClubCardMainPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
