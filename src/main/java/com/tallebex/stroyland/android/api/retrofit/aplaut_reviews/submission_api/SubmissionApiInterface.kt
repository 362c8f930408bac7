package com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.submission_api

import com.tallebex.stroyland.android.api.response.shoppilot_reviews.success.ShoppilotResponse
import com.tallebex.stroyland.android.ui.models.request.shoppilot_review.ShoppilotParameters

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The client sends the submission token as the Authorization header.
 */
interface SubmissionApiInterface {

    /**
     * Answers the stored review; a rejected one comes back as an HTTP error with an ErrorAnswer
     * body.
     */
    @POST("reviews")
    fun newFeedback(@Body review: ShoppilotParameters): Single<ShoppilotResponse>
}
