/*
 * Declares one Retrofit GET call that downloads a place photo within a maximum width and height,
 * returning the raw ResponseBody rather than a parsed model.
 */
package com.tallebex.stroyland.android.api.retrofit.place_api

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Query

interface PlacePhotosApiInterface {

    @GET("photo")
    fun getPlacePhoto(
        @Query("maxwidth") maxWidth: Int,
        @Query("maxheight") maxHeight: Int,
        @Query("photoreference") photoReference: String,
        @Query("key") key: String
    ): Single<ResponseBody>
}
