package com.tallebex.stroyland.android.base;

/**
 * The input checks under the name some screens are injected with.
 */
public interface Validator extends InputValidator {
}
