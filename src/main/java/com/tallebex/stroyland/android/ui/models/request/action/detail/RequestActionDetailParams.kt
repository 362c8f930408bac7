/*
 * Names the single action whose detail is requested, by its id.
 */
package com.tallebex.stroyland.android.ui.models.request.action.detail

import com.google.gson.annotations.SerializedName

data class RequestActionDetailParams (
    @SerializedName("id")
    var id : Int,
)
