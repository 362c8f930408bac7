package com.tallebex.stroyland.android.ui.fragments.authorization.registration

import android.view.View

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.view_pager.RegistrationPagerAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.utils.CustomTabs
import com.tallebex.stroyland.android.utils.CustomViewPager
import com.tallebex.stroyland.android.utils.navigateToWithDelay
import com.tallebex.stroyland.android.utils.paper.PaperCache

import io.reactivex.Single

/**
 * Фрагмент для регистрации.
 * Шаги регистрации реализованы во вкладках ViewPager
 */
class RegistrationFragment: BaseFragment(), BackButtonListener, ErrorView {

    /* холдер для работы с тулбаром */
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    companion object {
        fun newInstance() = RegistrationFragment()
    }

    /* скрываем фрагмент с ошибкой */
    override fun hideErrorFragment() {
        // Skipped once the view is destroyed, so a late response does not touch a view that no
        // longer exists.
        if (!isViewDestroyed()) hideErrorDialog()
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        // This runs on every initialization, not only the first, so the status bar and bottom bar
        // are reapplied each time.
        baseActivity.setTransparentStatusBar(isCodeScreen = false, isWhiteStatusBar = true)

        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(hide = false)
        }

        // The toolbar, pager and tabs are set up only once. toolBarBtnHolder is assigned only
        // here, so it is set only after a first initialization.
        if (isFirstInitialization) {

            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.registration_toolbar))
            toolBarBtnHolder.setTopMarginVisibility(hide = true)

            /* настройка заголовка в тулбаре */
            toolBarBtnHolder.run {
                setTitle (title = getString(R.string.registration))
                setLeftButtonEnable()
                setLeftListener { baseActivity.onBackPressed() }
            }

            /* Настройка ViewPager. */
            requireView().findViewById<CustomViewPager>(R.id.registration_view_pager).run {
                // The lambda reads currentItem on each call, so the adapter sees the page shown at
                // that moment rather than the index at setup.
                adapter = RegistrationPagerAdapter(baseContext, childFragmentManager, requireView().findViewById(R.id.registration_view_pager),
                    { requireView().findViewById<CustomViewPager>(R.id.registration_view_pager).currentItem })
            }

            /* настройка табов для работы с ViewPager. */
            CustomTabs.setupCustomTabs(
                mTabLayout = requireView().findViewById(R.id.registration_tabs),
                mViewPager = requireView().findViewById(R.id.registration_view_pager),
                mTabArrayResource = R.array.registration_tabs_array,
                mSelectedColor = R.color.colorBlackText,
                mUnSelectedColor = R.color.darkGrey2)
        }
    }

    override fun layout(): Int = R.layout.fragment_registration

    /* переходим на главную страница программы лояльности 'Клубную карта' */
    fun navigateToClubCardMainFragment(phone: String? = null) {
        (parentFragment as RouterProvider).router.navigateToWithDelay(Screens.Routes.ClubCardScreen(phone = phone, restartStack = true), 150)
    }

    /* переходим на страницу для просмотра политики конфиденциальности */
    fun navigateToPrivacyPolicyScreen(screenTitle: String, link: String) {
        (parentFragment as RouterProvider).router.navigateTo(Screens.Routes.WebScreen(title = screenTitle, path = link))
    }

    /* переходим на фрагмент для отображения страницы в webview */
    fun navigateToWebViewPrivacyPolicyFragment() {
        val privacyPolicyScreenName = resources.getString(R.string.club_card)
        // The path is appended to the cached base URL as is, so that base must not end with a
        // slash or the link gets a double slash.
        val privacyPolicyLink = "${PaperCache.instance.getUrl()}/club/faq/"

        (parentFragment as RouterProvider).router.navigateToWithDelay(Screens.Routes.WebScreen(title = privacyPolicyScreenName,
            path = privacyPolicyLink), 150)
    }

    /**
     * This always routes back and returns true, reporting the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    override fun <T> showError(request: Single<T>?) {
        // Nothing is shown for a null request or a destroyed view. Otherwise the error is shown
        // with isDialog = false rather than as a dialog.
        if (!isViewDestroyed() && request != null) showErrorDialog(isDialog = false, call = request)
    }
}
