/*
 * Password recovery screen with a phone tab and an e-mail tab in a view pager. The first
 * initialization builds the toolbar, then the RecoverPagerAdapter with the phone and e-mail from
 * recoveryInfo, then the tab strip. It then selects the starting tab from recoveryInfo.type. Back,
 * from the toolbar or the system, leaves through the parent's router. The phone tab calls
 * navigateToNewPasswordScreen once its code is sent.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password

import android.view.View

import com.google.android.material.tabs.TabLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.view_pager.RecoverPagerAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.utils.CustomTabs
import com.tallebex.stroyland.android.utils.CustomViewPager

import javax.inject.Inject

/**
 * Восстановление пароля: вкладки "по телефону" и "по e-mail" (RecoverPagerAdapter). Телефон и
 * e-mail, введённые на экране входа, подставляются в поля вкладок; открывается вкладка, с которой
 * пришёл пользователь.
 * The default value is for a screen that the system recreates: it has no login values to pass.
 */
class RecoveryFragment(
    private val recoveryInfo: RecoveryInfo = RecoveryInfo(null, null, RecoveryType.PHONE_NUMBER)
) : BaseFragment(), BackButtonListener {

    @Inject
    lateinit var validator: InputValidator

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    override fun layout() = R.layout.fragment_recovery

    override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
        fragmentComponent.injectRecoveryFragment(this)
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        // The status bar and bottom bar are set on every initialization, not only the first.
        baseActivity.setTransparentStatusBar(false, true)
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
        }

        if (isFirstInitialization) {
            // toolBarBtnHolder is set only here, so it stays uninitialized until the first
            // initialization has run.
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.recovery_toolbar)).apply {
                setTopMarginVisibility(true)
                setTitle(getString(R.string.recovery_password_screen_title))
                setLeftButtonEnable()
                // Hides the keyboard, then hands over to the activity's back handling.
                setLeftListener {
                    hideKeyboard()
                    baseActivity.onBackPressed()
                }
            }

            val pager = requireView().findViewById<CustomViewPager>(R.id.recovery_view_pager)
            // The last lambda reads the pager's current page each time it is called, and it looks
            // the pager up again through requireView.
            pager.adapter = RecoverPagerAdapter(
                baseContext,
                recoveryInfo.phoneNumber,
                recoveryInfo.emailAddress,
                childFragmentManager
            ) {
                requireView().findViewById<CustomViewPager>(R.id.recovery_view_pager).currentItem
            }

            // Tab titles come from R.array.authorization_tabs_array, and the two color resources
            // are passed to CustomTabs for the tabs.
            CustomTabs.instance.setupCustomTabs(
                requireView().findViewById<TabLayout>(R.id.recovery_tabs),
                pager,
                R.array.authorization_tabs_array,
                R.color.colorBlackText,
                R.color.darkGrey2
            )

            // The phone tab is page 0 and the e-mail tab page 1 (RecoverPagerAdapter).
            pager.currentItem = if (recoveryInfo.type == RecoveryType.EMAIL_ADDRESS) 1 else 0
        }
    }

    /**
     * После отправки СМС-кода на телефон: экран ввода кода и нового пароля.
     */
    fun navigateToNewPasswordScreen(phone: String) {
        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.NewPasswordScreen(phone))
    }

    /**
     * Returns true in every case, so the back press counts as handled after the parent's router
     * exits this screen. The parent fragment must implement RouterProvider.
     */
    override fun onBackPressed(): Boolean {
        hideKeyboard()
        (parentFragment as RouterProvider).router.exit()
        return true
    }
}
