/*
 * Supplies a SolutionListPresenter with its request container and its analytics manager. The
 * static create method and the constructor only keep the two javax.inject providers. Nothing is
 * resolved until injectMembers runs; it then calls get() on each provider and passes the results
 * to the base presenter injector methods.
 */
package com.tallebex.stroyland.android.ui.fragments.solutions.section_list;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

public final class SolutionListPresenter_MembersInjector implements MembersInjector<SolutionListPresenter> {
    /**
     * Read only inside injectMembers, so the disposable is resolved at injection time, not when
     * this injector is built.
     */
    private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;

    private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

    public SolutionListPresenter_MembersInjector(javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
            javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
      this.requestsProvider = requestsProvider;
      this.analyticsManagerProvider = analyticsManagerProvider;
    }

    public static MembersInjector<SolutionListPresenter> create(javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider,
            javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
      return new SolutionListPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
    }

    @Override
    public void injectMembers(SolutionListPresenter instance) {
      BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
      BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    }
}
