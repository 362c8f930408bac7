/*
 * Shows a fixed filter screen with only a back button, and sets the status bar and hides the
 * activity's bottom bar on every initialization. It has no presenter and loads no data. The back
 * arrow goes through the activity's back handling, while onBackPressed exits through the parent
 * fragment's router.
 */
package com.tallebex.stroyland.android.ui.fragments.catalog.filter

import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment

class SubcatalogFilterFragment : BaseFragment(), BackButtonListener {

    override fun layout() = R.layout.fragment_filter

    companion object {

        fun newInstance(): SubcatalogFilterFragment {
            return SubcatalogFilterFragment()
        }
    }

    private fun initViews() {
        // The listener is attached only on the first initialization.
        requireView().findViewById<ImageView>(R.id.filter_back_button).setOnClickListener { (baseActivity.onBackPressed()) }
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
        }
        if (isFirstInitialization){
            initViews()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }
}
