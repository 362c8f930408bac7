// Stand-in for Huawei location services (com.huawei.hms:location), which Maven Central does not serve: only what this app calls.
// HMS Core is absent, so the settings check fails with an ApiException (SERVICE_MISSING).
package com.huawei.hms.location;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class SettingsClient {

    SettingsClient(Context context) {
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        return LocationServices.notAvailable();
    }
}
