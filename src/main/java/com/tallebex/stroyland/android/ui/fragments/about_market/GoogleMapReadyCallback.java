/*
 * Adapts a Kotlin one-argument function to the Google Maps ready listener. When the map finishes
 * loading, onMapReady passes it to the stored function and discards the function's return value.
 */
package com.tallebex.stroyland.android.ui.fragments.about_market;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import kotlin.jvm.functions.Function1;

/** Forwards the ready Google map to the given callback. */
final class GoogleMapReadyCallback implements OnMapReadyCallback {
    private final Function1 action;

    GoogleMapReadyCallback(Function1 action) {
        this.action = action;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        action.invoke(googleMap);
    }
}
