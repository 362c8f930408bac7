/*
 * Checks whether Google Play services or Huawei Mobile Services can be used on a device, and
 * converts LatLng values between the two map libraries' model classes, one at a time or as a list.
 * A null Context makes both checks return false without calling either availability API, and each
 * conversion copies the latitude and longitude fields straight across.
 */
package com.tallebex.stroyland.android.utils.hms;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.huawei.hms.api.HuaweiApiAvailability;

import java.util.ArrayList;
import java.util.List;

public final class MapServicesKt {

    // 0 is the success result code of both availability checks
    public static final boolean isGmsAvailable(Context context) {
        return context != null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    public static final boolean isHmsAvailable(Context context) {
        return (context != null) && (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == 0);
    }

    /**
     * Field latitude goes to the first argument and longitude to the second, the same order toHmsLatLng uses.
     */
    public static final LatLng toGmsLatLng(com.huawei.hms.maps.model.LatLng latLng) {
        return new LatLng(
                latLng.latitude,
                latLng.longitude
        );
    }

    /**
     * Builds a new ArrayList in input order, so an empty list gives an empty result; a null
     * element fails when toGmsLatLng reads its fields.
     */
    public static final List<LatLng> toGmsLatLngList(List<? extends com.huawei.hms.maps.model.LatLng> latLngs) {
        List<LatLng> list = new ArrayList<>();
        for (com.huawei.hms.maps.model.LatLng item : latLngs) {
            list.add(toGmsLatLng(item));
        }

        return list;
    }

    public static final com.huawei.hms.maps.model.LatLng toHmsLatLng(LatLng latLng) {
        return new com.huawei.hms.maps.model.LatLng(
                latLng.latitude,
                latLng.longitude
        );
    }
}
