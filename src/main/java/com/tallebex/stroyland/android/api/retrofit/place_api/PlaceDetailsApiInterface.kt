/*
 * Declares one Retrofit GET call that fetches details for a place id, with the key and a fields
 * selection sent as query parameters.
 */
package com.tallebex.stroyland.android.api.retrofit.place_api

import com.tallebex.stroyland.android.api.response.place_api.details.PlaceDetailsResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface PlaceDetailsApiInterface {

    @GET("details/json")
    fun getPlaceDetails(
        @Query("placeid") placeId: String,
        @Query("key") key: String,
        @Query("fields") fields: String
    ): Single<PlaceDetailsResponse>
}
