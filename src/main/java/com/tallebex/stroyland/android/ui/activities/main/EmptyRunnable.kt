/*
 * Singleton Runnable whose run does nothing; MainActivity posts it through a Handler.
 */
package com.tallebex.stroyland.android.ui.activities.main

object EmptyRunnable : Runnable {
    override fun run() {}
}
