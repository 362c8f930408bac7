/*
 * Shows the solution sections under one parent section in a vertical list. newInstance stores the
 * section id and title as arguments. On first initialization the fragment reads them back, sets up
 * the toolbar, creates the presenter and adapter, and asks the presenter to load that id. The
 * presenter then calls back into the view methods here, which touch widgets only while the view is
 * not destroyed. Opening a section, opening search and going back all use the parent fragment's
 * router, so the parent must implement RouterProvider.
 */
package com.tallebex.stroyland.android.ui.fragments.solutions.section_list

import android.os.Bundle
import android.view.View
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.adapters.solutions.SolutionSectionsAdapter
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.ui.solutions.UiSection
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import io.reactivex.Single
import kotlinx.android.synthetic.main.fragment_solution_sections.*

class SolutionListFragment : BaseFragment(), BackButtonListener,
    SolutionListContract.ViewInterface {
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    // Null until the first initialization, so loadData and presenterDetach do nothing before then.
    private var presenter: SolutionListPresenter? = null
    private lateinit var sectionsAdapter: SolutionSectionsAdapter
    // Filled from the arguments on first initialization and passed on as the parent title when a
    // section is opened.
    private var sectionTitle: String = ""

    private fun initSolutionsComponent() {
        solutions_list_recyclerview.setVerticalLayoutManager()

        // The list starts empty. A click opens the main screen for the picked section with its id,
        // its name and this screen's title.
        sectionsAdapter = SolutionSectionsAdapter(arrayListOf()) {
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SolutionMainScreen(it.id, sectionTitle, it.name))
        }

        solutions_list_recyclerview.adapter = sectionsAdapter
    }

    private fun loadData(id: Int){
        presenter?.loadSolutionList(id)
    }

    override fun hideEmptyView() {
        if(!isViewDestroyed())
            solution_section_empty_layout.visibility = View.GONE
    }

    override fun hideErrorFragment() {
        if(!isViewDestroyed())
            hideErrorDialog()
    }

    // The BaseFragment implementation always runs first; only hiding the inline progress bar waits
    // for a live view.
    override fun hideProgressDialog() {
        super<BaseFragment>.hideProgressDialog()

        if(!isViewDestroyed())
            progress_bar.visibility = View.GONE
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)

        if (baseActivity is ActivityBottomBarInterface)
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)

        // Setup runs only once; later calls redo just the status bar and the bottom bar.
        if (isFirstInitialization) {
            val toolBar = toolbar
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(toolBar)
            toolBarBtnHolder.setTopMarginVisibility(true)
            sectionTitle = getSectionTitle(arguments)
            toolBarBtnHolder.setTitle(sectionTitle)
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener {
                baseActivity.onBackPressed()
            }
            toolBarBtnHolder.setSearchButtonVisibility(true)
            toolBarBtnHolder.setSearchListener {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SearchDigineticaScreen())
            }

            presenter = SolutionListPresenter(this, stroylandApi)
            initSolutionsComponent()
            // With no arguments the id is 0, as getSectionId shows.
            loadData(getSectionId(arguments))
        }
    }

    override fun layout(): Int {
        return R.layout.fragment_solution_sections
    }

    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        // Returning true marks the back press as handled once the parent router has exited this
        // screen.
        return true
    }

    override fun onGetSolutionListError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed())
            hideProgressDialog()
    }

    override fun onGetSolutionListSuccess(infoList: ArrayList<UiSection>) {
        if(!isViewDestroyed()){
            // Clearing first makes each result replace the list rather than add to it.
            sectionsAdapter.clear()
            sectionsAdapter.addAll(infoList.iterator())
        }
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    override fun showEmptyView() {
        if(!isViewDestroyed())
            solution_section_empty_layout.visibility = View.VISIBLE
    }

    override fun <T> showError(request: Single<T>?) {
        if(!isViewDestroyed()){
            // A null request shows no dialog.
            if(request != null)
                showErrorDialog(false, request)
        }
    }

    companion object{
        private const val SECTION_ID = "SECTION_ID"
        private const val SECTION_TITLE = "SECTION_TITLE"

        fun getSectionId(bundle: Bundle?): Int {
            // A null bundle and a missing key both give 0, since Bundle.getInt defaults to 0.
            return bundle?.getInt(SECTION_ID) ?: 0
        }

        fun getSectionTitle(bundle: Bundle?): String {
            // Falls back to an empty title when the bundle or the key is missing.
            return bundle?.getString(SECTION_TITLE) ?: ""
        }

        fun newInstance(id: Int, title: String): SolutionListFragment {
            val fragment = SolutionListFragment()
            val args = Bundle()
            args.putInt(SECTION_ID, id)
            args.putString(SECTION_TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }
}
