/*
 * Sets a StroylandApp's analyticsManager field through Dagger's MembersInjector contract, reading
 * the value from the held Provider on each injectMembers call.
 */
package com.tallebex.stroyland.android;

import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

public final class StroylandApp_MembersInjector implements dagger.MembersInjector<StroylandApp> {
    private final javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;

    public StroylandApp_MembersInjector(javax.inject.Provider<AnalyticsManager> analyticsManagerProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    @Override
    public void injectMembers(StroylandApp instance) {
        // The provider is asked again on every call, so injecting the same app twice replaces the
        // field with the newer value.
        injectAnalyticsManager(instance, this.analyticsManagerProvider.get());
    }

    public static void injectAnalyticsManager(StroylandApp instance, AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }
}
