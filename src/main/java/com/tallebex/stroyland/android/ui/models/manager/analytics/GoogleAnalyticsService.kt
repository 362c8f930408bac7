/*
 * Logs events to Firebase Analytics, copying the parameter map into a Bundle where every value is
 * stored as a string.
 */
package com.tallebex.stroyland.android.ui.models.manager.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class GoogleAnalyticsService {
    //Инициализация google firebase Analytics.
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    fun reportEvent(event: String, parameters: Map<String, Any>?) {
        val bundle = Bundle()

        // A null map leaves the bundle empty; a value such as the Int 3 is stored as "3".
        parameters?.forEach { (key, value) ->
            bundle.putString(key, value.toString())
        }
        firebaseAnalytics.logEvent(event, bundle)
    }
}
