/*
 * Carries the filter rows together with a success flag and an error. It implements BaseSuccess and
 * Error so that code using those interfaces can read the outcome.
 */
package com.tallebex.stroyland.android.api.response.filters

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class FiltersResponseData(
    @SerializedName("data") val data: FiltersResponseRows = FiltersResponseRows(),
    @SerializedName("success") override val success: Boolean = false,
    @SerializedName("error") override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
