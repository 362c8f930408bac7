/*
 * Wraps the DeleteAddress result found under the request_delete_address JSON key.
 */
package com.tallebex.stroyland.android.api.response.delivery.addresses.delete

import com.google.gson.annotations.SerializedName

data class DeleteAddressResponse(
    @SerializedName("request_delete_address")
    val response: DeleteAddress = DeleteAddress()
)
