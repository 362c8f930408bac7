/*
 * Carries the phone-check result as a single Boolean, false unless the JSON sets "isRegister".
 */
package com.tallebex.stroyland.android.api.response.club_card.checkphone

import com.google.gson.annotations.SerializedName

data class CheckPhoneData(
    @SerializedName("isRegister")
    val isRegister: Boolean = false
)
