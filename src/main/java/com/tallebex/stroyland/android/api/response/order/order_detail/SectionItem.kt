/*
 * Pairs a section id and name, both kept as strings and empty when absent.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

data class SectionItem(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = ""
)
