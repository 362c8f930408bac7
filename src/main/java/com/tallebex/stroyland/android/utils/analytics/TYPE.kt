package com.tallebex.stroyland.android.utils.analytics

import com.tallebex.stroyland.android.utils.AppConstants

/**
 * The analytics event types; the same enum as AppConstants.AnalyticsEvent.
 */
typealias TYPE = AppConstants.AnalyticsEvent
