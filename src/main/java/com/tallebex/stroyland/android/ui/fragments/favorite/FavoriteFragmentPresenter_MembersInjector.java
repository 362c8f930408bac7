/*
 * Sets the two injectable members of an already-built FavoriteFragmentPresenter as a Dagger
 * MembersInjector. Its construction stores providers. Each injectMembers call pulls one value from
 * each provider and writes it through the BasePresenterMembersInjector setters.
 */
package com.tallebex.stroyland.android.ui.fragments.favorite;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class FavoriteFragmentPresenter_MembersInjector implements MembersInjector<FavoriteFragmentPresenter> {
  private final Provider<CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Both providers are kept unchecked. A null one only fails with NullPointerException when
   * injectMembers calls get.
   */
  public FavoriteFragmentPresenter_MembersInjector(Provider<CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<FavoriteFragmentPresenter> create(Provider<CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new FavoriteFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(FavoriteFragmentPresenter instance) {
    // Values are fetched anew on every call, so whether two presenters share one object depends on
    // each provider's binding. The request container is written before the analytics manager.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
