/*
 * Groups the parsed data, success flag and error of a Google Pay order request, and implements
 * BaseSuccess so callers read success through the shared interface.
 */
package com.tallebex.stroyland.android.api.response.google_pay

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.google.gson.annotations.SerializedName

data class OrderGooglePayResponseData(
    @SerializedName("data") val data: OrderGooglePayData,
    @SerializedName("success") override val success: Boolean = false,
    @SerializedName("error") val error: GooglePayResponseError = GooglePayResponseError()
): BaseSuccess
