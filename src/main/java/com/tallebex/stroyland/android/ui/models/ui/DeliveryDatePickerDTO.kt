/*
 * Read-only delivery date picker values. @Parcelize generates the Parcelable code, so the object
 * can be put in a Bundle.
 */
package com.tallebex.stroyland.android.ui.models.ui

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DeliveryDatePickerDTO(
    val customDayShift: String,

    val customDayInterval: String,

    val isTomorrowAvailable: Int
) : Parcelable
