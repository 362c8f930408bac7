/*
 * Holds one store entry from the JSON reply, with each field mapped by its Gson key name.
 */
package com.tallebex.stroyland.android.api.response.delivery.pickup

import com.google.gson.annotations.SerializedName

data class StoreItem(

    @SerializedName("schedule") val schedule: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("id") val id: String = "",
    @SerializedName("products") val products: List<FewProductItem>?,
    @SerializedName("isOpened") val isOpened: Boolean = false
)
