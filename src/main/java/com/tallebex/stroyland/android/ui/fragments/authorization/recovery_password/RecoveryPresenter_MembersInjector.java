/*
 * Dagger members injector for RecoveryPresenter. Each injectMembers call pulls a
 * CompositeDisposable and an AnalyticsManager from the two stored providers and hands both to
 * BasePresenterMembersInjector, which sets the fields the presenter inherits.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecoveryPresenter_MembersInjector implements MembersInjector<RecoveryPresenter> {
  private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public RecoveryPresenter_MembersInjector(
      Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<RecoveryPresenter> create(
      Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new RecoveryPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(RecoveryPresenter instance) {
    // The providers are asked afresh on every call, so whether two presenters share one
    // CompositeDisposable depends on how that binding is scoped, not on this class.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(
        instance, analyticsManagerProvider.get());
  }
}
