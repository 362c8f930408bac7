/*
 * Nests BaseParams carrying RequestSolutionByIdParams under the request_solution_by_id key, which
 * Gson writes as one named field.
 */
package com.tallebex.stroyland.android.ui.models.request.solution.getsolutionbyid

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

class RequestSolutionById(
    @SerializedName("request_solution_by_id")
    var request_solution_by_id: BaseParams<RequestSolutionByIdParams> = BaseParams()
)
