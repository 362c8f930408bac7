/*
 * Gson model for an address suggestion reply; a missing suggestions key leaves an empty list.
 */
package com.tallebex.stroyland.android.api.response.dadata

import com.google.gson.annotations.SerializedName

data class DadataAddressResponse(
    @SerializedName("suggestions") val suggestions: List<SuggestionsItem> = mutableListOf()
)
