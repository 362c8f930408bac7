/*
 * Checks form input strings through FieldsValidationInterface. Phone checks first pass the input
 * through getValidPhone, which keeps only digits, so formatting never counts toward the length.
 */
package com.tallebex.stroyland.android.utils.validator

import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.util.Patterns

import com.tallebex.stroyland.android.mvp.FieldsValidationInterface

class FieldValidator : FieldsValidationInterface {

    override fun isEmailValid(email: String): Boolean =
            !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    override fun isPasswordValid(password: String): Boolean {
        // Any string without whitespace matches, including the empty string, since * allows zero
        // characters.
        val regex = "^[\\S]*$"
        return password.matches(Regex(regex))
    }

    override fun isPhoneValid(phone: String): Boolean {
        val clearPhone: String = getValidPhone(phone)
        // Example: "+7 (900) 123-45-67" becomes "79001234567", which has 11 digits and so passes
        // the length test.
        return PhoneNumberUtils.isGlobalPhoneNumber(clearPhone) && clearPhone.length == 11
    }

    override fun getValidPhone(phone: String): String {
        return phone.replace(Regex("[^0-9]"), "")
    }

    override fun isPasswordLongEnough(password: String): Boolean {
        // Length counts UTF-16 chars, so six characters is the minimum.
        return password.length >= 6
    }

    override fun isPasswordsCoincidence(password: String, repeatPassword: String): Boolean {
        return password == repeatPassword
    }

    override fun isPromoCodeValid(password: String): Boolean {
        // Allows only Latin and Cyrillic letters and digits; the empty string also matches.
        val regex = "^[a-zа-яA-ZА-Я0-9]*\$"
        return password.matches(Regex(regex))
    }
}
