/*
 * Wraps a BaseParams with an untyped payload under the JSON key request_section, so the request
 * body has that single top-level field.
 */
package com.tallebex.stroyland.android.ui.models.request.main.main_section

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestSectionList(
    @SerializedName("request_section")
    var request_section: BaseParams<Any> = BaseParams()
)
