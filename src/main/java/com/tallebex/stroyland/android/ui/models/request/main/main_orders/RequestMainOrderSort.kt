/*
 * Optional sort spec with the field to sort by and a sort value, both nullable and null by
 * default.
 */
package com.tallebex.stroyland.android.ui.models.request.main.main_orders

import com.google.gson.annotations.SerializedName

data class RequestMainOrderSort(
    @SerializedName("field")
    var field: String? = null,

    @SerializedName("sort")
    var sort: String? = null
)
