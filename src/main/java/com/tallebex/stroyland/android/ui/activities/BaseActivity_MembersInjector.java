/*
 * Dagger members injector for BaseActivity. It holds one provider per injected field and, on
 * injectMembers, pulls a value from each and writes it into the activity's field. Its five static
 * setters are public so injectors for subclasses can reuse them; MainActivity_MembersInjector does
 * exactly that for the same five fields. Because values are fetched on every injectMembers call,
 * two activities get the same instance only if the underlying provider is scoped to return one.
 */
package com.tallebex.stroyland.android.ui.activities;

import android.content.Context;

import com.tallebex.stroyland.android.ui.models.manager.basket.BasketManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.favorite.FavoriteManagerInterface;
import com.tallebex.stroyland.android.ui.models.manager.googlepay.GooglePayManagerInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    /**
     * Each provider field matches one injected activity field and is only read inside
     * injectMembers.
     */
    private final Provider<Context> contextProvider;
    private final Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider;
    private final Provider<BasketManagerInterface> basketManagerProvider;
    private final Provider<FavoriteManagerInterface> favoriteManagerProvider;
    private final Provider<GooglePayManagerInterface> googlePayManagerProvider;

    /**
     * Writes the field directly, so it must be visible from this package; subclass injectors call
     * it with a subclass instance.
     */
    public static void injectContext(BaseActivity baseActivity, Context context) {
        baseActivity.context = context;
    }

    public static void injectRequests(BaseActivity baseActivity, io.reactivex.disposables.CompositeDisposable requests) {
        baseActivity.requests = requests;
    }

    public static void injectBasketManager(BaseActivity baseActivity, BasketManagerInterface basketManagerInterface) {
        baseActivity.basketManager = basketManagerInterface;
    }

    public static void injectFavoriteManager(BaseActivity baseActivity, FavoriteManagerInterface favoriteManagerInterface) {
        baseActivity.favoriteManager = favoriteManagerInterface;
    }

    public static void injectGooglePayManager(BaseActivity baseActivity, GooglePayManagerInterface googlePayManagerInterface) {
        baseActivity.googlePayManager = googlePayManagerInterface;
    }

    /**
     * Parameter order here must match the constructor; all five provider types differ, so a
     * mismatch fails to compile rather than swapping values.
     */
    public static MembersInjector<BaseActivity> create(Provider<Context> contextProvider, Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<BasketManagerInterface> basketManagerProvider, Provider<FavoriteManagerInterface> favoriteManagerProvider, Provider<GooglePayManagerInterface> googlePayManagerProvider) {
        return new BaseActivity_MembersInjector(contextProvider, requestsProvider, basketManagerProvider, favoriteManagerProvider, googlePayManagerProvider);
    }

    /**
     * Public, unlike the presenter injectors' private constructors, so the activity injector can
     * also be built without create.
     */
    public BaseActivity_MembersInjector(Provider<Context> contextProvider, Provider<io.reactivex.disposables.CompositeDisposable> requestsProvider, Provider<BasketManagerInterface> basketManagerProvider, Provider<FavoriteManagerInterface> favoriteManagerProvider, Provider<GooglePayManagerInterface> googlePayManagerProvider) {
        this.contextProvider = contextProvider;
        this.requestsProvider = requestsProvider;
        this.basketManagerProvider = basketManagerProvider;
        this.favoriteManagerProvider = favoriteManagerProvider;
        this.googlePayManagerProvider = googlePayManagerProvider;
    }

    /**
     * Fields are set in declaration order; each get() may run provider logic, so an exception
     * there leaves later fields unset.
     */
    public void injectMembers(BaseActivity baseActivity) {
        injectContext(baseActivity, this.contextProvider.get());
        injectRequests(baseActivity, this.requestsProvider.get());
        injectBasketManager(baseActivity, this.basketManagerProvider.get());
        injectFavoriteManager(baseActivity, this.favoriteManagerProvider.get());
        injectGooglePayManager(baseActivity, this.googlePayManagerProvider.get());
    }
}
