/*
 * Dagger members injector for ActionListFragmentPresenter that fills two base-presenter
 * dependencies after the presenter is constructed. It keeps a CompositeDisposable provider and an
 * AnalyticsManager provider, calls neither until injectMembers, and then hands each resolved value
 * to a BasePresenterMembersInjector static setter.
 */
package com.tallebex.stroyland.android.ui.fragments.actions.action_list;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

/**
 * Its only state is the two final providers, so one injector can inject any number of presenters
 * in turn.
 */
public final class ActionListFragmentPresenter_MembersInjector implements MembersInjector<ActionListFragmentPresenter> {
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

  private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

  public ActionListFragmentPresenter_MembersInjector(javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
      javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    this.requestsProvider = requestsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<ActionListFragmentPresenter> create(
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ActionListFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(ActionListFragmentPresenter instance) {
    // Requests go first, analytics second; get() runs on each injection, so whether presenters
    // share an object depends on the provider alone.
    BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
    BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
