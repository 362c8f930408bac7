package com.tallebex.stroyland.android.utils;

import java.util.regex.Pattern;

/**
 * Text checks shared by the password forms, reached through getInstance().
 */
public final class Utils {

    private static final Utils instance = new Utils();

    // Any letter of the Cyrillic block, Ё and ё included
    private static final Pattern CYRILLIC = Pattern.compile("[\\u0400-\\u04FF]");

    private Utils() {
    }

    public static Utils getInstance() {
        return instance;
    }

    /**
     * True when the text holds no Cyrillic letter; an empty text passes.
     */
    public boolean hasNoCyrillic(String text) {
        return !CYRILLIC.matcher(text).find();
    }
}
