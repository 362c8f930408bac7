/*
 * Puts a BaseParams with an untyped payload under the JSON key request_product_compilation; the
 * default value lets it be built with no arguments.
 */
package com.tallebex.stroyland.android.ui.models.request.main.product_compilation

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestProductCompilation(
    @SerializedName("request_product_compilation")
    var request_product_compilation: BaseParams<Any> = BaseParams()
)
