/*
 * Top-level envelope whose "request_faq" object is parsed into RequestFaqLinkData.
 */
package com.tallebex.stroyland.android.api.response.information_faq

import com.google.gson.annotations.SerializedName

data class ResponseFaqLink(
    @SerializedName("request_faq")
    val requestSocialNetwork: RequestFaqLinkData = RequestFaqLinkData(),
)
