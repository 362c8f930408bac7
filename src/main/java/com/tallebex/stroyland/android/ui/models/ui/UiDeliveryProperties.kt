/*
 * Holds read-only delivery settings: a name, courier and unloading string, plus integer fields in
 * groups numbered 2 through 8 for delivery, deltime, exdel, nolift and lift.
 */
package com.tallebex.stroyland.android.ui.models.ui

/**
 * Every parameter has a default, so callers can pass only the values they have by name; any
 * integer left unset reads as zero and any string as empty.
 */
class UiDeliveryProperties(
    val name: String = "",
    val courier: String = "",
    val delivery2: Int = 0,
    val delivery3: Int = 0,
    val delivery4: Int = 0,
    val delivery5: Int = 0,
    val delivery6: Int = 0,
    val delivery7: Int = 0,
    val delivery8: Int = 0,
    val deltime2: Int = 0,
    val deltime3: Int = 0,
    val deltime4: Int = 0,
    val deltime5: Int = 0,
    val deltime6: Int = 0,
    val deltime7: Int = 0,
    val deltime8: Int = 0,
    val exdel2: Int = 0,
    val exdel3: Int = 0,
    val exdel4: Int = 0,
    val exdel5: Int = 0,
    val exdel6: Int = 0,
    val exdel7: Int = 0,
    val exdel8: Int = 0,
    val nolift2: Int = 0,
    val nolift3: Int = 0,
    val nolift4: Int = 0,
    val nolift5: Int = 0,
    val nolift6: Int = 0,
    val nolift7: Int = 0,
    val nolift8: Int = 0,
    val lift2: Int = 0,
    val lift3: Int = 0,
    val lift4: Int = 0,
    val lift5: Int = 0,
    val lift6: Int = 0,
    val lift7: Int = 0,
    val lift8: Int = 0,
    val unloading: String = ""
)
