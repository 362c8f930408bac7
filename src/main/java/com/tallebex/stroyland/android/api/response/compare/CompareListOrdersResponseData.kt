/*
 * Models the body of the compare list reply. It has the rows-and-navigation payload, a success
 * flag and an error object, exposed through the BaseSuccess and Error interfaces for shared
 * handling.
 */
package com.tallebex.stroyland.android.api.response.compare

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

class CompareListOrdersResponseData(
    @SerializedName("data") val data: CompareListOrdersData,
    @SerializedName("succsess") override val success: Boolean = false,
    @SerializedName("error") override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
