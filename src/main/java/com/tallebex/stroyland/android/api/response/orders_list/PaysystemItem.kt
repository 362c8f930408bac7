/*
 * Names one pay system by id, with both fields defaulting to empty strings.
 */
package com.tallebex.stroyland.android.api.response.orders_list

import com.google.gson.annotations.SerializedName

data class PaysystemItem(

    @SerializedName("name")
    val name: String = "",

    @SerializedName("id")
    val id: String = ""
)
