/*
 * Converts market list items into UiMarket objects in input order, pairing each with the given
 * time zone. Coordinates are mapped twice per market, into a raw GeoPoint and into a map LatLng,
 * and a further helper turns a UI GeoPoint into a LatLng by the same rule.
 */
package com.tallebex.stroyland.android.ui.models.mappers.market

import com.google.android.gms.maps.model.LatLng
import com.tallebex.stroyland.android.api.response.markets.MarketGeoPointData
import com.tallebex.stroyland.android.api.response.markets.ResponseMarketsDataItem
import com.tallebex.stroyland.android.ui.models.ui.GeoPoint
import com.tallebex.stroyland.android.ui.models.ui.UiMarket

object MarketMapper {

    private fun mapGeoPoint(geoPoint: MarketGeoPointData?): GeoPoint? {
        // Copies lat and lon without conversion, so the result can exist even when mapPlace gives
        // null.
        if (geoPoint == null) return null

        return GeoPoint(
            geoPoint.lat,
            geoPoint.lon
        )
    }

    // Missing or malformed coordinates yield null
    private fun mapPlace(geoPoint: MarketGeoPointData?): LatLng? {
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

    fun map(input: List<ResponseMarketsDataItem>, timeZone: String): ArrayList<UiMarket> {
        val out = ArrayList<UiMarket>()
        input.forEach {
            // Unlike the single-market mapper, only link is defaulted here; the other text fields,
            // picture and routes pass straight through.
            out.add(
                UiMarket(
                    it.id,
                    it.name,
                    it.address,
                    it.phone,
                    it.workMode,
                    it.assortment,
                    it.area,
                    it.timeOpen,
                    it.timeClose,
                    it.link ?: "",
                    timeZone,
                    mapGeoPoint(it.geoPoint),
                    mapPlace(it.geoPoint),
                    it.picture,
                    it.routes
                )
            )
        }
        return out
    }

    // Missing or malformed coordinates yield null
    fun mapCoordinates(geoPoint: GeoPoint?): LatLng? {
        // Same conversion as mapPlace, applied to a UI GeoPoint rather than a response point.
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
}
