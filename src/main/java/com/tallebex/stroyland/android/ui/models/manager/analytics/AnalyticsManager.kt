/*
 * Sends each analytics event to both AppMetrica and Firebase with the same event name and
 * parameter map. The typed helpers wrap one string argument (two for categories) in a map under
 * fixed keys. They then either go through sendEvent or call both reporters directly, with the same
 * effect either way. startAnalytics is meant to run once before any event is sent, and it
 * activates only the AppMetrica side.
 */
package com.tallebex.stroyland.android.ui.models.manager.analytics

import com.tallebex.stroyland.android.utils.AppConstants.AnalyticsEvent

/**
 * Parameter keys shared by both reporters; Firebase receives each value as its toString text.
 */
private const val ORDER_NUMBER = "order_id"
private const val BANNER_ID = "banner_id"
private const val FACE_STATUS = "face_status"
private const val ID_CATEGORY = "id_category"
private const val NAME_CATEGORY = "name_category"
private const val PRODUCT_ID = "product_id"


class AnalyticsManager(
    private val appMetricaAnalyticsService: AppMetricaAnalyticsService,
    private val googleAnalyticsService: GoogleAnalyticsService
) {

    fun startAnalytics() {
        appMetricaAnalyticsService.activateAnalytics()
    }

    /**
     * A null parameter map is handed to both reporters unchanged, and the Firebase side then logs
     * the event with an empty bundle.
     */
    fun sendEvent(event: AnalyticsEvent, parameters: Map<String, Any>? = null) {
        appMetricaAnalyticsService.reportEvent(event.event, parameters)
        googleAnalyticsService.reportEvent(event.event, parameters)
    }

    fun sendBannerEvent(bannerId: String) {
        val event = AnalyticsEvent.TapOnBanner
        val map = mapOf(BANNER_ID to bannerId)
        appMetricaAnalyticsService.reportEvent(event.event, map)
        googleAnalyticsService.reportEvent(event.event, map)
    }

    fun sendCategoryTransitionEvent(categoryId: String, categoryName: String) {

        sendEvent(
            AnalyticsEvent.TapOnCategoryMainMenu, mapOf(
                ID_CATEGORY to categoryId,
                NAME_CATEGORY to categoryName
            )
        )
    }

    fun sendRegComplete(faceStatus: String) {
        val event = AnalyticsEvent.TapOnRegistrationButton
        val map = mapOf(FACE_STATUS to faceStatus)
        appMetricaAnalyticsService.reportEvent(event.event, map)
        googleAnalyticsService.reportEvent(event.event, map)
    }

    fun sendGeneratedOrderEvent(orderNumber: String) {
        sendEvent(
            AnalyticsEvent.OrderHasBeenGenerated, mapOf(
                ORDER_NUMBER to orderNumber
            )
        )
    }
    fun sendAddTOBasketEvent(productId: String) {
        val event = AnalyticsEvent.ProductAddedToBasket
        val map = mapOf(PRODUCT_ID to productId)
        appMetricaAnalyticsService.reportEvent(event.event, map)
        googleAnalyticsService.reportEvent(event.event, map)
    }
}
