/*
 * Declares the city-data request and a static helper that fills in Kotlin-style default arguments
 * before delegating to the implementation.
 */
package com.tallebex.stroyland.android.presenter.taldavel.city;

public interface CurrentCityContract {

    void getCurrentCityData(String city, int code);

    final class CurrentCityContractDefaults {
        // Kotlin default arguments: bit 0 of mask defaults city to "", bit 1 defaults code to -1
        public static /* synthetic */ void getCurrentCityData$default(CurrentCityContract currentCityContract, String city, int code, int mask, Object handler) {
            // A non-null handler marks a super call through the defaults path, which this helper
            // refuses with an exception.
            if (handler != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("Super calls with default arguments not supported in this target, function: ");
                sb.append("getCurrentCityData");
                throw new UnsupportedOperationException(sb.toString());
            }
            if ((mask & 1) != 0) {
                city = "";
            }
            if ((mask & 2) != 0) {
                code = -1;
            }
            // Example: mask 3 sets both bits, so the call becomes getCurrentCityData("", -1); mask
            // 0 passes both arguments through unchanged.
            currentCityContract.getCurrentCityData(city, code);
        }
    }
}
