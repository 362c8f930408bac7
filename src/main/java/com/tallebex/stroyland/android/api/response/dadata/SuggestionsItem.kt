/*
 * One address suggestion read by Gson, with nested data plus short and unrestricted text forms.
 */
package com.tallebex.stroyland.android.api.response.dadata

import com.google.gson.annotations.SerializedName

data class SuggestionsItem(
    @SerializedName("data") val data: Data = Data(),
    @SerializedName("unrestricted_value") val unrestrictedValue: String = "",
    @SerializedName("value") val value: String? = "",
)
