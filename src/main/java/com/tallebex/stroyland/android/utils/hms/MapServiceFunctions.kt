package com.tallebex.stroyland.android.utils.hms

import android.content.Context
import com.google.android.gms.maps.model.LatLng

/**
 * Kotlin forms of the MapServicesKt helpers, called on the context or the point.
 */
fun Context?.isGmsAvailable(): Boolean = MapServicesKt.isGmsAvailable(this)

fun Context?.isHmsAvailable(): Boolean = MapServicesKt.isHmsAvailable(this)

fun LatLng.toHmsLatLng(): com.huawei.hms.maps.model.LatLng = MapServicesKt.toHmsLatLng(this)
