/*
 * Dagger members injector for SplashScreenPresenter. It fills the inherited request composite and
 * analytics manager through the shared base-presenter setters, then sets the presenter's own
 * context field. This is the only presenter injector shown that also supplies a context. Each
 * injectMembers call pulls fresh values from all three providers.
 */
package com.tallebex.stroyland.android.ui.activities.splash;

import android.content.Context;

import com.tallebex.stroyland.android.base.BasePresenterMembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashScreenPresenter_MembersInjector implements MembersInjector<SplashScreenPresenter> {
    private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<Context> contextProvider;

    /**
     * Public and static so a component can assign the presenter's context without an injector
     * instance.
     */
    public static void injectContext(SplashScreenPresenter splashScreenPresenter, Context context) {
        splashScreenPresenter.context = context;
    }

    public static MembersInjector<SplashScreenPresenter> create(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<Context> contextProvider) {
        return new SplashScreenPresenter_MembersInjector(requestsProvider, analyticsManagerProvider, contextProvider);
    }

    public SplashScreenPresenter_MembersInjector(Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<Context> contextProvider) {
        this.requestsProvider = requestsProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Inherited fields go first, matching the other presenter injectors; the context is written
     * last.
     */
    public void injectMembers(SplashScreenPresenter splashScreenPresenter) {
        BasePresenterMembersInjector.injectRequests(splashScreenPresenter, this.requestsProvider.get());
        BasePresenterMembersInjector.injectAnalyticsManager(splashScreenPresenter, this.analyticsManagerProvider.get());
        injectContext(splashScreenPresenter, this.contextProvider.get());
    }
}
