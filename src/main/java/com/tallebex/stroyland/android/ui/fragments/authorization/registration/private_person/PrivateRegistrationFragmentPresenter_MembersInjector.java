/*
 * Dagger members injector for PrivateRegistrationFragmentPresenter that sets just the two fields
 * inherited from the base presenter. The providers are stored once, and every injectMembers call
 * reads a CompositeDisposable and an AnalyticsManager from them and hands each to
 * BasePresenterMembersInjector.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.registration.private_person;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateRegistrationFragmentPresenter_MembersInjector implements MembersInjector<PrivateRegistrationFragmentPresenter> {
  private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public PrivateRegistrationFragmentPresenter_MembersInjector(
      Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<PrivateRegistrationFragmentPresenter> create(
      Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    // Returns the injector as the MembersInjector interface; the providers are kept as given and
    // never checked for null here.
    return new PrivateRegistrationFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(PrivateRegistrationFragmentPresenter instance) {
    // A fresh get per injection means a null or failing provider surfaces only at this point, not
    // when the injector is created.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(
        instance, analyticsManagerProvider.get());
  }
}
