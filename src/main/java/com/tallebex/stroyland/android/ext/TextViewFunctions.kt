package com.tallebex.stroyland.android.ext

import android.widget.TextView

/**
 * Kotlin forms of the TextViewExtensionsKt helpers, so callers can import them as
 * com.tallebex.stroyland.android.ext.editText and call them on a TextView.
 */
fun TextView.createTextViewBuilder(): SpannableBuilder = TextViewExtensionsKt.createTextViewBuilder(this)

fun TextView.editText(text: String): SpannableBuilder = TextViewExtensionsKt.editText(this, text)

fun TextView.removeAllSpans() = TextViewExtensionsKt.removeAllSpans(this)
