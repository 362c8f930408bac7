/*
 * Declares the Retrofit endpoints behind DadataApi. Each posts its request object as the body to a
 * path relative to the Retrofit base URL and returns a Single of DadataAddressResponse that
 * performs the call only when subscribed.
 */
package com.tallebex.stroyland.android.api.retrofit.dadata

import com.tallebex.stroyland.android.api.response.dadata.DadataAddressResponse
import com.tallebex.stroyland.android.ui.models.request.dadata.address.RequestDadataAddress
import com.tallebex.stroyland.android.ui.models.request.dadata.address_restricted.RequestDadataAddressRestricted
import com.tallebex.stroyland.android.ui.models.request.dadata.coordinates.RequestDadataAddressByCoordinates

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface DadataApiInterface {

    @POST("suggestions/api/4_1/rs/geolocate/address")
    fun getDadataAddressByCoordinates(
        @Body address: RequestDadataAddressByCoordinates
    ): Single<DadataAddressResponse>

    @POST("suggestions/api/4_1/rs/suggest/address")
    fun getDadataAddress(
        @Body address: RequestDadataAddress
    ): Single<DadataAddressResponse>

    /**
     * Shares its path with getDadataAddress; the two differ only in the request type serialized as
     * the body.
     */
    @POST("suggestions/api/4_1/rs/suggest/address")
    fun getDadataRestrictedAddress(
        @Body address: RequestDadataAddressRestricted
    ): Single<DadataAddressResponse>
}
