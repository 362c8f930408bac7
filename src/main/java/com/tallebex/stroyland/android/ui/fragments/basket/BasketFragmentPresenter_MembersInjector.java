/*
 * Dagger members injector that fills the dependencies a BasketFragmentPresenter takes from its
 * base presenter once the object exists. The constructor or create stores two providers. Every
 * injectMembers call pulls one value from each and hands it to the shared
 * BasePresenterMembersInjector helpers, the requests container first and the analytics manager
 * second.
 */
package com.tallebex.stroyland.android.ui.fragments.basket;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BasketFragmentPresenter_MembersInjector implements MembersInjector<BasketFragmentPresenter> {
  private final Provider<CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public BasketFragmentPresenter_MembersInjector(Provider<CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Static factory that only forwards both providers to the constructor, with no null check; a
   * null provider fails only when injectMembers calls get on it.
   */
  public static MembersInjector<BasketFragmentPresenter> create(
      Provider<CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new BasketFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(BasketFragmentPresenter instance) {
    // Providers are asked again on every call, so whether two presenters share one container
    // depends on how the provider is bound, not on this class.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
