/*
 * Gson payload with one integer id under the key id, zero by default.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.addresses.delete

import com.google.gson.annotations.SerializedName

data class RequestDeleteAddressParams(

    @SerializedName("id")
    val id: Int = 0

)
