/*
 * Dagger members injector for SolutionsPresenter that sets the two base presenter dependencies, a
 * CompositeDisposable and an AnalyticsManager. Each injectMembers call resolves both providers and
 * passes the values through BasePresenterMembersInjector, the same path the other presenter
 * injectors use. A change to how base fields are set therefore belongs there.
 */
package com.tallebex.stroyland.android.ui.fragments.solutions.sections;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class SolutionsPresenter_MembersInjector
    implements MembersInjector<SolutionsPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public SolutionsPresenter_MembersInjector(javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<SolutionsPresenter> create(javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
        javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SolutionsPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(SolutionsPresenter instance) {
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    // Resolved after the requests field is written, so if this provider throws, the presenter is
    // left with requests set and analytics unset.
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
