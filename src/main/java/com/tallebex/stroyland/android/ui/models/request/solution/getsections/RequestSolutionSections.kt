/*
 * Wraps a BaseParams with no payload under the JSON key request_solution_sections, so Gson writes
 * a single named object.
 */
package com.tallebex.stroyland.android.ui.models.request.solution.getsections

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestSolutionSections(
    @SerializedName("request_solution_sections")
    var request_solution_sections: BaseParams<Unit> = BaseParams()
)
