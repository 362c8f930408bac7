/*
 * Carries the minimal-version payload together with the success flag and error object it overrides
 * from BaseSuccess and Error, so shared response handling can check the outcome.
 */
package com.tallebex.stroyland.android.api.response.version

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class ResponseMinimalVersionData(
        @SerializedName("data") val data: MinimalVersionData = MinimalVersionData(),
        @SerializedName("success") override val success: Boolean = false,
        @SerializedName("error") override val error: ResponseError = ResponseError()
): BaseSuccess, Error
