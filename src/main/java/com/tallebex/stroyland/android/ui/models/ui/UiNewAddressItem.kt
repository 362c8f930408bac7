/*
 * Holds one address split into parts, with its full text, optional coordinates and source
 * SuggestionsItem; instances sort by region alone.
 */
package com.tallebex.stroyland.android.ui.models.ui

import com.google.android.gms.maps.model.LatLng
import com.tallebex.stroyland.android.api.response.dadata.SuggestionsItem

class UiNewAddressItem(
    val fullAddress: String = "",

    val index: String = "",
    val region: String = "",
    val city: String = "",
    val street: String = "",
    val house: String = "",
    val block: String = "",
    val flat: String = "",

    val coordinates: LatLng? = null,
    val suggestion: SuggestionsItem = SuggestionsItem(),
    var addressId: Int = -1
) : Comparable<UiNewAddressItem> {
    /**
     * Regions compare case-sensitively by character code, so an empty region sorts first and "Z"
     * comes before "a".
     */
    override fun compareTo(other: UiNewAddressItem): Int {
        return region.compareTo(other.region)
    }
}
