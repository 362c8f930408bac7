/*
 * Store location model: text fields for contacts, hours and time zone, lists of picture and route
 * strings, and GeoPoint and Google Maps LatLng positions that stay null until assigned.
 */
package com.tallebex.stroyland.android.ui.models.ui

import com.google.android.gms.maps.model.LatLng
import com.tallebex.stroyland.android.utils.AppConstants

class UiMarket(

    val id: String = "",
    val name: String = "",
    val address: String = "",
    val phone: String = "",
    val workMode: String = "",
    val assortment: String = "",
    val area: String = "",
    val timeOpen: String = "",
    val timeClose: String = "",
    val link: String = "",
    val timeZone: String = "",
    var geoPoint: GeoPoint? = null,
    var place: LatLng? = null,
    val picture: ArrayList<String> = arrayListOf(),
    val routes: ArrayList<String> = arrayListOf(),

    var marketType: AppConstants.ListItemType = AppConstants.ListItemType.MAIN_ITEM

) : Comparable<UiMarket> {
    /**
     * Markets order by id as text, not by name or position.
     */
    override fun compareTo(other: UiMarket): Int {
        return this.id.compareTo(other.id)
    }
}
