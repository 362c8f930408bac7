/*
 * Carries one review entry read from JSON; every field, including rating and id, stays as text and
 * defaults to an empty string.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

data class RowsItem(
    @SerializedName("date")
    val date: String = "",
    @SerializedName("author")
    val author: String = "",
    @SerializedName("rating")
    val rating: String = "",
    @SerializedName("text")
    val text: String = "",
    @SerializedName("id")
    val id: String = ""
)
