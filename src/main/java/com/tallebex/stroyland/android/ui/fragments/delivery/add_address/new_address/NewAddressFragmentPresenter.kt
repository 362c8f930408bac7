/*
 * Runs the new-address address lookups against DadataApi. Each method builds a request object,
 * passes success and error lambdas to the API and adds the returned value to the requests
 * collection shared with BasePresenter. Results reach the screen through view?, so they are
 * skipped whenever view is null.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.add_address.new_address

import com.google.android.gms.maps.model.LatLng
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.dadata.address_restricted.LocationsBoostItem
import com.tallebex.stroyland.android.ui.models.request.dadata.address_restricted.RequestDadataAddressRestricted
import com.tallebex.stroyland.android.ui.models.request.dadata.coordinates.RequestDadataAddressByCoordinates
import javax.inject.Inject

class NewAddressFragmentPresenter(baseView: NewAddressFragmentContract.ViewInterface ) : BasePresenter<NewAddressFragmentContract.ViewInterface>(baseView), NewAddressFragmentContract.Presenter {

    /**
     * Reading this before the init block injects it would throw
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var dadataApi: DadataApi

    init {
        StroylandApp.appComponent.inject(this)
    }

    /**
     * Both KLADR ids are sent as LocationsBoostItem entries, city first and then region, together
     * with the free-text query.
     */
    override fun getAddressData(cityKladrId: String, regionKladrId: String, query: String, resultsCount: Int) {
        requests.add(
            dadataApi.getDadataRestrictedAddress(
                RequestDadataAddressRestricted(
                    listOf(
                        LocationsBoostItem(cityKladrId),
                        LocationsBoostItem(regionKladrId)
                    ),
                    query,
                    resultsCount
                ),
                { view?.onLoadAddressListSuccess(it) },
                { message, code -> view?.onLoadAddressListError(message, code) }
            )
        )
    }

    /**
     * Asks for one result at the given latitude and longitude. Errors go to
     * onLoadAddressListError, so the view treats a failed coordinate lookup as a failed list load.
     */
    override fun getSingleAddressByCoordinates(coordinates: LatLng) {
        requests.add(
            dadataApi.getDadataAddressByCoordinates(
                RequestDadataAddressByCoordinates(coordinates.latitude, coordinates.longitude, 1),
                { view?.onGetAddressByCoordinateSuccess(it, coordinates) },
                { message, code -> view?.onLoadAddressListError(message, code) }
            )
        )
    }

    /**
     * Same request as getAddressData, but the count is fixed at 1 and the single-address callbacks
     * are used.
     */
    override fun getSingleAddressData(cityKladrId: String, regionKladrId: String, query: String) {
        requests.add(
            dadataApi.getDadataRestrictedAddress(
                RequestDadataAddressRestricted(
                    listOf(
                        LocationsBoostItem(cityKladrId),
                        LocationsBoostItem(regionKladrId)
                    ),
                    query,
                    1
                ),
                { view?.onLoadSingleAddressSuccess(it) },
                { message, code -> view?.onLoadSingleAddressError(message, code) }
            )
        )
    }

}
