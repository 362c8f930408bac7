/*
 * Top-level model of the reply for one solution, whose payload arrives under the JSON key
 * request_solution_by_id.
 */
package com.tallebex.stroyland.android.api.response.solutions.getsolutionbyid

import com.google.gson.annotations.SerializedName

data class SolutionByIdResponse(
    @SerializedName("request_solution_by_id")
    val responseSolutionById: SolutionByIdResponseData = SolutionByIdResponseData()
)
