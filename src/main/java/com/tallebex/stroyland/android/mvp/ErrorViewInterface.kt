/*
 * View contract that shows an error for a nullable Single request, and hides it.
 */
package com.tallebex.stroyland.android.mvp

import io.reactivex.Single

interface ErrorViewInterface {
    fun <T> showError(request: Single<T>?)
    fun hideErrorFragment()
}
