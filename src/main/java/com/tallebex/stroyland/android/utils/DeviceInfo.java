package com.tallebex.stroyland.android.utils;

/**
 * Version and device lines for the crash log.
 */
public final class DeviceInfo {

    // The version the app reports everywhere (about screen, feedback mail subject)
    private static final String APP_VERSION = "2.6.5.1 (2651)";

    private DeviceInfo() {
    }

    public static String appVersion() {
        return APP_VERSION;
    }

    /**
     * Manufacturer and model, as UiUtils.kt's getDeviceName builds them.
     */
    public static String deviceName() {
        return UiUtilsKt.getDeviceName();
    }
}
