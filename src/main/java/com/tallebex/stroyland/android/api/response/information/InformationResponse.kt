package com.tallebex.stroyland.android.api.response.information

import com.google.gson.annotations.SerializedName

/**
 * Получение прочей информации
 */

data class InformationResponse(
    @SerializedName("request_information")
    val requestInformation: ResponseInformationData = ResponseInformationData()
)
