/*
 * Delivery parameters: the basket lines, written under the JSON key basket and starting empty.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.main

import com.google.gson.annotations.SerializedName

data class RequestDeliveryParams(
    @SerializedName("basket")
    var delivery_data_list: ArrayList<RequestDelivery> = arrayListOf()
)
