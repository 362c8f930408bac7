/*
 * Fills a ChangePasswordPresenter's two base-class fields from dagger Providers: the request
 * container and the analytics manager. Both are written through BasePresenterMembersInjector's
 * shared static setters, and the presenter adds no field of its own here.
 */
package com.tallebex.stroyland.android.ui.fragments.change_password;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ChangePasswordPresenter_MembersInjector implements MembersInjector<ChangePasswordPresenter> {

    private final Provider<CompositeDisposable> requestsProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public ChangePasswordPresenter_MembersInjector(Provider<CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        this.requestsProvider = requestsProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    public static MembersInjector<ChangePasswordPresenter> create(Provider<CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        return new ChangePasswordPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
    }

    /**
     * Takes a new value from each provider on every call, request container first. A throw from
     * the first get leaves the analytics manager unset.
     */
    @Override
    public void injectMembers(ChangePasswordPresenter instance) {
        BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
        BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    }
}
