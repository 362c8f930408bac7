/*
 * Injects the members of a PickupFragmentPresenter once the presenter exists. A
 * CompositeDisposable provider and an AnalyticsManager provider are captured by the constructor or
 * by create. injectMembers reads each one and forwards the value, with the presenter, to
 * BasePresenterMembersInjector, which handles the base presenter's fields.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class PickupFragmentPresenter_MembersInjector implements MembersInjector<PickupFragmentPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public PickupFragmentPresenter_MembersInjector(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Equivalent to the constructor; returning the interface type lets callers hold it as a plain
   * MembersInjector.
   */
  public static MembersInjector<PickupFragmentPresenter> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new PickupFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(PickupFragmentPresenter instance) {
    // The order is requests first, then analytics, with each value taken fresh from its provider.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
