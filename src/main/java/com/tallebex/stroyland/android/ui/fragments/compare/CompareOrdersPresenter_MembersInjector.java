/*
 * Supplies a CompareOrdersPresenter with its two base-presenter dependencies once the object
 * exists. Providers for a CompositeDisposable and an AnalyticsManager are kept final from
 * construction. Every injectMembers call draws a value from each and delegates to
 * BasePresenterMembersInjector rather than writing fields itself.
 */
package com.tallebex.stroyland.android.ui.fragments.compare;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

/**
 * Holds no state apart from the two final providers, so one injector can be reused for many
 * presenter instances.
 */
public final class CompareOrdersPresenter_MembersInjector implements MembersInjector<CompareOrdersPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public CompareOrdersPresenter_MembersInjector(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<CompareOrdersPresenter> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new CompareOrdersPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(CompareOrdersPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
