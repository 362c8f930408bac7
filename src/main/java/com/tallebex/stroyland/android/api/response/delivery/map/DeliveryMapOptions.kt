/*
 * Holds stroke and fill colour strings, each empty when its JSON key is absent.
 */
package com.tallebex.stroyland.android.api.response.delivery.map

import com.google.gson.annotations.SerializedName

data class DeliveryMapOptions(@SerializedName("strokeColor") val strokeColor: String = "",
                              @SerializedName("fillColor") val fillColor: String = "")
