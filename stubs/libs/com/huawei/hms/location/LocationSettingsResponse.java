// Stand-in for Huawei location services (com.huawei.hms:location), which Maven Central does not serve: only what this app calls.
package com.huawei.hms.location;

public class LocationSettingsResponse {
}
