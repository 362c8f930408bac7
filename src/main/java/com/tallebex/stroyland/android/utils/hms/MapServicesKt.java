package com.tallebex.stroyland.android.utils.hms;

import android.content.Context;

import com.google.android.gms.common.e_2;
import com.google.android.gms.maps.model.LatLng;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.maps.l.h_2;

import java.util.ArrayList;
import java.util.List;

public final class MapServicesKt {

    // 0 is the success result code of both availability checks
    public static final boolean isGmsAvailable(Context context) {
        return context != null && e_2.r().i(context) == 0;
    }

    public static final boolean isHmsAvailable(Context context) {
        return (context != null) && (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == 0);
    }

    /**
     * Field a goes to the first argument and b to the second, the same order toHmsLatLng uses.
     */
    public static final LatLng toGmsLatLng(h_2 latLng) {
        return new LatLng(
                latLng.a,
                latLng.b
        );
    }

    public static final List<LatLng> toGmsLatLngList(List<? extends h_2> latLngs) {
        // Keeps the input order; empty input gives an empty list.
        List<LatLng> list = new ArrayList<>();
        for (h_2 item : latLngs) {
            list.add(toGmsLatLng(item));
        }

        return list;
    }

    public static final h_2 toHmsLatLng(LatLng latLng) {
        return new h_2(
                latLng.a,
                latLng.b
        );
    }
}
