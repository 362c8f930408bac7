/*
 * Turns address suggestion results into UiNewAddressItem entries, one per suggestion and in order.
 * It pulls out the postal code, region, city, street, house, block, flat and optional map
 * coordinates, and keeps the whole suggestion object alongside them.
 */
package com.tallebex.stroyland.android.ui.models.mappers.dadata

import com.google.android.gms.maps.model.LatLng
import com.tallebex.stroyland.android.api.response.dadata.SuggestionsItem
import com.tallebex.stroyland.android.ui.models.ui.UiNewAddressItem

object DadataAddressMapper {

    fun map(suggestions: List<SuggestionsItem>): List<UiNewAddressItem>{
        val result = arrayListOf<UiNewAddressItem>()
        suggestions.forEach {
            val coordinateLat = it.data.geoLat ?: ""
            val coordinateLng = it.data.geoLon ?: ""
            val coordinates = if(coordinateLat.isNotEmpty() && coordinateLng.isNotEmpty()){
                LatLng(coordinateLat.toDouble(), coordinateLng.toDouble())
            } else {
                null
            }

            // City falls back to settlementWithType, then to an empty string. The whole suggestion
            // is kept in suggestion.
            result.addAll(arrayOf(UiNewAddressItem(
                fullAddress = it.value ?: "",
                index = it.data?.postalCode ?: "",
                region = it.data?.region ?: "",
                city = it.data?.cityWithType ?: it.data?.settlementWithType ?: "",
                street = it.data?.streetWithType ?: "",
                house = it.data?.house ?: "",
                block = it.data?.block ?: "",
                flat = it.data?.flat ?: "",
                coordinates = coordinates,
                suggestion = it
            )))
        }

        return result
    }
}
