package com.tallebex.stroyland.android.ui.models.manager

import android.content.Context
import androidx.annotation.StringRes

/**
 * Gives presenters and helpers the app's strings without holding a view.
 */
class ResourceManager(private val context: Context) {

    fun getString(@StringRes resId: Int): String = context.getString(resId)
}
