/*
 * Fills the injected fields of a PhoneLoginFragmentPresenter after it has been built.
 * injectMembers takes one value from each of its two providers and passes both to the shared
 * static setters of BasePresenterMembersInjector, so this class only chooses which providers feed
 * those setters.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.login.login_phone;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneLoginFragmentPresenter_MembersInjector implements MembersInjector<PhoneLoginFragmentPresenter> {
  private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public PhoneLoginFragmentPresenter_MembersInjector(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<PhoneLoginFragmentPresenter> create(
      Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new PhoneLoginFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(PhoneLoginFragmentPresenter instance) {
    // Every injectMembers call runs get() on both providers again. Whether the presenter receives
    // a shared or a fresh CompositeDisposable depends on how that binding is scoped, not on
    // anything in this class.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
