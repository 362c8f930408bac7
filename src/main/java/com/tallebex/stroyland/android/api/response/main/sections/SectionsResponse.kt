/*
 * Top-level sections reply whose only field is read from the request_section key.
 */
package com.tallebex.stroyland.android.api.response.main.sections

import com.google.gson.annotations.SerializedName

data class SectionsResponse(
    @SerializedName("request_section")
    val requestSection: ResponseSectionData = ResponseSectionData()
)
