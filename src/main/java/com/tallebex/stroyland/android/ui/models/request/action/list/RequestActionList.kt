/*
 * Request body for a paged action list, with its parameters inside a BaseParams envelope under the
 * key request_action_list.
 */
package com.tallebex.stroyland.android.ui.models.request.action.list

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestActionList (
    @SerializedName("request_action_list")
    var request_action_list : BaseParams<RequestActionListParams> = BaseParams(),
)
