/*
 * Turns a single market info response into a UiMarket, defaulting its ten string fields to an
 * empty string and a null picture or routes to a fresh empty ArrayList. The caller's time zone is
 * stored as given, and the response geo point is mapped twice: once into a raw GeoPoint and once
 * into a map LatLng.
 */
package com.tallebex.stroyland.android.ui.models.mappers.market

import com.google.android.gms.maps.model.LatLng
import com.tallebex.stroyland.android.api.response.market_info.MarketInfoData
import com.tallebex.stroyland.android.api.response.market_info.MarketInfoGeoPoint
import com.tallebex.stroyland.android.ui.models.ui.GeoPoint
import com.tallebex.stroyland.android.ui.models.ui.UiMarket

object MarketInfoMapper {

    private fun mapGeoPoint(geoPoint: MarketInfoGeoPoint?): GeoPoint? {
        // GeoPoint keeps lat and lon unconverted, so it can be non-null while mapPlace returns
        // null for the same input.
        if (geoPoint == null) return null

        return GeoPoint(
            geoPoint.lat,
            geoPoint.lon
        )
    }

    // Missing or malformed coordinates yield null
    private fun mapPlace(geoPoint: MarketInfoGeoPoint?): LatLng? {
        if (geoPoint == null) return null

        return try {
            com.google.android.gms.maps.model.LatLng(
                geoPoint.lat!!.toDouble(),
                geoPoint.lon!!.toDouble()
            )
        } catch (e: Exception) {
            null
        }
    }

    fun map(input: MarketInfoData, timeZone: String): UiMarket {
        return UiMarket(
            input.id ?: "",
            input.name ?: "",
            input.address ?: "",
            input.phone ?: "",
            input.workMode ?: "",
            input.assortment ?: "",
            input.area ?: "",
            input.timeOpen ?: "",
            input.timeClose ?: "",
            input.link ?: "",
            timeZone,
            mapGeoPoint(input.geoPoint),
            mapPlace(input.geoPoint),
            input.picture ?: ArrayList(),
            input.routes ?: ArrayList()
        )
    }
}
