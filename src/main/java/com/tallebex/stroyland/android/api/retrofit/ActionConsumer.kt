package com.tallebex.stroyland.android.api.retrofit

import i.c.b0.c

/**
 * Ignores the Unit value and runs the action once per emission.
 */
internal class ActionConsumer<T>(private val action: () -> Unit) : c<Unit> {
    override fun accept(result: Unit?) {
        action()
    }
}
