/*
 * Dagger members injector for BlackFridayFilterPresenter that supplies the two members coming from
 * the base presenter: a CompositeDisposable for requests and an AnalyticsManager. It keeps one
 * provider for each, and injectMembers fetches a value from both on every call. Both values go
 * through BasePresenterMembersInjector rather than being written here, so this class needs no
 * access to the presenter's fields.
 */
package com.tallebex.stroyland.android.ui.fragments.black_friday.filter;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BlackFridayFilterPresenter_MembersInjector implements MembersInjector<BlackFridayFilterPresenter> {
  private final Provider<CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public BlackFridayFilterPresenter_MembersInjector(Provider<CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Factory that only wraps the constructor; neither provider is checked or called until
   * injectMembers runs.
   */
  public static MembersInjector<BlackFridayFilterPresenter> create(
      Provider<CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new BlackFridayFilterPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(BlackFridayFilterPresenter instance) {
    // The requests container is set before the analytics manager; if the first provider throws,
    // the presenter is left with neither member.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
