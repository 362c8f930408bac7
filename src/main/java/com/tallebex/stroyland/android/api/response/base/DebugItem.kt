/*
 * tokenData is typed Any, so Gson fills it with whatever JSON shape arrives.
 */
package com.tallebex.stroyland.android.api.response.base

import com.google.gson.annotations.SerializedName

data class DebugItem(@SerializedName("tokenData")
                     val tokenData: Any = Any())
