package com.tallebex.stroyland.android.api.retrofit

import i.c.b0.c

internal class IgnoreErrorConsumer<T> : c<Throwable> {

    /**
     * Every error is swallowed here, neither logged nor reported.
     */
    override fun accept(t: Throwable?) {
        // do nothing
    }

    companion object {
        val instance = IgnoreErrorConsumer<Any>()
    }
}
