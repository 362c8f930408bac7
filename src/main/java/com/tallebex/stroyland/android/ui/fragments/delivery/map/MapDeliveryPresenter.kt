/*
 * Loads delivery zones and coordinate-based delivery prices through StroylandApi and reports the
 * results to a MapDeliveryContract.ViewInterface. Each request is wrapped with call from
 * BasePresenter. The success lambda reads the nested answer, and the error lambda hides the
 * progress dialog and passes the failed request to showError when there is one. view is nullable
 * and read with ?., so the calls are skipped while it is null.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.map

import com.google.android.gms.maps.model.LatLng
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.delivery.map.get_price.RequestDeliveryPriceByCoordinatesParams
import com.tallebex.stroyland.android.ui.models.request.delivery.map.get_price.RequestDeliveryPriceGeoPoint
import javax.inject.Inject

class MapDeliveryPresenter(baseView: MapDeliveryContract.ViewInterface,
        val stroylandApi: StroylandApi) : BasePresenter<MapDeliveryContract.ViewInterface>(
        baseView), MapDeliveryContract.Presenter {

    /**
     * Injected from the app's main component in init.
     */
    @Inject
    lateinit var dadataApi: DadataApi

    init {
        StroylandApp.mainComponent.inject(this)
    }

    /**
     * Only a non-empty zone list reaches the view, together with the city coordinates or null, and
     * the rules URL, or an empty string when it is missing. A missing or empty list still hides
     * the progress dialog and the error view, leaving the map without zones.
     */
    override fun loadDeliveryZones() {
        call(stroylandApi.deliveryGetZones({
            val zones = it.answer?.response?.data?.zones
            val geoPoint = it.answer?.response?.data?.city?.geoPoint
            val rulesUrl = it.answer?.response?.data?.rulesUrl

            zones?.takeIf { it.size > 0 }?.also { zones ->
                view?.onLoadDeliveryZonesSuccess(zones, getCityCoordinates(geoPoint), rulesUrl ?: "")
                view?.hideProgressDialog()
            }

            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }, { errorMessage, errorCode, errorResponse ->
            view?.hideProgressDialog()
            if (errorResponse != null) {
                view?.showError(errorResponse)
            }
        }))
    }

    /**
     * When the success flag is true, the price is reported as a Double. Any other answer reports
     * the error name, or a fixed fallback text, with code 0. Transport errors go only to
     * showError.
     */
    override fun loadDeliveryCostByCoordinate(data: RequestDeliveryPriceByCoordinatesParams) {
        call(stroylandApi.deliveryGetPriceByCoordinate(data, {
            if (it.answer?.response?.success == true) {
                view?.onLoadDeliveryCostSuccess(it.answer?.response?.data!!.price.toDouble())
            } else {
                view?.onLoadDeliveryCostError(it.answer?.response?.error?.name ?: "Ошибка", 0)
            }

            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }, { _, errorCode, errorResponse ->
            view?.hideProgressDialog()
            if (errorResponse != null) {
                view?.showError(errorResponse)
            }
        }))
    }

    /**
     * Turns the string latitude and longitude into a LatLng. A null point, a missing part or a
     * non-numeric string gives null. Example: "10.5" and "20.25" give LatLng(10.5, 20.25), while
     * "abc" throws NumberFormatException, which the catch turns into null.
     */
    private fun getCityCoordinates(geoPoint: RequestDeliveryPriceGeoPoint?): LatLng? {
        geoPoint ?: return null
        return try {
            val cityLat = geoPoint.lat?.toDouble()
            val cityLng = geoPoint.lon?.toDouble()

            if (cityLat != null && cityLng != null) {
                LatLng(cityLat, cityLng)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
