/*
 * Carries the sections payload, with the rows nested in data, plus a success flag read from the
 * key success that fills the BaseSuccess contract.
 */
package com.tallebex.stroyland.android.api.response.solutions.getsections

import com.tallebex.stroyland.android.api.response.base.BaseSuccess

import com.google.gson.annotations.SerializedName

data class SolutionSectionsResponseData(
    @SerializedName("data")
    val data: SolutionDataRows = SolutionDataRows(),
    @SerializedName("success")
    override val success: Boolean = false
) : BaseSuccess
