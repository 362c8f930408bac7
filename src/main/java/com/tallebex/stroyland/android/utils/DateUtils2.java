/*
 * Gives the current time in seconds or milliseconds, and formats epoch milliseconds with a
 * SimpleDateFormat pattern in the UK locale and the default time zone.
 */
package com.tallebex.stroyland.android.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateUtils2 {

    public static String dateTimeFormat = "yyyy-MM-dd HH:mm";
    public static String fileNameFormat = "dd_MM_yyyy_HH_mm";

    public static final long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    public static final long nowMillis() {
        return System.currentTimeMillis();
    }

    public static final String formatNow(String format) {
        // Going through whole seconds drops the milliseconds, which the two minute-level patterns
        // above never show.
        long now = nowSeconds();
        return formatTimestamp(format, now * 1000L);
    }

    public static final String formatTimestamp(String format, long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.UK);
        String formatted = dateFormat.format(Long.valueOf(timestamp));
        return formatted;
    }
}
