// Stand-in for Huawei location services (com.huawei.hms:location), which Maven Central does not serve: only what this app calls.
// HMS Core is absent, so no location is ever delivered: every request fails with an ApiException
// (SERVICE_MISSING) and registered callbacks are never called.
package com.huawei.hms.location;

import android.content.Context;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

public class FusedLocationProviderClient {

    FusedLocationProviderClient(Context context) {
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return LocationServices.notAvailable();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return LocationServices.notAvailable();
    }
}
