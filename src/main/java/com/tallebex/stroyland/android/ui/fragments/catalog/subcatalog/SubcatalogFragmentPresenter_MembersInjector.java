/*
 * Sets up a SubcatalogFragmentPresenter by drawing one value from each of three dagger Providers.
 * Nothing is resolved until injectMembers runs. At that point the request container and analytics
 * manager are written through the shared presenter setters in BasePresenterMembersInjector, and
 * the catalog manager is written through this class's own static setter. Construction and create
 * do nothing beyond keeping the providers.
 */
package com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;
import com.tallebex.stroyland.android.ui.models.manager.catalog.CatalogManagerInterface;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SubcatalogFragmentPresenter_MembersInjector implements MembersInjector<SubcatalogFragmentPresenter> {

    private final Provider<CompositeDisposable> requestsProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<CatalogManagerInterface> catalogManagerProvider;

    public SubcatalogFragmentPresenter_MembersInjector(Provider<CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<CatalogManagerInterface> catalogManagerProvider) {
        this.requestsProvider = requestsProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.catalogManagerProvider = catalogManagerProvider;
    }

    public static MembersInjector<SubcatalogFragmentPresenter> create(Provider<CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<CatalogManagerInterface> catalogManagerProvider) {
        return new SubcatalogFragmentPresenter_MembersInjector(requestsProvider, analyticsManagerProvider, catalogManagerProvider);
    }

    /**
     * Writes the field directly with no null check, so catalogManager must be package-visible.
     * Calling it alone changes only this field and leaves the base-class fields as they are.
     */
    public static void injectCatalogManager(SubcatalogFragmentPresenter instance, CatalogManagerInterface catalogManager) {
        instance.catalogManager = catalogManager;
    }

    @Override
    public void injectMembers(SubcatalogFragmentPresenter instance) {
        // Fields are filled in a fixed order, base class first. A throwing provider stops the
        // sequence and leaves the later fields unset.
        BasePresenterMembersInjector.injectRequests(instance, requestsProvider.get());
        BasePresenterMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
        // The value comes from a fresh get call on every injection, so reuse of one manager across
        // presenters depends on the provider's scope.
        injectCatalogManager(instance, catalogManagerProvider.get());
    }
}
