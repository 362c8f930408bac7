/*
 * Completes a MoreFragmentPresenter that was constructed elsewhere by giving it a
 * CompositeDisposable for requests and an AnalyticsManager. The injector keeps the two providers
 * it receives from its constructor or from create. injectMembers calls get on each provider and
 * forwards the results to the static injection helpers in BasePresenterMembersInjector.
 */
package com.tallebex.stroyland.android.ui.fragments.more;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class MoreFragmentPresenter_MembersInjector implements MembersInjector<MoreFragmentPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public MoreFragmentPresenter_MembersInjector(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Factory that does nothing beyond the constructor; callers see only the MembersInjector
   * interface.
   */
  public static MembersInjector<MoreFragmentPresenter> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new MoreFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(MoreFragmentPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
