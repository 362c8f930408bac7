// Stand-in for Huawei location services (com.huawei.hms:location), which Maven Central does not serve: only what this app calls.
package com.huawei.hms.location;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

/**
 * Unlike Location Kit, which works through HMS Core, the settings client made here answers with
 * notAvailable's task, already failed with SERVICE_MISSING.
 */
public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }

    static <T> Task<T> notAvailable() {
        return Tasks.fromException(new ApiException(
                new Status(ConnectionResult.SERVICE_MISSING, "HMS Core is not available")));
    }
}
