package com.tallebex.stroyland.android.api.response.club_card.info

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Файл ответа на запрос Инфо о клубной карте
 */
data class CardInfoData(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("cardAttached")
    val cardAttached: Boolean = false,
    @SerializedName("clientInfoComplex")
    val clientInfoComplex: Boolean = false,
    @SerializedName("maxPercent")
    val maxPercent: Int = 0,
    @SerializedName("minAmount")
    val minAmount: Double = 0.0,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("clientName")
    val clientName: String? = null,
    @SerializedName("bonusGrant")
    val bonusGrant: Double = 0.0,
    @SerializedName("bonusWait")
    val bonusWait: Double = 0.0,
    @SerializedName("barcodeCard")
    val barcodeCard: CardInfoBarcode = CardInfoBarcode(),
    @SerializedName("cards")
    val cards: ArrayList<CardInfoCards> = arrayListOf()
)
