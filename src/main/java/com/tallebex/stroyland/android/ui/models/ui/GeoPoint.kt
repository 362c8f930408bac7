/*
 * Latitude and longitude held as strings, both empty by default, with no numeric check.
 */
package com.tallebex.stroyland.android.ui.models.ui

class GeoPoint(
    val lat: String = "",

    val lon: String = ""
)
