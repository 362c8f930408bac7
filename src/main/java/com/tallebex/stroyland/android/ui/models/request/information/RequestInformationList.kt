/*
 * Wraps a BaseParams typed Any under the JSON key request_information, so it carries no typed
 * payload.
 */
package com.tallebex.stroyland.android.ui.models.request.information

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestInformationList(
    @SerializedName("request_information")
    var request_information: BaseParams<Any> = BaseParams()
)
