/*
 * Outer envelope whose request_update_user_data key holds the update result, defaulted when
 * absent.
 */
package com.tallebex.stroyland.android.api.response.user

import com.google.gson.annotations.SerializedName

data class UpdateUserDataResponse (
    @SerializedName("request_update_user_data")
    val requestUpdateUserData: ResponseUpdateUserData = ResponseUpdateUserData()
)
