/*
 * Dagger members injector for MainActivity. It covers the five fields inherited from BaseActivity
 * by calling BaseActivity_MembersInjector's static setters, then sets two fields declared for
 * MainActivity, the main router and analytics manager. Holding all seven providers itself means
 * one injectMembers call fully prepares the activity without also running
 * BaseActivity_MembersInjector. Values are fetched from the providers on every call, so shared
 * instances depend on provider scoping.
 */
package com.tallebex.stroyland.android.ui.activities.main;

import android.content.Context;

import com.tallebex.stroyland.android.ui.activities.BaseActivity_MembersInjector;
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager;
import com.tallebex.stroyland.android.ui.models.manager.basket.BasketManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.favorite.FavoriteManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.googlepay.GooglePayManagerInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<Context> contextProvider;
    private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;
    private final Provider<BasketManagerInterface> basketManagerProvider;
    private final Provider<FavoriteManagerInterface> favoriteManagerProvider;
    private final Provider<GooglePayManagerInterface> googlePayManagerProvider;
    /**
     * Supplies the Router written into mainRouter; with Cicerone, a Router is normally obtained
     * from a Cicerone such as those cached by AppSettings, though this provider's source is set
     * elsewhere.
     */
    private final Provider<Router> mainRouterProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    /**
     * Static and public like the base setters, so another injector could set this field without an
     * instance of this class.
     */
    public static void injectMainRouter(MainActivity mainActivity, Router mainRouter) {
        mainActivity.mainRouter = mainRouter;
    }

    public static void injectAnalyticsManager(MainActivity mainActivity, AnalyticsManager analyticsManager) {
        mainActivity.analyticsManager = analyticsManager;
    }

    /**
     * Parameter order follows the base fields first, then the two MainActivity fields; all seven
     * types differ, so a wrong order fails to compile.
     */
    public static MembersInjector<MainActivity> create(Provider<Context> contextProvider, Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<BasketManagerInterface> basketManagerProvider, Provider<FavoriteManagerInterface> favoriteManagerProvider, Provider<GooglePayManagerInterface> googlePayManagerProvider, Provider<Router> mainRouterProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        return new MainActivity_MembersInjector(contextProvider, requestsProvider, basketManagerProvider, favoriteManagerProvider, googlePayManagerProvider, mainRouterProvider, analyticsManagerProvider);
    }

    public MainActivity_MembersInjector(Provider<Context> contextProvider, Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<BasketManagerInterface> basketManagerProvider, Provider<FavoriteManagerInterface> favoriteManagerProvider, Provider<GooglePayManagerInterface> googlePayManagerProvider, Provider<Router> mainRouterProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        this.contextProvider = contextProvider;
        this.requestsProvider = requestsProvider;
        this.basketManagerProvider = basketManagerProvider;
        this.favoriteManagerProvider = favoriteManagerProvider;
        this.googlePayManagerProvider = googlePayManagerProvider;
        this.mainRouterProvider = mainRouterProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    /**
     * Base fields are written first so the inherited part of the activity is complete before its
     * own fields are set.
     */
    public void injectMembers(MainActivity mainActivity) {
        BaseActivity_MembersInjector.injectContext(mainActivity, this.contextProvider.get());
        BaseActivity_MembersInjector.injectRequests(mainActivity, this.requestsProvider.get());
        BaseActivity_MembersInjector.injectBasketManager(mainActivity, this.basketManagerProvider.get());
        BaseActivity_MembersInjector.injectFavoriteManager(mainActivity, this.favoriteManagerProvider.get());
        BaseActivity_MembersInjector.injectGooglePayManager(mainActivity, this.googlePayManagerProvider.get());
        // Both MainActivity-specific fields are written last, after the inherited ones.
        injectMainRouter(mainActivity, this.mainRouterProvider.get());
        injectAnalyticsManager(mainActivity, this.analyticsManagerProvider.get());
    }
}
