/*
 * Gson maps one entry of the solution-sections reply, with its id, name and picture string, into
 * this class.
 */
package com.tallebex.stroyland.android.api.response.solutions.getsections

import com.google.gson.annotations.SerializedName

data class ResponseSolutionDataItem(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("picture")
    val picture: String = ""
)
