/*
 * Gson model for the fast-search payload, holding a success flag required by BaseSuccess and the
 * nested results, each defaulting when absent.
 */
package com.tallebex.stroyland.android.api.response.search.fast

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.base.BaseSuccess

data class ResponseSearchFastData(

    @SerializedName("data")
    val data: SearchFastData = SearchFastData(),

    @SerializedName("success")
    override val success: Boolean = false

) : BaseSuccess
