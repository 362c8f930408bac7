/*
 * Holds the properties of one delivery map entry as Gson reads them from JSON, with each
 * serialized key matching its property name. The class has no logic of its own: deserialization
 * fills it in, and the values are only read afterwards. Because the fields are immutable vals,
 * copy() is the way to derive a changed entry.
 */
package com.tallebex.stroyland.android.api.response.delivery.map

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson can
 * call. When the response leaves out a key, courier and unloading stay empty strings and the
 * numeric fields stay null. The delivery, deltime, exdel, nolift and lift groups each have
 * suffixes 2 through 8. A missing value such as lift5 therefore reads as null, not 0, and callers
 * must handle null separately from a real zero.
 */
data class DeliveryMapProperties(
    @SerializedName("courier")
    val courier: String = "",
    @SerializedName("delivery2")
    val delivery2: Int? = null,
    @SerializedName("delivery3")
    val delivery3: Int? = null,
    @SerializedName("delivery4")
    val delivery4: Int? = null,
    @SerializedName("delivery5")
    val delivery5: Int? = null,
    @SerializedName("delivery6")
    val delivery6: Int? = null,
    @SerializedName("delivery7")
    val delivery7: Int? = null,
    @SerializedName("delivery8")
    val delivery8: Int? = null,
    @SerializedName("deltime2")
    val deltime2: Int? = null,
    @SerializedName("deltime3")
    val deltime3: Int? = null,
    @SerializedName("deltime4")
    val deltime4: Int? = null,
    @SerializedName("deltime5")
    val deltime5: Int? = null,
    @SerializedName("deltime6")
    val deltime6: Int? = null,
    @SerializedName("deltime7")
    val deltime7: Int? = null,
    @SerializedName("deltime8")
    val deltime8: Int? = null,
    @SerializedName("exdel2")
    val exdel2: Int? = null,
    @SerializedName("exdel3")
    val exdel3: Int? = null,
    @SerializedName("exdel4")
    val exdel4: Int? = null,
    @SerializedName("exdel5")
    val exdel5: Int? = null,
    @SerializedName("exdel6")
    val exdel6: Int? = null,
    @SerializedName("exdel7")
    val exdel7: Int? = null,
    @SerializedName("exdel8")
    val exdel8: Int? = null,
    @SerializedName("nolift2")
    val nolift2: Int? = null,
    @SerializedName("nolift3")
    val nolift3: Int? = null,
    @SerializedName("nolift4")
    val nolift4: Int? = null,
    @SerializedName("nolift5")
    val nolift5: Int? = null,
    @SerializedName("nolift6")
    val nolift6: Int? = null,
    @SerializedName("nolift7")
    val nolift7: Int? = null,
    @SerializedName("nolift8")
    val nolift8: Int? = null,
    @SerializedName("lift2")
    val lift2: Int? = null,
    @SerializedName("lift3")
    val lift3: Int? = null,
    @SerializedName("lift4")
    val lift4: Int? = null,
    @SerializedName("lift5")
    val lift5: Int? = null,
    @SerializedName("lift6")
    val lift6: Int? = null,
    @SerializedName("lift7")
    val lift7: Int? = null,
    @SerializedName("lift8")
    val lift8: Int? = null,
    @SerializedName("unloading")
    val unloading: String = ""
)
