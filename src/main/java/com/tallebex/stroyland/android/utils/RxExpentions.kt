/*
 * Shortcuts for view visibility and enabled state, plus helpers that reuse a Toast and run code
 * once after layout.
 */
package com.tallebex.stroyland.android.utils

import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

fun showToast(toast: Toast, message: String) {
    // A toast already on screen keeps its text and is not shown again.
    if (toast.view.windowVisibility != View.VISIBLE) {
        toast.apply {
            setText(message)
            show()
        }
    }
}

fun View.listenForDrawn(onViewDrawn: View.() -> Unit) {
    viewTreeObserver.apply {
        addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed before the callback runs, so it fires only on the first global layout
                // pass.
                this@listenForDrawn.viewTreeObserver.removeOnGlobalLayoutListener(this)
                onViewDrawn()
            }
        })
    }
}
