/*
 * Contract between the delivery map screen and its presenter. The presenter loads delivery zones
 * and coordinate-based prices, and the view receives each outcome through a matching success or
 * error callback. The view also exposes onAddressSuccess, a settable callback that receives the
 * confirmed address.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.map

import com.google.android.gms.maps.model.LatLng
import com.tallebex.stroyland.android.api.response.delivery.map.DeliveryFeatureData
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.delivery.map.get_price.RequestDeliveryPriceByCoordinatesParams
import com.tallebex.stroyland.android.ui.models.ui.UiNewAddressItem
import java.util.ArrayList

interface MapDeliveryContract {
    interface ViewInterface : ExtendedView, ErrorView {

        /**
         * cityCoordinates is null when the response has no usable city point, and url is empty
         * when no rules link came back.
         */
        fun onLoadDeliveryZonesSuccess(
            zones: ArrayList<DeliveryFeatureData>,
            cityCoordinates: LatLng?,
            url: String
        )

        fun onLoadDeliveryZonesError(errorMessage: String, errorCode: Int)

        fun onLoadDeliveryCostSuccess(price: Double)

        fun onLoadDeliveryCostError(errorMessage: String, errorCode: Int)

        fun hideErrorFragment()

        var onAddressSuccess: (UiNewAddressItem) -> Unit
    }

    interface Presenter {

        fun loadDeliveryZones()

        /**
         * The params carry the selected weight and the point's latitude and longitude as strings.
         */
        fun loadDeliveryCostByCoordinate(data: RequestDeliveryPriceByCoordinatesParams)
    }
}
