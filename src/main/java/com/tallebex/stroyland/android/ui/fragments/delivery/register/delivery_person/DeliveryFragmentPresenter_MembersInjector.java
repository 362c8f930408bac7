/*
 * Fills the base-presenter dependencies of a DeliveryFragmentPresenter after construction. The two
 * providers passed in are kept for the injector's lifetime. Each call to injectMembers obtains a
 * CompositeDisposable and an AnalyticsManager from them and passes both through
 * BasePresenterMembersInjector, which does the actual assignment.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

/**
 * Holds no state other than the two providers.
 */
public final class DeliveryFragmentPresenter_MembersInjector implements MembersInjector<DeliveryFragmentPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public DeliveryFragmentPresenter_MembersInjector(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<DeliveryFragmentPresenter> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new DeliveryFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  /**
   * Each call asks both providers again, so injecting a presenter a second time passes newly
   * obtained values to the helpers.
   */
  @Override
  public void injectMembers(DeliveryFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
