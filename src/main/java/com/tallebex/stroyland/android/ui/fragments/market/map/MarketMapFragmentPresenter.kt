/*
 * Geocodes market addresses through the injected Dadata API and writes the coordinates back onto
 * each UiMarket. getAddressData builds a request from one market's address and returns a Single.
 * Its success handler fills geoPoint and place from the first suggestion, then reports that same
 * market to the view. Failures go to the view's error callback. loadMarketRequests passes a list
 * of such Singles to the API's zip and tells the view when loading has ended.
 */
package com.tallebex.stroyland.android.ui.fragments.market.map

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.dadata.DadataAddressResponse
import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.fragments.market.map.MarketMapFragmentContract.Presenter
import com.tallebex.stroyland.android.ui.fragments.market.map.MarketMapFragmentContract.ViewInterface
import com.tallebex.stroyland.android.ui.models.mappers.market.MarketMapper
import com.tallebex.stroyland.android.ui.models.request.dadata.address_restricted.RequestDadataAddressRestricted
import com.tallebex.stroyland.android.ui.models.ui.GeoPoint
import com.tallebex.stroyland.android.ui.models.ui.UiMarket
import io.reactivex.Single
import javax.inject.Inject

class MarketMapFragmentPresenter(baseView: ViewInterface) : BasePresenter<ViewInterface>(baseView), Presenter {

    /**
     * Filled by mainComponent.inject in init, so it is set before any method runs.
     */
    @Inject lateinit var dadataApi: DadataApi

    init {
        StroylandApp.mainComponent.inject(this)
    }

    override fun getAddressData(market: UiMarket): Single<DadataAddressResponse> {
        // Only the address changes between markets; the other two arguments are fixed.
        val request = RequestDadataAddressRestricted(arrayListOf(), market.address, 1)
        return dadataApi.getAddressData(
                request,
                { dadataAddressResponse ->
                    if (dadataAddressResponse.suggestions != null && (dadataAddressResponse.suggestions?.size ?: 0) > 0) {
                        // Only the first suggestion is used.
                        val geoLat: String? = dadataAddressResponse.suggestions?.get(0)?.data?.geoLat
                        val geoLon: String? = dadataAddressResponse.suggestions?.get(0)?.data?.geoLon

                        // Both values are required; if either is missing, the market keeps its
                        // previous geoPoint and place.
                        if (geoLat != null && geoLon != null) {
                            market.geoPoint = GeoPoint(geoLat, geoLon)
                            // place is derived from the geoPoint assigned just before, so the two
                            // assignments must stay in this order.
                            market.place = MarketMapper.mapCoordinates(market.geoPoint)
                        }
                    }

                    // Called whether or not coordinates were updated, with the market object
                    // changed in place.
                    view?.onLoadAddressListSuccess(market)
                },
                { error, errorCode ->
                    view?.onLoadAddressListError(error, errorCode)
                }
        )
    }

    fun loadMarketRequests(requests: ArrayList<Single<*>>) {
        // The callback passed to zip only tells the view that loading has ended.
        dadataApi.zip(requests, {
            view?.onLoadingEnded()
        })
    }
}
