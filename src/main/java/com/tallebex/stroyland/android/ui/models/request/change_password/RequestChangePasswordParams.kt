/*
 * Three string fields that Gson writes under matching JSON keys; the defaults let the class be
 * built with no arguments.
 */
package com.tallebex.stroyland.android.ui.models.request.change_password

import com.google.gson.annotations.SerializedName

data class RequestChangePasswordParams(
  @SerializedName("newPassword") var newPassword: String = "",
  @SerializedName("newConfirmPassword") var newConfirmPassword: String = "",
  @SerializedName("oldPassword") var oldPassword: String = "")
