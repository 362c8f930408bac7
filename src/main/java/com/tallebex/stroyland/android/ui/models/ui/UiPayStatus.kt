/*
 * Mutable payment result: a pay type that defaults to OTHER, and an optional code, message, card
 * mask and paid flag that stay null until set.
 */
package com.tallebex.stroyland.android.ui.models.ui

data class UiPayStatus(

    var type: PayType = PayType.OTHER,

    var code: Int? = null,

    var message: String? = null,

    var cardMask: String? = null,

    var isPaidOrder: Boolean? = null

) {
    enum class PayType(val typeName: String) {
        CARD("CARD"),
        GOOGLE_PAY("Google pay"),
        SAMSUNG_PAY("Samsung Pay"),
        SBER_PAY("TaldaVel"),
        OTHER("Other")
    }
}
