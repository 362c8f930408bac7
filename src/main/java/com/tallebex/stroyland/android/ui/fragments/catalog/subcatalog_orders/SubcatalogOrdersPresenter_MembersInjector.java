/*
 * Fills a SubcatalogOrdersPresenter's two base-class fields, the request container and the
 * analytics manager, from dagger Providers. It writes them through BasePresenterMembersInjector's
 * static setters. The presenter declares no injectable field of its own here, so injectMembers
 * does nothing beyond these two calls.
 */
package com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog_orders;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SubcatalogOrdersPresenter_MembersInjector implements MembersInjector<SubcatalogOrdersPresenter> {

    private final Provider<CompositeDisposable> requestsProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public SubcatalogOrdersPresenter_MembersInjector(Provider<CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        this.requestsProvider = requestsProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    public static MembersInjector<SubcatalogOrdersPresenter> create(Provider<CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        return new SubcatalogOrdersPresenter_MembersInjector(requestsProvider, analyticsManagerProvider);
    }

    /**
     * Each call takes a fresh value from both providers and overwrites both fields. If the first
     * get throws, the analytics manager stays unset.
     */
    @Override
    public void injectMembers(SubcatalogOrdersPresenter instance) {
        BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
        BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    }
}
