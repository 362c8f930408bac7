/*
 * One payment option, with its id, name and whether the server reports it as selected.
 */
package com.tallebex.stroyland.android.api.response.delivery.paysystem

import com.google.gson.annotations.SerializedName

data class PaySystemItem(

    @SerializedName("id")
    val id: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("selected")
    val selected: Boolean = false

)
