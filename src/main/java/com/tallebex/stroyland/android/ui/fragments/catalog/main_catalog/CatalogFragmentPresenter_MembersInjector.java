/*
 * Fills a CatalogFragmentPresenter's injectable fields from three dagger Providers. The
 * constructor or create only stores the providers. injectMembers then takes one value from each
 * provider and writes it into the presenter. The request container and analytics manager, which
 * are shared with other presenters, go through BasePresenterMembersInjector, and the catalog
 * manager goes through the static injectCatalogManager.
 */
package com.tallebex.stroyland.android.ui.fragments.catalog.main_catalog;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;
import com.tallebex.stroyland.android.ui.models.manager.catalog.CatalogManagerInterface;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CatalogFragmentPresenter_MembersInjector implements MembersInjector<CatalogFragmentPresenter> {

    private final Provider<CompositeDisposable> requestsProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<CatalogManagerInterface> catalogManagerProvider;

    public CatalogFragmentPresenter_MembersInjector(Provider<CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<CatalogManagerInterface> catalogManagerProvider) {
        this.requestsProvider = requestsProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.catalogManagerProvider = catalogManagerProvider;
    }

    public static MembersInjector<CatalogFragmentPresenter> create(Provider<CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<CatalogManagerInterface> catalogManagerProvider) {
        return new CatalogFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider, catalogManagerProvider);
    }

    /**
     * Assigns the field directly, so catalogManager must be visible from this package. There is no
     * null check, and it can be called on its own to set or replace only that field.
     */
    public static void injectCatalogManager(CatalogFragmentPresenter instance, CatalogManagerInterface catalogManager) {
        instance.catalogManager = catalogManager;
    }

    @Override
    public void injectMembers(CatalogFragmentPresenter instance) {
        // Base-class fields are set before the presenter's own field. If a provider's get throws,
        // every field after it stays unset.
        BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
        BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
        // Each injectMembers call asks the provider again, so whether presenters share a catalog
        // manager depends on how that provider is scoped.
        injectCatalogManager(instance, catalogManagerProvider.get());
    }
}
