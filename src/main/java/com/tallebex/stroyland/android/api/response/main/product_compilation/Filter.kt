/*
 * Holds the propertyHitValue string of a compilation filter, empty when absent.
 */
package com.tallebex.stroyland.android.api.response.main.product_compilation

import com.google.gson.annotations.SerializedName

data class Filter(
    @SerializedName("propertyHitValue")
    val propertyHitValue: String = ""
)
