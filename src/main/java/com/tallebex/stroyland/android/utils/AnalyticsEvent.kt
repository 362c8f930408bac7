package com.tallebex.stroyland.android.utils

/**
 * The analytics events under their short name; the same enum as AppConstants.AnalyticsEvent.
 */
typealias AnalyticsEvent = AppConstants.AnalyticsEvent
