/*
 * Wraps the section list reply, which Gson reads from the request_solution_getlist key into
 * SolutionSectionsResponseData.
 */
package com.tallebex.stroyland.android.api.response.solutions.section_list

import com.tallebex.stroyland.android.api.response.solutions.getsections.SolutionSectionsResponseData

import com.google.gson.annotations.SerializedName

data class SolutionSectionListResponse(
    @SerializedName("request_solution_getlist")
    val responseSolutionSectionList: SolutionSectionsResponseData = SolutionSectionsResponseData(),
)
