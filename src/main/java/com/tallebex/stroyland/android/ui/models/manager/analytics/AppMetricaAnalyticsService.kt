package com.tallebex.stroyland.android.ui.models.manager.analytics

import android.app.Application
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.metrica.push.YandexMetricaPush

class AppMetricaAnalyticsService(aplication: Application) {

    private val aplication = aplication

    fun activateAnalytics() {
        // Activation must come before any reportEvent call reaches AppMetrica. The key is a
        // well-formed placeholder: there is no AppMetrica account here.
        val config = YandexMetricaConfig.newConfigBuilder("00000000-0000-4000-8000-000000000000").build()
        // Initializing the AppMetrica
        YandexMetrica.activate(aplication.applicationContext, config)
        // Automatic tracking of user activity
        YandexMetrica.enableActivityAutoTracking(aplication)

        // Push initialisation runs after AppMetrica is activated; keep this order.
        YandexMetricaPush.init(aplication.applicationContext)
    }

    fun getAplication(): Application {
        return aplication
    }

    fun reportEvent(event: String, parameters: Map<String, Any>?) {
        YandexMetrica.reportEvent(event, parameters)
    }
}
