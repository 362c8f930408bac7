/*
 * Holds the data part of a club card unlink reply, which is a replacement login token.
 */
package com.tallebex.stroyland.android.api.response.club_card.unlink

import com.tallebex.stroyland.android.api.response.authorization.login.LogInData

import com.google.gson.annotations.SerializedName

data class ClubCardUnlinkData(
    @SerializedName("newToken") val newToken: LogInData = LogInData()
)
