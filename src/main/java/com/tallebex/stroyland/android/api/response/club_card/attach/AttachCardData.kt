/*
 * Inner club card attach result: a success flag, message and phone, each false or empty when
 * absent.
 */
package com.tallebex.stroyland.android.api.response.club_card.attach

import com.google.gson.annotations.SerializedName

data class AttachCardData(
    @SerializedName("success")
    val success: Boolean = false,

    @SerializedName("message")
    val message: String = "",
    @SerializedName("phone")
    val phone: String = ""
)
