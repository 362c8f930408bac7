/*
 * Dagger members injector for BlackFridayMainPresenter that sets its two base-presenter members,
 * the request container and the analytics manager. The providers are stored once at construction,
 * and each injectMembers call asks both of them for a value and passes it on to the static helpers
 * of BasePresenterMembersInjector, so the same injector can be reused for many presenter
 * instances.
 */
package com.tallebex.stroyland.android.ui.fragments.black_friday.main;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BlackFridayMainPresenter_MembersInjector implements MembersInjector<BlackFridayMainPresenter> {
  private final Provider<CompositeDisposable> requestsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public BlackFridayMainPresenter_MembersInjector(Provider<CompositeDisposable> requestsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Builds the injector from the two providers without calling them, so a bad provider only shows
   * up at injection time.
   */
  public static MembersInjector<BlackFridayMainPresenter> create(
      Provider<CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new BlackFridayMainPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(BlackFridayMainPresenter instance) {
    // Values are read from the providers here rather than cached, so repeated calls return
    // whatever the bindings yield each time.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
