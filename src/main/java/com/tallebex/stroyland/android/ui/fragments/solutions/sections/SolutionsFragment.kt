/*
 * Shows the list of solution sections under a toolbar that offers back and search. On first
 * initialization it builds the toolbar, creates a SolutionsPresenter bound to itself, sets up the
 * list adapter and asks the presenter to load. The presenter then calls back into the view methods
 * below to fill the adapter, toggle the empty layout, hide progress or show an error dialog. Each
 * view callback checks isViewDestroyed first, so responses that arrive after the view is gone
 * change nothing. Navigation goes through the parent fragment, which must implement RouterProvider
 * or the cast throws.
 */
package com.tallebex.stroyland.android.ui.fragments.solutions.sections

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.solutions.SolutionSectionsAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.ui.solutions.UiSection
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager

import io.reactivex.Single

class SolutionsFragment :
    BaseFragment(),
    BackButtonListener,
    SolutionsContract.ViewInterface {

    /**
     * API
     */
    private var presenter: SolutionsPresenter? = null

    /**
     * TOOLBAR
     */
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    /**
     * SOLUTIONS
     */
    private lateinit var sectionsAdapter: SolutionSectionsAdapter

    override fun layout() = R.layout.fragment_solution_sections

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        // Status bar and bottom bar are set on every initialization, while the toolbar, presenter
        // and list are built only the first time.
        baseActivity.setTransparentStatusBar(false, true)
        (baseActivity as? ActivityBottomBarInterface)?.showBottomBar(true)
        if (isFirstInitialization) {
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.toolbar))
            toolBarBtnHolder.setTopMarginVisibility(true)
            toolBarBtnHolder.setTitle(getString(R.string.solutions_title))
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener {
                (baseActivity).onBackPressed()
            }
            toolBarBtnHolder.setSearchButtonVisibility(true)
            toolBarBtnHolder.setSearchListener {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SearchDigineticaScreen())
            }

            presenter = SolutionsPresenter(this, stroylandApi)
            initSolutionsComponent()
            // Loading starts after initSolutionsComponent so that sectionsAdapter is initialized
            // before any success callback uses it.
            loadData()
        }
    }

    private fun initSolutionsComponent() {
        requireView().findViewById<RecyclerView>(R.id.solutions_list_recyclerview).setVerticalLayoutManager()

        // A tapped section opens its solution list, passing the section id and name.
        sectionsAdapter = SolutionSectionsAdapter(mutableListOf()) {
            (parentFragment as RouterProvider).router.navigateTo(
                Screens.Companion.SolutionListScreen(it.id, it.name)
            )
        }

        requireView().findViewById<RecyclerView>(R.id.solutions_list_recyclerview).adapter = sectionsAdapter
    }

    private fun loadData() {
        // Hides an empty state left from an earlier load; the presenter shows it again if no rows
        // arrive.
        this.hideEmptyView()
        presenter?.loadSolutions()
    }

    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    override fun onGetSolutionsSuccess(infoList: ArrayList<UiSection>) {
        if (!isViewDestroyed()) {//если фрагмент еще активен)

            // Clearing first makes each successful load replace the list instead of appending to
            // it.
            sectionsAdapter.clear()
            sectionsAdapter.addAll(infoList.iterator())
        }
    }

    override fun onGetSolutionsError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {//если фрагмент еще активен
            // Only progress is hidden here; the message and code are not displayed by this method.
            hideProgressDialog()
        }
    }

    override fun showEmptyView() {
        if (!isViewDestroyed()) {//если фрагмент еще активен
            requireView().findViewById<FrameLayout>(R.id.solution_section_empty_layout).visibility = View.VISIBLE
        }
    }

    override fun hideEmptyView() {
        if (!isViewDestroyed()) requireView().findViewById<FrameLayout>(R.id.solution_section_empty_layout).visibility =
            View.GONE
    }

    override fun hideProgressDialog() {
        // The qualified super call runs BaseFragment's progress handling before the inline
        // progress bar is hidden.
        super<BaseFragment>.hideProgressDialog()

        if (!isViewDestroyed())
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    override fun <T> showError(errorApi: Single<T>?) {
        // A null error stream shows nothing.
        if (!isViewDestroyed() && errorApi != null)
            showErrorDialog(false, errorApi)
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    companion object {
        fun newInstance() = SolutionsFragment()
    }
}
