/*
 * Dagger members injector for SplashActivity. It sets only two fields, the analytics manager and
 * the context, and does not call the BaseActivity setters, so no other activity fields are filled
 * by this injector. Values are fetched from the providers on each injectMembers call.
 */
package com.tallebex.stroyland.android.ui.activities.splash;

import android.content.Context;

import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<Context> contextProvider;

    public static void injectContext(SplashActivity splashActivity, Context context) {
        splashActivity.context = context;
    }

    public static void injectAnalyticsManager(SplashActivity splashActivity, AnalyticsManager analyticsManager) {
        splashActivity.analyticsManager = analyticsManager;
    }

    /**
     * Analytics comes before context here, the reverse of the base activity injector; the
     * constructor keeps the same order.
     */
    public static MembersInjector<SplashActivity> create(Provider<AnalyticsManager> analyticsManagerProvider, Provider<Context> contextProvider) {
        return new SplashActivity_MembersInjector(analyticsManagerProvider, contextProvider);
    }

    public SplashActivity_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider, Provider<Context> contextProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * The analytics manager is set before the context; neither setter reads the other field, so
     * the order has no effect on the result.
     */
    public void injectMembers(SplashActivity splashActivity) {
        injectAnalyticsManager(splashActivity, this.analyticsManagerProvider.get());
        injectContext(splashActivity, this.contextProvider.get());
    }
}
