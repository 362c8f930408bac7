/*
 * Looks up address data for a city through the Dadata API and reports the outcome to the attached
 * view. The caller's code travels with the success callback so the view can tell which request
 * answered. Each call's subscription goes into the presenter's shared composite, so disposing that
 * composite cancels requests still in flight. The API client is injected from the app component in
 * the constructor, before any lookup can run.
 */
package com.tallebex.stroyland.android.presenter.taldavel.city;

import com.tallebex.stroyland.android.StroylandApp;
import com.tallebex.stroyland.android.api.response.dadata.DadataAddressResponse;
import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApi;
import com.tallebex.stroyland.android.base.BasePresenter;
import com.tallebex.stroyland.android.ui.models.request.dadata.address.RequestDadataAddress;
import com.tallebex.stroyland.android.utils.paper.PaperCache;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AddressPresenter extends BasePresenter<ContractView> implements CurrentCityContract {

    /**
     * Set by the inject(this) call in the constructor, so it is non-null by the time
     * getCurrentCityData can be called.
     */
    @Inject
    public DadataApi dadataApi;

    @Override
    public void getCurrentCityData(String city, final int code) {
        RequestDadataAddress requestDadataAddress;
        // an empty city falls back to the cached one
        if (city.length() == 0) {
            city = PaperCache.instance.getName();
        }
        requestDadataAddress = new RequestDadataAddress(city, 10);
        io.reactivex.disposables.CompositeDisposable requests = getRequests();
        DadataApi dadataApi = this.dadataApi;
        // The add only compiles if getDadataAddress returns a Disposable, so the subscription is
        // tracked with this presenter's other requests.
        requests.add(dadataApi.getDadataAddress(requestDadataAddress, new Function1<DadataAddressResponse, Unit>() {
            @Override
            public Unit invoke(DadataAddressResponse response) {
                // The view may have detached before the response arrives; a null view means the
                // result is silently dropped.
                ContractView currentView = AddressPresenter.this.getView();
                if (currentView != null) {
                    currentView.onCurrentCityDataSuccess(response, code);
                }
                return Unit.INSTANCE;
            }
        }, new Function2<String, Integer, Unit>() {
            @Override
            public Unit invoke(String errorMessage, Integer errorCode) {
                ContractView currentView = AddressPresenter.this.getView();
                if (currentView != null) {
                    // The error path forwards the API's own error code, not the caller's code, so
                    // the view cannot match a failure to its request code.
                    currentView.onCurrentCityDataError(errorMessage, errorCode);
                }
                return Unit.INSTANCE;
            }
        }));
    }

    public AddressPresenter(ContractView contractView) {
        super(contractView);
        // Runs after super so the base presenter is built before its fields are overwritten by the
        // injector.
        StroylandApp.Companion.getAppComponent().inject(this);
    }
}
