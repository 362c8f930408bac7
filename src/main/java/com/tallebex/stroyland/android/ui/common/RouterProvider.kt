/*
 * Exposes a Cicerone Router that callers can use for navigation.
 */
package com.tallebex.stroyland.android.ui.common

import ru.terrakok.cicerone.Router

interface RouterProvider {
    val router: Router
}
