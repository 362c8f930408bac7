/*
 * Wraps the payload read from the JSON key request_action_detail and defaults to an empty data
 * object.
 */
package com.tallebex.stroyland.android.api.response.action.detail

import com.google.gson.annotations.SerializedName

data class ActionDetailResponse(
    @SerializedName("request_action_detail") val responseActionDetail: ActionDetailResponseData = ActionDetailResponseData()
)
