/*
 * Generic Gson-mapped reply envelope; every parameter has a default, so Kotlin supplies a no-arg
 * constructor and keys absent from the JSON keep those defaults.
 */
package com.tallebex.stroyland.android.api.response.base

import com.google.gson.annotations.SerializedName

class BaseResponse<T>(
    @SerializedName("answer") val answer: T? = null,
    @SerializedName("data")
    val data: Data = Data(),
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("isRefresh")
    val isRefresh: Boolean = false)
