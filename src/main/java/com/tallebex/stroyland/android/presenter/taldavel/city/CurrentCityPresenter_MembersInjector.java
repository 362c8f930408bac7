/*
 * Dagger members injector for AddressPresenter. It fills the request composite and analytics
 * manager through the shared base-presenter injector, then sets the Dadata API field itself. Every
 * injectMembers call asks each provider again, so whether instances are shared depends on the
 * providers' scopes. Instances are built only through create, which keeps the provider argument
 * order fixed.
 */
package com.tallebex.stroyland.android.presenter.taldavel.city;

import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApi;
import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurrentCityPresenter_MembersInjector implements MembersInjector<AddressPresenter> {
    private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<DadataApi> dadataApiProvider;

    /**
     * Static and public so a component can set the field directly without building an injector
     * instance.
     */
    public static void injectDadataApi(AddressPresenter addressPresenter, DadataApi dadataApi) {
        addressPresenter.dadataApi = dadataApi;
    }

    public static MembersInjector<AddressPresenter> create(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<DadataApi> dadataApiProvider) {
        return new CurrentCityPresenter_MembersInjector(requestsProvider, analyticsManagerProvider, dadataApiProvider);
    }

    /**
     * Private, so create is the only way to build one; all three providers are stored for later
     * injectMembers calls.
     */
    private CurrentCityPresenter_MembersInjector(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<DadataApi> dadataApiProvider) {
        this.requestsProvider = requestsProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.dadataApiProvider = dadataApiProvider;
    }

    /**
     * Base-class fields are filled first, then the subclass field; the provider lookups happen at
     * injection time, not at construction.
     */
    public void injectMembers(AddressPresenter addressPresenter) {
        BasePresenterMembersInjector.injectRequests(addressPresenter, this.requestsProvider.get());
        BasePresenterMembersInjector.injectAnalyticsManager(addressPresenter, this.analyticsManagerProvider.get());
        injectDadataApi(addressPresenter, this.dadataApiProvider.get());
    }
}
