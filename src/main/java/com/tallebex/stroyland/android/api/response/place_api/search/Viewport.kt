/*
 * Gson model pairing southwest and northeast corners; a missing corner falls back to a default
 * instance.
 */
package com.tallebex.stroyland.android.api.response.place_api.search

import com.google.gson.annotations.SerializedName

data class Viewport (
    @SerializedName("southwest") val southwest: Southwest = Southwest(),
    @SerializedName("northeast") val northeast: Northeast = Northeast()
)
