/*
 * Hands each compare change string on unchanged for JSON parsing.
 */
package com.tallebex.stroyland.android.ui.fragments.actions.action_detail

import rx.functions.Func1

internal object CompareChangeMapper: Func1<String, String> {
    override fun call(value: String): String {
        return value.toString()
    }
}
