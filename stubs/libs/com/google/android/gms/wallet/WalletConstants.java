// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which Maven Central does not serve: only what this app calls.
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
