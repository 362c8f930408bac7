/*
 * Nests RequestChangePasswordParams inside a BaseParams that Gson writes under the JSON key
 * request_change_password.
 */
package com.tallebex.stroyland.android.ui.models.request.change_password

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestChangePassword(
  @SerializedName("request_change_password") var request_change_password: BaseParams<RequestChangePasswordParams> = BaseParams()
)
