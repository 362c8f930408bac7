/*
 * Supplies app-wide dependencies to the Dagger graph from the Application given at construction.
 * Most providers are @Singleton, so every injection shares one instance. The two Rx containers are
 * unscoped and are built fresh on each request. The managers and the validator are bound to their
 * interfaces, so consumers only see the interface types.
 */
package com.tallebex.stroyland.android.dagger.modules

import android.app.Application
import android.content.Context

import com.github.vacxe.phonemask.PhoneMaskManager
import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApi
import com.tallebex.stroyland.android.mvp.FieldsValidationInterface
import com.tallebex.stroyland.android.ui.models.manager.ResourceManager
import com.tallebex.stroyland.android.ui.models.manager.basket.BasketManager
import com.tallebex.stroyland.android.ui.models.manager.basket.BasketManagerInterface
import com.tallebex.stroyland.android.ui.models.manager.compare.CompareManager
import com.tallebex.stroyland.android.ui.models.manager.compare.CompareManagerInterface
import com.tallebex.stroyland.android.ui.models.manager.favorite.FavoriteManager
import com.tallebex.stroyland.android.ui.models.manager.favorite.FavoriteManagerInterface
import com.tallebex.stroyland.android.utils.Constants
import com.tallebex.stroyland.android.utils.validator.FieldValidator

import dagger.Module
import dagger.Provides

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Singleton

import rx.subscriptions.CompositeSubscription

@Module
class AppModule(private val app: Application) {


    @Provides
    @Singleton
    fun provideApplication(): Application = app

    /**
     * Gives out the application context, which lives as long as the process, so singletons that
     * keep it do not hold on to an activity.
     */
    @Provides
    @Singleton
    fun provideContext(): Context = app.applicationContext

    /**
     * Unscoped, so each injection gets its own container, and disposing one does not clear another
     * consumer's subscriptions.
     */
    @Provides
    fun provideRequestsDisposable() = CompositeDisposable()

    @Provides
    fun provideCompositeSubscription() = CompositeSubscription()

    /**
     * Built once with the mask from Constants and region "8", and every field that injects it
     * shares this configured instance.
     */
    @Provides
    @Singleton
    fun providePhoneMaskManager() =
        PhoneMaskManager()
            .withMask(Constants.phoneMask)
            .withRegion("8")

    @Provides
    @Singleton
    fun provideResourceManager(context: Context) = ResourceManager(context)

    @Provides
    @Singleton
    fun provideBasketManager(): BasketManagerInterface = BasketManager()

    @Provides
    @Singleton
    fun provideCompareManager(): CompareManagerInterface = CompareManager()

    @Provides
    @Singleton
    fun provideFavoriteManager(): FavoriteManagerInterface = FavoriteManager()

    @Provides
    @Singleton
    fun provideFieldValidator(): FieldsValidationInterface = FieldValidator()

    @Provides
    @Singleton
    fun provideDadataApi() = DadataApi()
}
