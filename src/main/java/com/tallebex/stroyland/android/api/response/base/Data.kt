/*
 * Mutable success flag that defaults to false, so an absent key reads as failure.
 */
package com.tallebex.stroyland.android.api.response.base

import com.google.gson.annotations.SerializedName

data class Data(@SerializedName("success")
                var success: Boolean = false
)
