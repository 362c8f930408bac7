/*
 * Pairs a sections payload with a success flag; because every field has a default, an empty
 * instance can stand for absent data.
 */
package com.tallebex.stroyland.android.api.response.main.sections

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.base.BaseSuccess

data class ResponseSectionData(
    @SerializedName("data")
    val data: SectionData = SectionData(),
    @SerializedName("success")
    override val success: Boolean = false
) : BaseSuccess
