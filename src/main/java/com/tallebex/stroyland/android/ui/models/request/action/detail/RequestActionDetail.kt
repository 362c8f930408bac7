/*
 * Request body for one action's detail, with its parameters inside a BaseParams envelope under the
 * key request_action_detail.
 */
package com.tallebex.stroyland.android.ui.models.request.action.detail

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestActionDetail (
    @SerializedName("request_action_detail")
    var request_action_detail : BaseParams<RequestActionDetailParams> = BaseParams(),
)
