/*
 * Builds the authorization screen: a toolbar, a tab strip and a paged view whose pages come from
 * AuthorizationPagerAdapter. These are built only on the first initialization, while the status
 * bar and bottom bar are set on every one. Back from the system or from the toolbar ends in
 * MainActivity.navigationByTabs(0) rather than in a pop of the router. Registration, recovery and
 * profile are reached through the parent fragment's router, so the parent must implement
 * RouterProvider. Recovery reads the phone number and email held by the pager adapter, so it needs
 * the views that initialization builds.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization

import android.view.View
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.view_pager.AuthorizationPagerAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoveryInfo
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoveryType
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.utils.CustomTabs
import com.tallebex.stroyland.android.utils.CustomViewPager
import io.reactivex.Single

class AuthorizationFragment : BaseFragment(), BackButtonListener, ErrorView {

    /**
     * Assigned only when isFirstInitialization is true; reading it before that first pass throws.
     */
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    companion object {
        fun newInstance() = AuthorizationFragment()

        val PRIVACY_LINK = "https://shop.example/privacy-policy/"
    }

    override fun layout() = R.layout.fragment_authorization

    /**
     * The isViewDestroyed guard turns a late call after the view is torn down into a no-op.
     */
    fun hideErrorFragment() {
        if (!isViewDestroyed()) hideErrorDialog()
    }

    /**
     * A null request shows nothing, and nothing is shown once the view is destroyed.
     */
    override fun <T : Any> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null) showErrorDialog(false, request)
    }

    /**
     * Hides the keyboard and switches the host to tab index 0; returning true marks the press as
     * handled. The cast throws unless the host activity is MainActivity.
     */
    override fun onBackPressed(): Boolean {
        hideKeyboard()

        (baseActivity as MainActivity).navigationByTabs(0)

        return true
    }

    /**
     * Status bar and bottom bar settings are applied on every call, while the views below are
     * built only the first time.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(isTransparent = false, isDarkTexts = true)
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
        }

        if (isFirstInitialization) {
            toolBarBtnHolder =
                ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.login_toolbar)).apply {
                    setTopMarginVisibility(true)
                    setTitle(getString(R.string.authorization_screen_title))
                    setLeftButtonEnable()
                    // Routes through the activity's back handling rather than calling this
                    // fragment's onBackPressed directly.
                    setLeftListener {
                        hideKeyboard()
                        baseActivity.onBackPressed()
                    }
                }

            // CustomTabs.instance is the receiver that supplies setupCustomTabs below.
            with(CustomTabs.instance) {
                requireView().findViewById<CustomViewPager>(R.id.login_view_pager).apply {
                    // The adapter reads the pager's current page through this callback
                    adapter = AuthorizationPagerAdapter(
                        baseContext,
                        childFragmentManager,
                        requireView().findViewById(R.id.login_view_pager)
                    ) {
                        // The pager is looked up on each call, so the adapter always gets the page
                        // showing at that moment.
                        requireView().findViewById<CustomViewPager>(R.id.login_view_pager).currentItem
                    }
                }

                with(requireView()) {
                    // Links the tab strip to the pager, taking tab titles from the string array
                    // and passing the two colors.
                    setupCustomTabs(
                        findViewById(R.id.login_tabs),
                        findViewById(R.id.login_view_pager),
                        R.array.authorization_tabs_array,
                        R.color.colorBlackText,
                        R.color.darkGrey2,
                    )
                }
            }
        }
    }

    /**
     * navigateTo pushes registration on top, so going back from it returns here.
     */
    fun navigateToRegistrationScreen() {
        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.RegistrationScreen())
    }

    /**
     * Packs the adapter's phone number and email with the given type into RecoveryInfo and pushes
     * the recovery screen. The cast fails if the pager holds another adapter type.
     */
    fun navigateToRecoveryPasswordScreen(type: RecoveryType) {
        (parentFragment as RouterProvider).apply {
            with(requireView().findViewById<CustomViewPager>(R.id.login_view_pager).adapter as AuthorizationPagerAdapter) {
                router.navigateTo(
                    Screens.Companion.RecoveryScreen(
                        RecoveryInfo(
                            getPhoneNumber(), getEmailAddress(), type
                        )
                    )
                )
            }
        }
    }

    /**
     * newRootScreen replaces the router's chain, so back from the profile does not lead back to
     * authorization.
     */
    fun navigateToProfileScreen() {
        (parentFragment as RouterProvider).router.newRootScreen(Screens.Companion.ProfileScreen())
    }
}
