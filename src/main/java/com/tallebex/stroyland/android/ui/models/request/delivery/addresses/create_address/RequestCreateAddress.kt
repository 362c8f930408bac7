/*
 * Gson payload with one address string under the key address, empty by default.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.addresses.create_address

import com.google.gson.annotations.SerializedName

data class RequestCreateAddress(

    @SerializedName("address")
    val address: String = ""

)
