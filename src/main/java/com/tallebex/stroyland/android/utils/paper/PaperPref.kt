/*
 * Keeps session and app settings as Kotpref properties, so every read and write goes through the
 * preferences of this single object.
 */
package com.tallebex.stroyland.android.utils.paper

import com.chibatching.kotpref.KotprefModel

object PaperPref : KotprefModel() {
    var bearerToken by stringPref()
    var refreshToken by stringPref()
    var clientId by stringPref()
    var deviceId by stringPref()
    var baseUrl by stringPref("https://store.example")
    var selectedLocation by stringPref()

    var isAuthorization: Boolean by booleanPref(false)
    /**
     * Starts as true until something writes false.
     */
    var isFirstLaunch: Boolean by booleanPref(true)
}
