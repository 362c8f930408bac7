/*
 * Pairs the action detail data with the success flag required by BaseSuccess, which defaults to
 * false when absent.
 */
package com.tallebex.stroyland.android.api.response.action.detail

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.base.BaseSuccess

data class ActionDetailResponseData(
    @SerializedName("data") val data: ActionDetailData = ActionDetailData(),
    @SerializedName("success") override val success: Boolean = false
) : BaseSuccess
