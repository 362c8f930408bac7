/*
 * Fills the injected fields of a NewPasswordFragmentPresenter once it exists. injectMembers asks
 * each of its two providers for a value and hands the results to the shared static setters of
 * BasePresenterMembersInjector. These are the same two setters the phone login presenter's
 * injector uses.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.new_password;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewPasswordFragmentPresenter_MembersInjector implements MembersInjector<NewPasswordFragmentPresenter> {
  private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public NewPasswordFragmentPresenter_MembersInjector(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<NewPasswordFragmentPresenter> create(
      Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new NewPasswordFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(NewPasswordFragmentPresenter instance) {
    // Both providers are queried again on every injection. Whether the disposable container is
    // shared or new depends on the binding's scope, not on this class.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
