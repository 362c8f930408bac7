/*
 * Shows the subcatalog entries for one catalog id and title passed in the fragment arguments. On
 * first initialization it reads the arguments, creates the presenter, builds the RecyclerView and
 * the header buttons, and then asks the presenter to load the list. The presenter calls back
 * onSubcatalogDataSuccess, which replaces the adapter contents, and hideProgressDialog, which
 * hides the progress bar. All navigation goes through the parent fragment's router, so the
 * fragment must be hosted by a parent that implements RouterProvider, or the casts throw.
 */
package com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.SubcatalogAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalog
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogItem
import com.tallebex.stroyland.android.utils.DisplayUtils
import com.tallebex.stroyland.android.utils.LinearLayoutManagerWithSmoothScroller
import com.tallebex.stroyland.android.utils.ThrottledClickListener

import kotlinx.android.synthetic.main.fragment_subcatalog.view.*

class SubcatalogFragment: BaseFragment(), SubcatalogFragmentContract.ViewInterface, BackButtonListener {

    private fun initCatalogComponent() {
        // The layout manager is kept in a field so it lives as long as the fragment.
        layoutManager = LinearLayoutManagerWithSmoothScroller(view!!.sub_catalog_recyclerview.context)
        view!!.sub_catalog_recyclerview.layoutManager = layoutManager
        val itemsList: ArrayList<UiSubcatalog> = ArrayList()
        // A tap opens another subcatalog screen with the tapped entry's id and name plus this
        // screen's title. subCatalogTitle is set before this method runs, so the lambda can read
        // it.
        val onSubcatalogClick: (UiSubcatalog) -> Unit = { uiSubcatalogItem ->
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SubcatalogScreen(UiSubcatalogItem(uiSubcatalogItem.id, uiSubcatalogItem.name, subCatalogTitle)))
        }
        val onSubcatalogItemClick: (UiSubcatalogItem) -> Unit = { uiSubcatalogItem ->
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SubcatalogScreen(UiSubcatalogItem(uiSubcatalogItem.id, uiSubcatalogItem.name, subCatalogTitle)))
        }
        // The adapter calls this to scroll. The smooth scroll is posted with a 100 ms delay
        // instead of running at once.
        val onScrollToPosition: (Int) -> Unit = { position ->
            val recyclerView = view!!.sub_catalog_recyclerview
            recyclerView?.postDelayed(
                    {
                        recyclerView.smoothScrollToPosition(position)
                    }, 100)
        }


        subcatalogAdapter = SubcatalogAdapter(itemsList, onSubcatalogClick, onSubcatalogItemClick, onScrollToPosition)
        // Adds only a bottom gap of 10 dp, converted to pixels, below each item. The other sides
        // stay zero.
        view!!.sub_catalog_recyclerview.addItemDecoration(SpacingSubCatalogDecoration(bottomSpacing = DisplayUtils.instance.dpToPx(10)))
        view!!.sub_catalog_recyclerview.adapter = subcatalogAdapter


    }

    private fun initViews(){
        // ThrottledClickListener routes clicks to performClick, and the button opens the main
        // screen through the parent's router.
        view!!.iv_toMainFragment.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.MainScreen())
            }
        })

        view!!.iv_back.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                onBackPressed()
            }
        })
    }


    override fun hideProgressDialog() {
        super<BaseFragment>.hideProgressDialog()
        // The presenter may answer after the view is gone, so the progress bar is only touched
        // while the view still exists.
        if (!isViewDestroyed()) {
            view!!.progress_bar.visibility = View.GONE
        }
    }

    override fun onSubcatalogDataSuccess(subcatalog: ArrayList<UiSubcatalog>) {
        if (!isViewDestroyed()) {
            // Clearing first makes each result replace the list rather than add to it.
            subcatalogAdapter.clear()
            subcatalogAdapter.addAll(subcatalog.iterator())
        }
    }

    override fun onSubcatalogDataError(subcatalogId: String, subcatalogName: String) {
        if (!isViewDestroyed()) {

        }
    }


    override fun layout(): Int  = R.layout.fragment_subcatalog
    override fun style(): Int = R.style.NewAppTheme


    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false,false)
        baseActivity.setStatusBarColor(R.color.blue)
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)
        }
        // Setup runs only once. Later calls only restyle the status bar and bottom bar and keep
        // the lateinit fields set on the first run.
        if (isFirstInitialization) {
            subCatalogTitle = arguments?.getString(SUBCATALOG_TITLE)?:""
            this.view!!.tv_catalog_title.text = subCatalogTitle
            // The presenter must exist before initViews and the load call below use it.
            subcatalogFragmentPresenter = SubcatalogFragmentPresenter(this)
            initCatalogComponent()
            initViews()
            val subcatalogId = arguments?.getString(SUBCATALOG_ID) ?: ""
            // With an empty or missing id, no load is requested.
            if (subcatalogId.isNotEmpty()) {
                subcatalogFragmentPresenter?.getSubcatalogItemList(subcatalogId)
            }
        }
    }

    override fun presenterDetach() {
        subcatalogFragmentPresenter?.detachView()

    }

    // Returns true to mark the back press as handled after leaving the screen through the router.
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    private var subcatalogFragmentPresenter : SubcatalogFragmentPresenter? = null

    // Set in initCatalogComponent, which runs before any load is requested.
    private lateinit var subcatalogAdapter: SubcatalogAdapter
    private lateinit var subCatalogTitle : String

    private lateinit var layoutManager: RecyclerView.LayoutManager

    companion object {
        /**
         * Puts the id and title into the arguments under the keys below, where initialization
         * reads them back.
         */
        fun newInstance(subcatalogId: String, sybcatalogTitle: String): SubcatalogFragment {
            val fragment = SubcatalogFragment()
            val b = Bundle()
            b.putString(SUBCATALOG_ID, subcatalogId)
            b.putString(SUBCATALOG_TITLE, sybcatalogTitle)
            fragment.arguments = b
            return fragment
        }

        val SUBCATALOG_ID: String = "SUBCATALOG_ID"
        val SUBCATALOG_TITLE: String = "SUBCATALOG_TITLE"
    }



}
