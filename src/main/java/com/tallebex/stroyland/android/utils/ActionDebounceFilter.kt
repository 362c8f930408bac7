/*
 * Lets an action through only when at least `time` ms have passed since the last accepted one.
 */
package com.tallebex.stroyland.android.utils

class ActionDebounceFilter(val time: Long = 200L) {

    private var lastClickedTime: Long = 0

    private val currentTimeMs: Long
        get() = System.currentTimeMillis()

    fun filterAction(): Boolean {
        // For example, with time 200, a call 150 ms after the last accepted one returns false and
        // keeps the old timestamp. The first call always passes because lastClickedTime starts at
        // 0.
        return (currentTimeMs - lastClickedTime)
            .takeIf { it >= time }
            ?.also { lastClickedTime = currentTimeMs }
            ?.let { true }
            ?: false
    }
}
