/*
 * Runs the stored action on each call and ignores the Unit value it receives.
 */
package com.tallebex.stroyland.android.api.retrofit

import io.reactivex.functions.Consumer

internal class ActionConsumer<T>(private val action: () -> Unit) : Consumer<Unit> {
    override fun accept(result: Unit?) {
        action()
    }
}
