package com.tallebex.stroyland.android.ui.activities.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.activities.BaseActivity
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.container.BasketFragmentContainer
import com.tallebex.stroyland.android.ui.fragments.container.CatalogFragmentContainer
import com.tallebex.stroyland.android.ui.fragments.container.ContainerFragment
import com.tallebex.stroyland.android.ui.fragments.container.MainFragmentContainer
import com.tallebex.stroyland.android.ui.fragments.container.MoreFragmentContainer
import com.tallebex.stroyland.android.ui.fragments.market.MarketFragment
import com.tallebex.stroyland.android.ui.fragments.market.map.MarketMapFragment
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager
import com.tallebex.stroyland.android.utils.ThrottleGate
import com.tallebex.stroyland.android.utils.WtfLogger
import com.tallebex.stroyland.android.utils.AnalyticsEvent
import com.tallebex.stroyland.android.utils.listenForDrawn
import io.reactivex.Observable
import io.paperdb.Paper
import java.util.concurrent.Callable
import javax.inject.Inject
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen
import rx.functions.Action1

/**
 * Главный экран с навигацией по основным фрагментам и роутингом между ними
 */
class MainActivity : BaseActivity(), MainActivityView, RouterProvider, ActivityBottomBarInterface {
    
    private var isFastClick = false
    /**
     * This is non-null only between a navigationByTabs call and the next onTabSelected callback.
     */
    var bottomBarCallbackObservable: Observable<Boolean>? = null

    private var appUpdateManager: AppUpdateManager? = null

    @Inject
    lateinit var mainRouter: Router

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private var presenter: MainActivityPresenter? = null
    /**
     * This stays 0 until the bar has been shown and measured.
     */
    var bottomBarHeight: Int = 0
    /**
     * This is reset at the start of every selectMainTab call and set when any tab container
     * exists.
     */
    private var isEnableMainFragment: Boolean = false

    private var subscriptionList: rx.subscriptions.CompositeSubscription? = null

    private val mainBottomNav: AHBottomNavigation
        get() = findViewById(R.id.bot_bar)

    override val router: Router get() = mainRouter

    private val clicksFilter = ThrottleGate(200L)


    override fun layout(): Int = R.layout.activity_main

    override fun initialization(savedInstanceState: Bundle?) {
        // The window resizes for the soft keyboard, so the bottom bar and content stay above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Injection must run before the presenter is built, because reading the lateinit
        // mainRouter earlier throws.
        StroylandApp.appComponent.inject(this)

        //Включаем Paper
        Paper.init(this)

        presenter = MainActivityPresenter(mainRouter)

        // The application context keeps the update manager from holding this activity.
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        appUpdateManager?.registerListener(updatedListener)

        initBottomBar()

        // Position 0 opens only on first creation; after recreation the fragment manager brings
        // back the restored containers.
        if (savedInstanceState == null) {

            val botNavView = findViewById<AHBottomNavigation>(R.id.bot_bar)
            setDebounceClickListener(botNavView, 0, false)
        }
        checkUpdateApp()
    }

