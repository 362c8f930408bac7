/*
 * Runs the delivery registration screen, which puts registration pages in a view pager with a
 * linked tab layout. Each initialization sets the activity's status bar and shows the bottom bar
 * when the activity supports one. Only the first initialization builds the toolbar, with a title
 * and a left button that forwards to the activity's back handling, and attaches the pager adapter
 * and tabs. This fragment's own back handling goes through the parent fragment's router.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.register

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.view_pager.DeliveryRegisterPagerAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.utils.CustomViewPager

class DeliveryRegisterFragment : BaseFragment(), BackButtonListener {

    /**
     * Assigned only on first initialization, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    companion object {

        fun newInstance(): DeliveryRegisterFragment {
            return DeliveryRegisterFragment()
        }

    }

    override fun layout(): Int = R.layout.fragment_delivery_registration

    override fun initialization(view: View, isFirstInitialization: Boolean) {

        baseActivity.setTransparentStatusBar(false, true)
        // Activities that do not implement ActivityBottomBarInterface are left as they are.
        if (baseActivity is ActivityBottomBarInterface)
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)

        //region Initialization

        if (isFirstInitialization) {

            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.delivery_register_toolbar))
            toolBarBtnHolder.setTopMarginVisibility(true)
            toolBarBtnHolder.setTitle(getString(R.string.delivery_order_registration_screen_title))
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener {

                baseActivity.onBackPressed()

            }

            // The adapter gets the pager plus a lambda that reads the current page each time it
            // runs, so it always sees the live page index rather than the index at construction.
            requireView().findViewById<CustomViewPager>(R.id.delivery_register_view_pager).adapter = DeliveryRegisterPagerAdapter(
                baseContext,
                childFragmentManager,
                requireView().findViewById(R.id.delivery_register_view_pager),
                { requireView().findViewById<CustomViewPager>(R.id.delivery_register_view_pager).currentItem }
            )

            // Runs after the adapter is attached, so the tabs are built from the adapter's pages.
            requireView().findViewById<TabLayout>(R.id.delivery_register_tab_layout)
                .setupWithViewPager(requireView().findViewById(R.id.delivery_register_view_pager))

        }

        //endregion

    }

    /**
     * Called from DeliveryCompanyFragment's next button.
     */
    fun navigateToDeliveryScreen() {

    }

    /**
     * The parent fragment must implement RouterProvider, or this cast throws ClassCastException.
     * Returning true tells the caller the back press was handled.
     */
    override fun onBackPressed(): Boolean {

        (parentFragment as RouterProvider).router.exit()
        return true

    }

}
