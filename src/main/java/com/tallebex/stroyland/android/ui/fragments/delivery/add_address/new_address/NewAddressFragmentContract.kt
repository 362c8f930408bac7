/*
 * Sets the contract between the new-address view and its presenter for address lookups that return
 * DadataAddressResponse. Each presenter request has its own view callbacks: the list search, the
 * single-address search and the coordinate lookup. The coordinate lookup has a success callback
 * only, so its errors must go to another error method.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.add_address.new_address

import com.google.android.gms.maps.model.LatLng
import com.tallebex.stroyland.android.api.response.dadata.DadataAddressResponse
import com.tallebex.stroyland.android.base.ExtendedView

interface NewAddressFragmentContract {
    interface ViewInterface : ExtendedView {
        /**
         * These three overrides only call super, so the ExtendedView defaults stay in force.
         */
        override fun showProgressDialog() {
            super.showProgressDialog()
        }

        override fun hideProgressDialog() {
            super.hideProgressDialog()
        }

        override fun presenterDetach() {
            super.presenterDetach()
        }

        fun onLoadAddressListSuccess(response: DadataAddressResponse)
        fun onLoadAddressListError(errorMessage: String, errorCode: Int)

        fun onLoadSingleAddressSuccess(response: DadataAddressResponse)
        fun onLoadSingleAddressError(errorMessage: String, errorCode: Int)

        /**
         * The queried coordinates come back with the response, so the view can tie the result to
         * the point.
         */
        fun onGetAddressByCoordinateSuccess(response: DadataAddressResponse, coordinates: LatLng)
    }

    interface Presenter {
        /**
         * resultsCount goes into the request as its result count, while the single-address variant
         * fixes it at 1.
         */
        fun getAddressData(cityKladrId: String, regionKladrId: String, query: String, resultsCount: Int)
        fun getSingleAddressData(cityKladrId: String, regionKladrId: String, query: String)
        fun getSingleAddressByCoordinates(coordinates: LatLng)
    }
}
