/*
 * Carries a new-review reply's success flag and error object through the BaseSuccess and Error
 * interfaces; missing fields fall back to false and an empty ResponseError.
 */
package com.tallebex.stroyland.android.api.response.reviews.new_review

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class NewReviewResponseData(
    @SerializedName("success") override val success: Boolean = false,
    @SerializedName("error") override val error: ResponseError = ResponseError()
): BaseSuccess, Error
