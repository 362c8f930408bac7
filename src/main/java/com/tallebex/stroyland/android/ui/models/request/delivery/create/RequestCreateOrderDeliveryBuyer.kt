/*
 * Holds the buyer's contact details for an order creation request; every field defaults to an
 * empty string rather than null.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.create

import com.google.gson.annotations.SerializedName

data class RequestCreateOrderDeliveryBuyer(
    @SerializedName("name")
    var name: String = "",

    @SerializedName("phone")
    var phone: String = "",

    @SerializedName("email")
    var email: String = ""
)