    /**
     * Shows the restart prompt when a download finishes while the activity is alive. onResume
     * covers downloads that finished in the background.
     */
    private val updatedListener = object : InstallStateUpdatedListener {
        override fun onStateUpdate(state: InstallState) {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate()
            }
        }
    }

    /**
     * Only flexible updates are requested; the result comes back with UPDATE_REQUEST_CODE.
     */
    private fun checkUpdateApp() {
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener(object : OnSuccessListener<AppUpdateInfo> {
            override fun onSuccess(info: AppUpdateInfo) {
                when {
                    info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> {
                        appUpdateManager?.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, this@MainActivity, UPDATE_REQUEST_CODE)
                    }
                }
            }
        })
    }

    private fun initBottomBar() {
        mainBottomNav.addItems(createBotItems())
        mainBottomNav.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW)
        mainBottomNav.setAccentColor(getColorResource(R.color.blue, this))
        mainBottomNav.setInactiveColor(getColorResource(R.color.overlay_dark, this))
        mainBottomNav.setNotificationBackgroundColor(getColorResource(R.color.colorYellowLight, this))
        mainBottomNav.setTitleTextSizeInSp(11f, 11f)

        //Отслеживание нажатий на нижней панели
        mainBottomNav.setOnTabSelectedListener(object : AHBottomNavigation.OnTabSelectedListener {
            override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
                var isSelected = false

                // Only taps with no pending navigationByTabs call reach this branch, so analytics
                // events are sent for them alone.
                if (bottomBarCallbackObservable == null) {
                    val botBar = findViewById<AHBottomNavigation>(R.id.bot_bar)
                    isSelected =
                        setDebounceClickListener(botBar, position, wasSelected)

                    when (position) {
                        0 -> {
                            analyticsManager.sendEvent(AnalyticsEvent.TapOnMainSection)
                        }
                        1 -> {
                            analyticsManager.sendEvent(AnalyticsEvent.TapOnCatalogSection)
                        }
                        2 -> {
                            analyticsManager.sendEvent(AnalyticsEvent.TapOnBasketSection)
                        }
                        3 -> {
                            analyticsManager.sendEvent(AnalyticsEvent.TapOnProfileSection)
                        }
                        4 -> {
                            analyticsManager.sendEvent(AnalyticsEvent.TapOnMoreSection)
                        }
                        else -> WtfLogger.logFatal("No such position on bottom bar")
                    }

                } else {
                    // The block clears the field, so the next tab selection goes back through the
                    // plain branch.
                    bottomBarCallbackObservable?.doOnNext {
                        isSelected = it
                        bottomBarCallbackObservable = null
                    }?.subscribe()
                    isFastClick
                }

                return isSelected
            }
        })

        subscriptionList = rx.subscriptions.CompositeSubscription(

            //Слушаем кол-во разных товаров в корзине и выводим их кол-во на нижней панели
            basketManager.getBasketCounter()
                .map(BasketCountMapper)
                .subscribe(object : Action1<String> {
                    override fun call(basketCountString: String?) {
                        // Null or empty values are skipped, so the update methods never parse an
                        // empty string.
                        basketCountString?.takeIf {
                            it.isNotEmpty()
                        }?.let {
                            updateBasketOrderCounter(it)
                        }                }
                }),
            //Слушаем кол-во фаворитов и выводим их кол-во на нижней панели
            favoriteManager.getFavoriteCounter().map(FavoriteCountMapper).subscribe(object : Action1<String> {
                override fun call(favoriteCountString: String?) {
                    favoriteCountString?.takeIf {
                        it.isNotEmpty()
                    }?.let {
                        updateFavoriteCount(it)
                    }                }
            })
        )
    }

    private fun popupSnackbarForCompleteUpdate() {
        // LENGTH_INDEFINITE keeps the prompt on screen until the user restarts or it is replaced;
        // completeUpdate installs the downloaded update.
        Snackbar.make(
            findViewById(R.id.main_container),
            resources.getString(R.string.app_update),
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAction(resources.getString(R.string.restart)) { appUpdateManager?.completeUpdate() }
            show()
        }
    }

    override fun onBackPressed() {
        // The first visible top-level fragment handles back first. The presenter handles it when
        // there is none, when it is not a BackButtonListener, or when it returns false.
        val frag = supportFragmentManager.fragments?.firstOrNull { it.isVisible }

        if (frag == null || frag !is BackButtonListener || !frag.onBackPressed()) {
            presenter?.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        appUpdateManager
            ?.appUpdateInfo
            ?.addOnSuccessListener(object : OnSuccessListener<AppUpdateInfo> {
            override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    popupSnackbarForCompleteUpdate()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result with code 25 and LOGIN_SUCCESS true opens position 3.
        if (requestCode == 25 && resultCode == Activity.RESULT_OK) {
            val loginSuccess = data?.getBooleanExtra("LOGIN_SUCCESS", false)
            if (loginSuccess != null && loginSuccess) {
                mainBottomNav.run {
                    setDebounceClickListener(this, 3, false)
                }
            }
        }
        when {
            // The location result reaches MarketFragment children of a visible
            // MoreFragmentContainer only; if that container is not visible, the result is dropped.
            requestCode == MarketMapFragment.REQUEST_LOCATION ->
                supportFragmentManager.fragments
                    ?.firstOrNull { it.isVisible && it is MoreFragmentContainer }
                    ?.childFragmentManager
                    ?.fragments
                    ?.forEach {
                        if (it is MarketFragment) {
                            it.onActivityResult(requestCode, resultCode, data)
                        }
                    }
            // Payment data is forwarded only for RESULT_OK with an intent holding PaymentData.
            // Every other outcome sends null, except RESULT_ERROR without an intent.
            requestCode == 2015 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    data?.let {
                        val paymentData = PaymentData.getFromIntent(it)
                        paymentData?.run { googlePayManager.sendStatusPayment(paymentData) }
                    }
                }
                Activity.RESULT_CANCELED -> {
                    googlePayManager.sendStatusPayment(null)
                }
                AutoResolveHelper.RESULT_ERROR -> {
                    data?.let {
                        val status = AutoResolveHelper.getStatusFromIntent(it)
                        googlePayManager.sendStatusPayment(null)
                    }
                }
                else -> googlePayManager.sendStatusPayment(null)
            }
        }
    }

    /**
     * This order fixes positions 0 to 4 used by the tab handlers, and badge indices 2 and 3.
     */
    private fun createBotItems(): List<AHBottomNavigationItem> {
        val botData = mutableListOf<AHBottomNavigationItem>()
        botData.add(AHBottomNavigationItem(getString(R.string.main), R.drawable.ic_house_new))
        botData.add(AHBottomNavigationItem(getString(R.string.catalog), R.drawable.ic_menu_new))
        botData.add(AHBottomNavigationItem(getString(R.string.basket), R.drawable.ic_supermarket_new))
        botData.add(AHBottomNavigationItem("Избранное", R.drawable.ic_heart_new))
        botData.add(AHBottomNavigationItem("Профиль", R.drawable.ic_user_new))
        return botData
    }

    protected fun setDebounceClickListener(
        botBar: AHBottomNavigation,
        position: Int,
        wasSelected: Boolean,
        screens: Array<SupportAppScreen> = arrayOf(),
        forwardAll: Boolean = false
    ): Boolean {
        // The result is isFastClick as it stands at the return: it is true only if the block below
        // has already run for a tab that was not selected.
        isFastClick = false
        com.jakewharton.rxbinding.view.RxView.focusChanges(botBar)
            .filter { clicksFilter.tryPass() }
            .subscribe(object : Action1<Boolean> {
                override fun call(isClick: Boolean) {
                    // A newly selected tab opens for positions 0 to 4, and position 0 also makes
                    // the status bar transparent. A reselected tab reopens only positions 0 to 2,
                    // which clears their nested stacks; reselecting 3 or 4 does nothing.
                    if (!wasSelected) {
                        when (position) {
                            0 -> {
                                setTransparentStatusBar(true, true)
                                selectMainTab(
                                    Screens.mainTabName,
                                    screens,
                                    forwardAll,
                                    false
                                )
                            }
                        }
                        when (position) {
                            1 -> {
                                selectMainTab(
                                    Screens.catalogTabName,
                                    screens,
                                    forwardAll,
                                    false
                                )
                            }
                            2 -> {
                                selectMainTab(
                                    Screens.basketTabName,
                                    screens,
                                    forwardAll,
                                    false
                                )
                            }
                        }
                        when (position) {
                            3 -> {
                                selectMainTab(
                                    Screens.favoriteTabName,
                                    screens,
                                    forwardAll,
                                    false
                                )
                            }
                        }
                        when (position) {
                            4 -> {
                                selectMainTab(
                                    Screens.profileTabName,
                                    screens,
                                    forwardAll,
                                    false
                                )
                            }
                        }
                        isFastClick = true
                    } else {
                        when (position) {
                            0 -> {
                                selectMainTab(
                                    Screens.mainTabName,
                                    screens,
                                    forwardAll,
                                    false
                                )
                            }
                            1 -> {
                                selectMainTab(
                                    Screens.catalogTabName,
                                    screens,
                                    forwardAll,
                                    false
                                )
                            }
                            2 -> {
                                selectMainTab(
                                    Screens.basketTabName,
                                    screens,
                                    forwardAll,
                                    false
                                )
                            }
                        }
                    }
                }
            }, ErrorIgnorer)
        return isFastClick
    }

    /**
     * Hides the visible top-level fragment and shows the container tagged tag, adding it if
     * absent. Main and basket nested stacks are always cleared, but the catalog stack is cleared
     * only when isNewCatalog is true.
     */
    private fun selectMainTab(
        tag: String,
        screens: Array<SupportAppScreen> = arrayOf(),
        forwardAll: Boolean = false,
        isNewCatalog: Boolean
    ) {

        // Сбрасываем стеки вложенных экранов у контейнеров вкладок
        isEnableMainFragment = false
        var visibleFragment: Fragment? = null

        supportFragmentManager.fragments?.forEach { fragment ->
            if (fragment.isVisible) visibleFragment = fragment
            if (fragment is MainFragmentContainer) {
                isEnableMainFragment = true
                fragment.childFragmentManager.run {
                    (1..backStackEntryCount).forEach {
                        fragment.router.exit()
                    }
                }
            }
            if (fragment is CatalogFragmentContainer) {
                isEnableMainFragment = true
                if (isNewCatalog) {
                    fragment.childFragmentManager.run {
                        (1..backStackEntryCount).forEach {
                            fragment.router.exit()
                        }
                    }
                }
            }
            if (fragment is BasketFragmentContainer) {
                isEnableMainFragment = true
                fragment.childFragmentManager.run {
                    (1..backStackEntryCount).forEach {
                        fragment.router.exit()
                    }
                }
            }
        }

        val newFragment: Fragment? = supportFragmentManager.findFragmentByTag(tag)

        // This runs only when none of the three container types is in the manager yet; otherwise
        // the loop above has already cleared them.
        if (!isEnableMainFragment && newFragment != null) {
            if (newFragment is MainFragmentContainer) {
                newFragment.childFragmentManager.run {
                    (1..backStackEntryCount).forEach {
                        newFragment.router.exit()
                    }
                }
            }
            if (newFragment is CatalogFragmentContainer && isNewCatalog) {
                newFragment.childFragmentManager.run {
                    (1..backStackEntryCount).forEach {
                        newFragment.router.exit()
                    }
                }
            }
            if (newFragment is BasketFragmentContainer) {
                newFragment.childFragmentManager.run {
                    (1..backStackEntryCount).forEach {
                        newFragment.router.exit()
                    }
                }
            }
        }
        if (visibleFragment != null && newFragment != null && visibleFragment == newFragment) {
            val handler = Handler()
            handler.postDelayed(EmptyRunnable, 400L)
        }

        val transaction = supportFragmentManager.beginTransaction()
        // The new container gets the tag, so the next findFragmentByTag call returns it and it is
        // not added twice.
        if (newFragment == null) {
            transaction.add(
                R.id.main_container,
                Screens.Companion.ContainerScreen(tag).fragment,
                tag
            )
        }

        if (visibleFragment != null) {
            transaction.detach(visibleFragment!!)
        }
        // Находим фрагмент и если его нет, то добавляем его
        if (newFragment != null) {
            transaction.attach(newFragment!!)
        }

        transaction.commit()

        // screens[0] is read only behind this isNotEmpty check.
        if (screens.isNotEmpty()) {

            val router: Router = ((newFragment ?: Screens.Companion.ContainerScreen(tag).fragment)
                    as ContainerFragment).router
            if (forwardAll) {

                // Навигоция по вкладкам | First -> Second -> Third - FullChain
                router.newRootChain(*screens)
            } else {

                // Навигация по вкладкам | First | - ByScreen
                router.navigateTo(screens[0])
            }
        }
    }

    /**
     * Метод для устаноки текста бейджа в корзине
     */
    private fun updateBasketOrderCounter(countProductString: String) {
        // The string comes from Int.toString, so it parses back. A count of 0 or less clears the
        // badge with an empty string.
        if (Integer.parseInt(countProductString) > 0) {
            // Index 2 is the third item added in createBotItems.
            mainBottomNav.setNotification(countProductString, 2)
        } else {
            mainBottomNav.setNotification("", 2)
        }

    }

    /**
     * Метод для устаноки текста бейджа у фаворитов
     */
    private fun updateFavoriteCount(favoriteCount: String) {
        if (Integer.parseInt(favoriteCount) > 0) {
            // Index 3 is the fourth item added in createBotItems.
            mainBottomNav.setNotification(favoriteCount, 3)
        } else {
            mainBottomNav.setNotification("", 3)
        }
    }



    override fun showBottomBar(isShowed: Boolean) {
        if (isShowed) {
            val navigation = findViewById<FrameLayout>(R.id.bot_bar)
            // 0 is View.VISIBLE and 8 is View.GONE.
            navigation.setVisibility(0)

            // The height is read in the callback, because a view that was just made visible can
            // report 0 until it is laid out.
            mainBottomNav
                .listenForDrawn {
                    bottomBarHeight = this.getHeight()
                }
        } else {
            val navigation = findViewById<FrameLayout>(R.id.bot_bar)
            navigation.setVisibility(8)
        }
    }

    override fun changeBottomBarScreen(index: Int) {}

    fun navigationByTabs(
        position: Int,
        screens: Array<SupportAppScreen> = arrayOf(),
        forwardAll: Boolean = false
    ) {
        // The pending callable must be stored before setCurrentItem fires onTabSelected, so that
        // callback takes the else branch and uses these screens and forwardAll.
        bottomBarCallbackObservable = Observable.fromCallable(Callable {
            setDebounceClickListener(
                mainBottomNav,
                position,
                false,
                screens,
                forwardAll
            )
        })

        mainBottomNav.setCurrentItem(position)
    }

    fun makeCrash() {
        throw RuntimeException("This is a crash")
    }

    override fun onDestroy() {
        subscriptionList?.unsubscribe()
        basketManager.clear()
        // Unregistering here keeps the update manager from calling into a destroyed activity.
        appUpdateManager?.unregisterListener(updatedListener)
        super.onDestroy()
    }

    companion object {

        private const val UPDATE_REQUEST_CODE = 1010

        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
