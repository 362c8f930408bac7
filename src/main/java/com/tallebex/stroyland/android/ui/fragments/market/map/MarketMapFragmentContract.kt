/*
 * Declares the contracts for the market map screen: a factory interface, view callbacks for
 * geocoding results and for the end of loading, and a presenter that builds a geocoding request
 * from a market's address.
 */
package com.tallebex.stroyland.android.ui.fragments.market.map

import com.tallebex.stroyland.android.api.response.dadata.DadataAddressResponse
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiMarket
import io.reactivex.Single

interface MarketMapFragmentContract {

    interface CompanionObject<T> {
        fun newInstance(): T?
    }

    interface ViewInterface : ExtendedView {

        /**
         * Receives the market even when no coordinates were found for it.
         */
        fun onLoadAddressListSuccess(response: UiMarket)
        fun onLoadAddressListError(errorMessage: String, errorCode: Int)
        /**
         * Signalled once the zipped address requests finish.
         */
        fun onLoadingEnded()

    }

    /**
     * Shared state for the map screen: the market list and the location-update callback.
     */
    interface MapInterface {
        var markets: ArrayList<UiMarket>?
        var isLocationUpdate: () -> Unit
    }

    interface Presenter {
        fun getAddressData(market: UiMarket): Single<DadataAddressResponse>
    }

}
