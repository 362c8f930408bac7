/*
 * Injects the members of a FavoriteOrdersPresenter after construction. Two javax.inject providers
 * are fixed when the injector is made. injectMembers then reads one CompositeDisposable and one
 * AnalyticsManager and passes each, with the presenter, to BasePresenterMembersInjector, which
 * handles the fields of the base presenter type.
 */
package com.tallebex.stroyland.android.ui.fragments.common.favorite;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class FavoriteOrdersPresenter_MembersInjector implements MembersInjector<FavoriteOrdersPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public FavoriteOrdersPresenter_MembersInjector(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Same as calling the constructor, exposed as the static entry point that returns a
   * MembersInjector.
   */
  public static MembersInjector<FavoriteOrdersPresenter> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new FavoriteOrdersPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(FavoriteOrdersPresenter instance) {
    // Nothing here checks the instance or the provided values for null; they go straight to the
    // helper.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
