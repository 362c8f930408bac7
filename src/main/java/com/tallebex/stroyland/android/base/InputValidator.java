package com.tallebex.stroyland.android.base;

/**
 * Checks of the text typed into the input fields.
 */
public interface InputValidator {

    boolean isValidName(String email);

    boolean isValidPhone(String password);

    boolean isValidEmail(String phone);

    boolean isSame(String password, String repeatPassword);

    boolean isValidPassword(String password);

    boolean isValidCode(String password);

    String normalizeInput(String phone);

    String formatPhone(String phone);
}
