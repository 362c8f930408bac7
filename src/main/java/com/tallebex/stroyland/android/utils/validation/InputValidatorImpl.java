/*
 * Implements Validator's checks for emails, passwords, one-time codes and phone numbers as
 * stateless methods that return a boolean or a cleaned string. isValidPhone relies on formatPhone
 * to reduce the number to digits before checking it.
 */
package com.tallebex.stroyland.android.utils.validation;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Patterns;

import com.tallebex.stroyland.android.base.Validator;

import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.text.Regex;

public final class InputValidatorImpl implements Validator {

    @Override
    public boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public boolean isValidPasswordLength(String password) {
        // A null password throws from length(); exactly 6 characters passes.
        return password.length() >= 6;
    }

    @Override
    public boolean isValidPhone(String phone) {
        String formatted = formatPhone(phone);
        // Example: "+1 (234) 567-89-01" becomes "12345678901", which has 11 digits and passes; the
        // same number without its leading country digit has 10 and fails.
        return PhoneNumberUtils.isGlobalPhoneNumber(formatted) && formatted.length() == 11;
    }

    @Override
    public boolean isSame(String password, String repeatPassword) {
        return Objects.equals(password, repeatPassword);
    }

    @Override
    public boolean isValidPassword(String password) {
        // Allows only digits and the Latin and Cyrillic letters in these ranges; the * quantifier
        // also lets an empty string match.
        Pattern PASSWORD_PATTERN = Pattern.compile("^[a-zа-яA-ZА-Я0-9]*$");
        return PASSWORD_PATTERN.matcher(password).matches();
    }

    @Override
    public boolean isValidCode(String password) {
        Pattern PASSWORD_PATTERN = Pattern.compile("^[\\S]*$");
        return PASSWORD_PATTERN.matcher(password).matches();
    }

    /**
     * Keeps only the last 10 characters of the phone number.
     */
    @Override
    public String normalizeInput(String phone) {
        String resPhone = phone;
        if (resPhone.length() > 10) {
            // Example: "12345678901" becomes "2345678901"; input of 10 characters or fewer is
            // returned unchanged.
            resPhone = resPhone.substring(resPhone.length() - 10, resPhone.length());
        }
        return resPhone;
    }

    /**
     * Removes every character that is not a digit.
     */
    @Override
    public String formatPhone(String phone) {
        return new Regex("[^0-9]").replace(phone, "");
    }
}
