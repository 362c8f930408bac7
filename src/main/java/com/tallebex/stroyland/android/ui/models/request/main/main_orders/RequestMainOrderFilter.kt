/*
 * Optional filter criteria for an orders request; every field is nullable and defaults to null,
 * and id holds a list of strings.
 */
package com.tallebex.stroyland.android.ui.models.request.main.main_orders

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class RequestMainOrderFilter (
    @SerializedName("id")
    var id: ArrayList<String>? = null,

    @SerializedName("ignoreHideinlist")
    var ignoreHideinlist: String? = null,

    @SerializedName("sectionId")
    var sectionId: String? = null,

    @SerializedName("propertyHitValue")
    var propertyHitValue: String? = null,

    @SerializedName("PROPERTY_CHERNAYA_PYATNITSA")
    var saleProperty : Int? = null
)
