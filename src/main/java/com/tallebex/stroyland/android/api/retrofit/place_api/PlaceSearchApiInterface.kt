/*
 * Declares one Retrofit GET call for nearby places; the location string, integer radius and key go
 * as query parameters, and the parsed result arrives as a Single.
 */
package com.tallebex.stroyland.android.api.retrofit.place_api

import com.tallebex.stroyland.android.api.response.place_api.search.PlaceSearchResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface PlaceSearchApiInterface {

    @GET("nearbysearch/json")
    fun getPlaceInfo(
        @Query("location") locationCoordinates: String,
        @Query("radius") radius: Int,
        @Query("key") key: String
    ): Single<PlaceSearchResponse>
}
