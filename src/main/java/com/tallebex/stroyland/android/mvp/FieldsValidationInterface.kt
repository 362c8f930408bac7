/*
 * Contract for Boolean checks on phone, email, password length, password match and promo code
 * input, plus returning a valid form of a phone string.
 */
package com.tallebex.stroyland.android.mvp

interface FieldsValidationInterface {
    fun getValidPhone(phone: String): String
    fun isPhoneValid(phone: String): Boolean
    fun isEmailValid(email: String): Boolean
    fun isPasswordValid(password: String): Boolean
    fun isPasswordLongEnough(password: String): Boolean
    fun isPasswordsCoincidence(password: String, repeatPassword: String): Boolean
    fun isPromoCodeValid(password: String): Boolean
}
