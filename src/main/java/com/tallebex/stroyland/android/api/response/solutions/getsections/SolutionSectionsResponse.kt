/*
 * Top-level model of the sections reply, whose payload arrives under the JSON key
 * request_solution_sections.
 */
package com.tallebex.stroyland.android.api.response.solutions.getsections

import com.google.gson.annotations.SerializedName

data class SolutionSectionsResponse(
    @SerializedName("request_solution_sections")
    val requestSolutionSections: SolutionSectionsResponseData = SolutionSectionsResponseData()
)
