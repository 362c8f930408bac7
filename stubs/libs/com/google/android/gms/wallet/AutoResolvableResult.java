// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which Maven Central does not serve: only what this app calls.
package com.google.android.gms.wallet;

import android.content.Intent;

public interface AutoResolvableResult {
    void putIntoIntent(Intent intent);
}
