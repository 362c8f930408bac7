/*
 * Callbacks the city-address lookup uses to deliver a response with the caller's request code, or
 * an error message with an error code.
 */
package com.tallebex.stroyland.android.presenter.taldavel.city;

import com.tallebex.stroyland.android.api.response.dadata.DadataAddressResponse;
import com.tallebex.stroyland.android.base.ExtendedView;

public interface ContractView extends ExtendedView {
    void onCurrentCityDataSuccess(DadataAddressResponse dadataAddressResponse, int code);

    void onCurrentCityDataError(String errorMessage, int code);
}
