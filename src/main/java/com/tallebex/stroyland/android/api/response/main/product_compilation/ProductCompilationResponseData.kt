/*
 * Top-level compilation response: the data payload plus the success flag that BaseSuccess
 * requires; a body without these keys decodes as empty data with success false.
 */
package com.tallebex.stroyland.android.api.response.main.product_compilation

import com.tallebex.stroyland.android.api.response.base.BaseSuccess

import com.google.gson.annotations.SerializedName

data class ProductCompilationResponseData(
    @SerializedName("data")
    val data: ProductCompilationData = ProductCompilationData(),
    @SerializedName("success")
    override val success: Boolean = false,
) : BaseSuccess
