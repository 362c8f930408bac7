/*
 * Gson payload that pairs an integer id with an address string, which default to zero and empty.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.addresses.edit

import com.google.gson.annotations.SerializedName

data class RequestEditAddressParams(

    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("address")
    val address: String = ""

)
