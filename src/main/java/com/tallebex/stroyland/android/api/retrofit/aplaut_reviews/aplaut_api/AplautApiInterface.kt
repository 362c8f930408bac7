package com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api

import com.tallebex.stroyland.android.api.response.aplaut_reviews.AplautResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The client adds authentication_token, widget_id, theme_id and context to every request.
 */
interface AplautApiInterface {

    /**
     * One page of a product's reviews; page numbers start at 1.
     */
    @GET("reviews")
    fun getReviews(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("product_id") productId: Int
    ): Single<AplautResponse>
}
