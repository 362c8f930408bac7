package com.tallebex.stroyland.android;

import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

public final class StroylandApp_MembersInjector implements dagger.MembersInjector<StroylandApp> {
    /**
     * Assigns the field directly, so it must stay visible within this package.
     */
    public static void injectAnalyticsManager(StroylandApp instance, AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }
}
