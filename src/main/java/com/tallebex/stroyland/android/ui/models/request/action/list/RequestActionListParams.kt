/*
 * Action-list request parameters, which carry the paging window as nav.
 */
package com.tallebex.stroyland.android.ui.models.request.action.list

import com.google.gson.annotations.SerializedName

data class RequestActionListParams(
    @SerializedName("nav")
    var nav : RequestActionListNav
)
