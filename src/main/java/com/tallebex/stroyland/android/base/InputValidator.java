/*
 * Declares boolean checks for email, phone, passwords and codes, plus two string transforms for
 * phone input. Validator extends it without adding methods.
 */
package com.tallebex.stroyland.android.base;

/**
 * Checks of the text typed into the input fields.
 */
public interface InputValidator {

    boolean isValidEmail(String email);

    boolean isValidPasswordLength(String password);

    boolean isValidPhone(String phone);

    boolean isSame(String password, String repeatPassword);

    boolean isValidPassword(String password);

    boolean isValidCode(String password);

    String normalizeInput(String phone);

    String formatPhone(String phone);
}
