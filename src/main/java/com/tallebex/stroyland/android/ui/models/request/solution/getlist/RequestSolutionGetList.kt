/*
 * Gson model that nests BaseParams carrying RequestSolutionGetListParams under the key
 * request_solution_getlist.
 */
package com.tallebex.stroyland.android.ui.models.request.solution.getlist

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

/**
 * The default BaseParams lets callers construct this with no arguments and set its fields
 * afterwards.
 */
data class RequestSolutionGetList(

    @SerializedName("request_solution_getlist")
    var request_solution_getlist: BaseParams<RequestSolutionGetListParams> = BaseParams()

)
