/*
 * Wraps a BaseParams typed Any under the JSON key request_faq, defaulting to a new instance.
 */
package com.tallebex.stroyland.android.ui.models.request.information_faq

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestFaqLink(
    @SerializedName("request_faq")
    var request_faq: BaseParams<Any> = BaseParams()
)
