/*
 * A Gson-parsed pair of the st string and its integer amount from search JSON.
 */
package com.tallebex.stroyland.android.api.response.search.diginetica

import com.google.gson.annotations.SerializedName

data class DigineticaSts(
    @SerializedName("st")
    val st: String = "",
    @SerializedName("amount")
    val amount: Int = 0
)
