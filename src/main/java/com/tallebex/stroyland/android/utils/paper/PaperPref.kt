package com.tallebex.stroyland.android.utils.paper

import g.b.a.d

object PaperPref : d() {
    var bearerToken by n()
    var refreshToken by n()
    var clientId by n()
    var deviceId by n()
    var baseUrl by n("https://store.example")
    var selectedLocation by n()

    var isAuthorization: Boolean by c(false)
    var isFirstLaunch: Boolean by c(true)
}
