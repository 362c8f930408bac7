/*
 * Dagger members injector for ChooseLocationPresenter. It declares no fields of its own and only
 * fills the two fields inherited from the base presenter, the request composite and the analytics
 * manager, by calling the shared base-presenter static setters. Providers are queried afresh on
 * each injectMembers call.
 */
package com.tallebex.stroyland.android.ui.activities.choose_location;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseLocationPresenter_MembersInjector implements MembersInjector<ChooseLocationPresenter> {
    private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public static MembersInjector<ChooseLocationPresenter> create(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        return new ChooseLocationPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
    }

    /**
     * Both providers are kept as given; nothing is fetched until injectMembers runs.
     */
    public ChooseLocationPresenter_MembersInjector(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        this.requestsProvider = requestsProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    /**
     * The request composite is set before the analytics manager, matching the other presenter
     * injectors in this set.
     */
    public void injectMembers(ChooseLocationPresenter chooseLocationPresenter) {
        BasePresenterMembersInjector.injectRequests(chooseLocationPresenter, this.requestsProvider.get());
        BasePresenterMembersInjector.injectAnalyticsManager(chooseLocationPresenter, this.analyticsManagerProvider.get());
    }
}
