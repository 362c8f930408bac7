/*
 * Club card info reply mapped by Gson: the card payload sits beside a success flag and an error
 * block. Every parameter has a default, so Kotlin also generates a no-argument constructor, and a
 * key missing from the JSON keeps its default instead of becoming null.
 */
package com.tallebex.stroyland.android.api.response.club_card.info

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

/**
 * Error is written fully qualified because an unqualified Error would resolve to kotlin.Error,
 * since this file does not import the project interface.
 */
data class ResponseCardInfoData(
    /**
     * Данные карты
     */
    @SerializedName("data")
    val data: CardInfoData = CardInfoData(),

    /**
     * Критерий успешной выгрузки
     */
    @SerializedName("success")
    override val success: Boolean = false,

    /**
     * Облако данных в случае непредвиденных ситуаций
     */
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
) : BaseSuccess, com.tallebex.stroyland.android.api.response.base.Error
