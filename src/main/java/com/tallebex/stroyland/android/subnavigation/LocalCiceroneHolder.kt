/*
 * Keeps one Cicerone router per container tag. Each router is created on the first request for its
 * tag, so later calls with the same tag share its navigation.
 */
package com.tallebex.stroyland.android.subnavigation

import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

class LocalCiceroneHolder {
    private val containers = HashMap<String, Cicerone<Router>>()

    fun getCicerone(containerTag: String): Cicerone<Router> {
        if (!containers.containsKey(containerTag))
            containers[containerTag] = Cicerone.create()
        return containers[containerTag]!!
    }
}
