package com.tallebex.stroyland.android.ext

import androidx.fragment.app.DialogFragment

/**
 * Kotlin form of DialogExtensionsKt.styleDialog, called on the dialog fragment.
 */
fun DialogFragment?.styleDialog() = DialogExtensionsKt.styleDialog(this)
