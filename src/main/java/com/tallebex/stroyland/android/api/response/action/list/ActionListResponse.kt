package com.tallebex.stroyland.android.api.response.action.list

import com.google.gson.annotations.SerializedName

/**
 * The payload sits under the request_action_list key, not at the root.
 */
data class ActionListResponse(
    @SerializedName("request_action_list") val responseActionList: ActionListResponseData = ActionListResponseData()
)
