package com.tallebex.stroyland.android.utils

import android.view.View
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen

/**
 * Kotlin forms of ViewExtensions.navigateToWithDelay and ViewLayoutUtils.runOnLayout, called on
 * the router or the view.
 */
fun Router.navigateToWithDelay(screen: Screen, delayMillis: Long) =
    ViewExtensions.navigateToWithDelay(this, screen, delayMillis)

fun <T : View> T?.runOnLayout(oneShot: Boolean = true, block: (T) -> Unit) =
    ViewLayoutUtils.runOnLayout<T>(this, oneShot, block)
