/*
 * Sets the two injectable members of a DeliveryPersonFragmentPresenter that has already been
 * constructed. It works as a Dagger MembersInjector. The constructor, or create, keeps one
 * provider per member. Each injectMembers call asks both providers for a value and passes it to
 * the shared BasePresenterMembersInjector setters.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.register.person;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class DeliveryPersonFragmentPresenter_MembersInjector implements MembersInjector<DeliveryPersonFragmentPresenter> {
  private final Provider<CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Providers are stored without checks, so a null provider fails with NullPointerException only
   * when injectMembers calls get on it.
   */
  public DeliveryPersonFragmentPresenter_MembersInjector(Provider<CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<DeliveryPersonFragmentPresenter> create(Provider<CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new DeliveryPersonFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(DeliveryPersonFragmentPresenter instance) {
    // The request container is set before the analytics manager. Fresh get calls run on every
    // injection, so whether presenters share one object depends on how each provider is bound.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
