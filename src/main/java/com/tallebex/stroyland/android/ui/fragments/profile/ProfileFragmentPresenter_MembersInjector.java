/*
 * Supplies a ProfileFragmentPresenter with a CompositeDisposable and an AnalyticsManager. The two
 * providers are held from construction, and each injectMembers call takes one value from each
 * provider and hands it, with the presenter, to the static helpers of
 * BasePresenterMembersInjector.
 */
package com.tallebex.stroyland.android.ui.fragments.profile;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ProfileFragmentPresenter_MembersInjector implements MembersInjector<ProfileFragmentPresenter> {
  private final Provider<CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Providers are stored without checks, so a null one shows up only as a NullPointerException
   * when injectMembers calls get() on it.
   */
  public ProfileFragmentPresenter_MembersInjector(Provider<CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<ProfileFragmentPresenter> create(
      Provider<CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ProfileFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(ProfileFragmentPresenter instance) {
    // Requests go in before the analytics manager. Each call runs get() again, so two presenters
    // ask each provider twice.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
