/*
 * Integer x and y pair, both 0 by default, with no ordering defined.
 */
package com.tallebex.stroyland.android.ui.models.ui

class SolutionPoint(
    val x: Int = 0,

    val y: Int = 0
)
