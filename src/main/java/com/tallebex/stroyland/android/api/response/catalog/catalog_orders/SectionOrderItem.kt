/*
 * Gson model for one section entry with an id, a name and a picture string. Absent fields become 0
 * or "". It is a plain class, so instances compare by identity.
 */
package com.tallebex.stroyland.android.api.response.catalog.catalog_orders

import com.google.gson.annotations.SerializedName

class SectionOrderItem(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("picture")
    val picture: String = ""
)
