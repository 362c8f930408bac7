/*
 * Sets up app-wide libraries at startup and builds the Dagger graph, exposing it through static
 * accessors. onCreate installs the crash handler, stores the singleton instance, initializes
 * storage, preferences, logging, image loading and Firebase, then builds appComponent, injects
 * this object and starts analytics. Two child components are created lazily and cached: the
 * catalog one in the companion and the API one on the instance. Either can be cleared so the next
 * getter call rebuilds it. Both getters read appComponent, so they must not run before onCreate
 * has built it.
 */
package com.tallebex.stroyland.android

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.firebase.FirebaseApp
import com.tallebex.stroyland.android.di.injectors.CatalogPresenterInjector
import com.tallebex.stroyland.android.di.injectors.DaggerStroylandComponent as DaggerAppComponent
import com.tallebex.stroyland.android.di.injectors.PresenterInjector
import com.tallebex.stroyland.android.di.injectors.StroylandApiInjector
import com.tallebex.stroyland.android.di.modules.AnalyticsModule
import com.tallebex.stroyland.android.di.modules.AppModule
import com.tallebex.stroyland.android.di.modules.CatalogModule
import com.tallebex.stroyland.android.di.modules.DadataNetworkModule
import com.tallebex.stroyland.android.di.modules.NetworkModule2
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager
import com.tallebex.stroyland.android.utils.CrashLogHandler
import io.paperdb.Paper
import javax.inject.Inject

class StroylandApp : androidx.multidex.MultiDexApplication(), LifecycleObserver {

    companion object {
        lateinit var instance: StroylandApp
            private set

        private var sharedComponent: CatalogPresenterInjector? = null

        lateinit var appComponent: PresenterInjector
            private set

        /**
         * Creates the catalog subcomponent from appComponent on the first call after startup or
         * reset, then returns that cached instance. Calling it before onCreate throws, because
         * appComponent is lateinit.
         */
        fun getSharedComponent(): CatalogPresenterInjector {
            if (sharedComponent == null) {
                sharedComponent = appComponent.createCatalogComponent(CatalogModule())
            }
            return sharedComponent!!
        }

        /**
         * The next getSharedComponent call then builds a new component with a fresh CatalogModule.
         */
        fun resetSharedComponent() {
            sharedComponent = null
        }

        /**
         * The running app's main component, see getMainComponent.
         */
        val mainComponent: StroylandApiInjector
            get() = instance.getMainComponent()
    }

    private fun createAppComponent(app: StroylandApp): PresenterInjector {
        return DaggerAppComponent.builder()
            .appModule(AppModule(app))
            .dadataNetworkModule(DadataNetworkModule())
            .analyticsModule(AnalyticsModule())
            .build()
    }

    /**
     * Null until the first getMainComponent call, and again after clearMainComponent.
     */
    private var mainComponent: StroylandApiInjector? = null

    fun clearMainComponent() {
        mainComponent = null
    }

    fun getMainComponent(): StroylandApiInjector {
        if (mainComponent == null) {
            mainComponent = appComponent.createStroylandApiComponent(NetworkModule2())
        }
        return mainComponent!!
    }

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    override fun onCreate() {
        super.onCreate()

        // Installed before the later steps so that exceptions they throw reach CrashLogHandler.
        Thread.setDefaultUncaughtExceptionHandler(CrashLogHandler())
        com.jakewharton.threetenabp.AndroidThreeTen.init(this)

        // Assigned here so the companion's mainComponent getter, which reads instance, works from
        // this point on.
        instance = this
        Paper.init(this)

        com.chibatching.kotpref.Kotpref.init(this)
        timber.log.Timber.plant(timber.log.Timber.DebugTree())
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this)

        FirebaseApp.initializeApp(this)

        // init Dagger component
        appComponent = createAppComponent(this)

        // Injection fills analyticsManager, so it has to run before startAnalytics below.
        appComponent.injectStroylandApp(this)

        // init analytics manager
        analyticsManager.startAnalytics()

        // Builds the API component eagerly at startup instead of on first use.
        getMainComponent()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppResumed() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
    }
}
