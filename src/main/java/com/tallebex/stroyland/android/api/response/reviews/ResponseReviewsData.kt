/*
 * Carries one page of reviews together with the success flag and error object that BaseSuccess and
 * Error require.
 */
package com.tallebex.stroyland.android.api.response.reviews

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a reply missing data, success or error still yields usable empty
 * values.
 */
data class ResponseReviewsData(
    @SerializedName("data")
    val data: ReviewsData = ReviewsData(),
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
