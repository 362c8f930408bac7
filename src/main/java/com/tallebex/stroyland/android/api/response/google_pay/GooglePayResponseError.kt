/*
 * Models the error object in a Google Pay order reply; since every field has a default,
 * GooglePayResponseError() builds an empty one with code 0.
 */
package com.tallebex.stroyland.android.api.response.google_pay

import com.google.gson.annotations.SerializedName

data class GooglePayResponseError(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("description") val description: String = "",
    @SerializedName("message")val message: String? = null,
    @SerializedName("name") val name: String? = null
)
