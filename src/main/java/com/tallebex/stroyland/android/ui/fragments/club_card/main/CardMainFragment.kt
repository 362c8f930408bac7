/*
 * Sets up a screen whose toolbar, titled from a string resource, has a left button that goes back,
 * and whose attach button navigates the router to the club card screen. The toolbar and button are
 * set up only on the first initialization.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.main

import android.view.View
import android.widget.Button
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.utils.ThrottledClickListener

class CardMainFragment : BaseFragment() {

    private lateinit var toolBarBtnHolder : ToolBarRightLeftBtnHolder

    companion object {
        fun newInstance(): CardMainFragment {
            return CardMainFragment()
        }
    }

    override fun layout() = R.layout.fragment_card_main

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        // Runs on every initialization, unlike the setup inside the check below.
        baseActivity.setTransparentStatusBar(false, true)
        if (isFirstInitialization) {
            // toolBarBtnHolder is lateinit and is assigned only here, so reading it before a first
            // initialization would throw.
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.toolbar))

            toolBarBtnHolder.setTitle(getString(R.string.card_main_screen_title))

            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener { baseActivity.onBackPressed() }

            requireView().findViewById<Button>(R.id.btn_attach_card).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v : View) {
                    // Uses this fragment's own router and opens ClubCardScreen with no arguments.
                    // ClubCardMainFragment also passes a phone and isAddMode.
                    router.navigateTo(Screens.Companion.ClubCardScreen())
                }
            })
        }
    }
}
