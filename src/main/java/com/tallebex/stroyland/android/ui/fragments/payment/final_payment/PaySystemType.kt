/*
 * Names payment system kinds, each with a fixed integer value; declaration order does not follow
 * those values.
 */
package com.tallebex.stroyland.android.ui.fragments.payment.final_payment

enum class PaySystemType(val value: Int) {
    IN_THE_SHOP(2),
    BY_CARD(8),
    QR_PAYMENT_SBP(26),
    AN_INVOICE_FOR_PAYMENT(24),
    APPLE_PAY(27),
    GOOGLE_PAY(28),
    SBER_PAY(29),
    SAMSUNG_PAY(30)
}
