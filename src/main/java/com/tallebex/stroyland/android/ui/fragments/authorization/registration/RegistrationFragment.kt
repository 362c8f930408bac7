/*
 * Hosts the registration flow as tabs over a view pager and moves to related screens through the
 * parent fragment's router. initialization sets the status bar and bottom bar on every call, but
 * builds the toolbar, pager adapter and tabs only on the first call. Each navigation method casts
 * parentFragment to RouterProvider, so this fragment must sit inside such a parent. Error dialogs
 * are shown or hidden only while the view is still alive.
 */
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
import com.tallebex.stroyland.android.utils.ViewExtensions.navigateToWithDelay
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
    fun hideErrorFragment() {
        // This is skipped once the view is destroyed, so a callback that arrives late never
        // touches a dead view.
        if (!isViewDestroyed()) hideErrorDialog()
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(isTransparent = false, isDarkTexts = true)

        // The bottom bar is hidden only when the host activity implements the interface; other
        // activities are left as they are.
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(isShowed = false)
        }

        // toolBarBtnHolder is assigned only here, so it must not be read before the first
        // initialization has run.
        if (isFirstInitialization) {

            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.registration_toolbar))
            toolBarBtnHolder.setTopMarginVisibility(isVisible = true)

            /* настройка заголовка в тулбаре */
            toolBarBtnHolder.run {
                setTitle (title = getString(R.string.registration))
                setLeftButtonEnable()
                setLeftListener { baseActivity.onBackPressed() }
            }

            /* Настройка ViewPager. */
            requireView().findViewById<CustomViewPager>(R.id.registration_view_pager).run {
                // The adapter receives a lambda that looks up the pager on each call, so it reads
                // the current page index when it asks for it.
                adapter = RegistrationPagerAdapter(baseContext, childFragmentManager, requireView().findViewById(R.id.registration_view_pager),
                    { requireView().findViewById<CustomViewPager>(R.id.registration_view_pager).currentItem })
            }

            /* настройка табов для работы с ViewPager. */
            CustomTabs.instance.setupCustomTabs(
                requireView().findViewById(R.id.registration_tabs),
                requireView().findViewById(R.id.registration_view_pager),
                R.array.registration_tabs_array,
                R.color.colorBlackText,
                R.color.darkGrey2)
        }
    }

    override fun layout(): Int = R.layout.fragment_registration

    /* переходим на главную страница программы лояльности 'Клубную карта' */
    fun navigateToClubCardMainFragment(phone: String? = null) {
        // The phone, if given, is passed as the card number with add mode on. The screen change is
        // scheduled through navigateToWithDelay with a delay value of 150.
        navigateToWithDelay((parentFragment as RouterProvider).router, Screens.Companion.ClubCardScreen(cardNumber = phone, isAddMode = true), 150)
    }

    /* переходим на страницу для просмотра политики конфиденциальности */
    fun navigateToPrivacyPolicyScreen(screenTitle: String, link: String) {
        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.WebScreen(name = screenTitle, link = link))
    }

    /* переходим на фрагмент для отображения страницы в webview */
    fun navigateToWebViewPrivacyPolicyFragment() {
        val privacyPolicyScreenName = resources.getString(R.string.club_card)
        // The link is the cached base URL with a fixed FAQ path appended, and the title comes from
        // the club card string resource.
        val privacyPolicyLink = "${PaperCache.instance.getUrl()}/club/faq/"

        navigateToWithDelay((parentFragment as RouterProvider).router, Screens.Companion.WebScreen(name = privacyPolicyScreenName,
            link = privacyPolicyLink), 150)
    }

    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        // Exits the parent's router and returns true for the back press.
        return true
    }

    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null) showErrorDialog(showProgressBar = false, single = request)
    }
}
