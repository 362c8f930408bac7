/*
 * Wraps the phone-check payload under the "request_club_card_check_phone" key, falling back to a
 * default CheckPhoneResponseData when that key is missing.
 */
package com.tallebex.stroyland.android.api.response.club_card.checkphone

import com.google.gson.annotations.SerializedName

data class CheckPhoneResponse(
    @SerializedName("request_club_card_check_phone")
    val responseCheckPhone: CheckPhoneResponseData = CheckPhoneResponseData()
)
