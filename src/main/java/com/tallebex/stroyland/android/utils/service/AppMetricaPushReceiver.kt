package com.tallebex.stroyland.android.utils.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * [BroadcastReceiver] registered for AppMetrica Push broadcasts; it does not handle them.
 */
class AppMetricaPushReceiver : BroadcastReceiver() {

    /**
     * The body is empty, so every broadcast is received and dropped.
     */
    override fun onReceive(context: Context?, intent: Intent?) {

    }
}
