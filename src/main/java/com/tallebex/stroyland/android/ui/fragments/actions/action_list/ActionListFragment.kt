/*
 * Shows a scrolling, paged list of actions, with a toolbar for back, search and scanner
 * navigation. On first initialization it creates the presenter, wires up the paginating adapter
 * and asks for the first page. Later pages are requested when the adapter calls onLoadData. The
 * isLoading flag is shared by both request paths so only one request runs at a time, and the
 * success and error callbacks clear it. All navigation goes through the parent fragment's
 * RouterProvider.
 */
package com.tallebex.stroyland.android.ui.fragments.actions.action_list

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.adapters.ActionListAdapterPagination
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.ui.UiActionItem
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import io.reactivex.Single

class ActionListFragment :
    BaseFragment(),
    BackButtonListener,
    ActionListFragmentContract.ViewInterface {

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder
    private var presenter: ActionListFragmentPresenter? = null
    private lateinit var actionListAdapter: ActionListAdapterPagination

    /**
     * Set before each request and cleared only in onGetActionListSuccess or onLoadActionListError,
     * and only while the view still exists.
     */
    private var isLoading = false

    private fun loadData() {
        if (!isLoading) {
            isLoading = true
            // Restarts from page 1 through the presenter, which then fetches that page.
            presenter?.clearListActions()
        }
    }

    private fun initActionListComponents() {
        requireView().findViewById<RecyclerView>(R.id.action_list_recyclerview).setVerticalLayoutManager()
        // The adapter starts empty and is given the same RecyclerView that later takes it as
        // adapter. Tapping an item opens the detail screen with that item's id and name.
        actionListAdapter = ActionListAdapterPagination(
            list = ArrayList(),
            recyclerView = requireView().findViewById(R.id.action_list_recyclerview),
            onLoadData = { isEndOfList ->
                if (!isLoading) {
                    isLoading = true
                    // isEndOfList comes from the adapter, and the presenter sends no request when
                    // it is true.
                    presenter?.loadActionListData(isEndOfList)
                }
            },
            onClick = { action ->
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ActionDetailScreen(action.id, action.name))
            }
        )
        requireView().findViewById<RecyclerView>(R.id.action_list_recyclerview).adapter = actionListAdapter
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    override fun hideProgressDialog() {
        // Besides the base progress dialog, this also hides the layout's own progress bar.
        super<BaseFragment>.hideProgressDialog()
        if (!isViewDestroyed()) {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        }
    }

    private fun initViews() {}

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        // Views, presenter and adapter are built only once; later initializations only set the
        // status bar again.
        if (isFirstInitialization) {
            requireView().findViewById<View>(R.id.action_detail_toolbar).apply {
                toolBarBtnHolder = ToolBarRightLeftBtnHolder(this)
                toolBarBtnHolder.apply {
                    setTopMarginVisibility(true)
                    setTitle(getString(R.string.deferred_actions_title))
                    setLeftButtonEnable()
                    setLeftListener {
                        baseActivity.onBackPressed()
                    }
                    setSearchButtonVisibility(true)
                    setSearchListener {
                        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SearchDigineticaScreen())
                    }
                    setScanerButtonVisibility(true)
                    setScanerListener {
                        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ScannerScreen())
                    }
                }
            }
            // Created before loadData runs, because loadData reaches the presenter through a
            // nullable reference.
            presenter = ActionListFragmentPresenter(this, stroylandApi)
            initActionListComponents()
            loadData()
        }
    }

    override fun layout() = R.layout.fragment_action_list

    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        // Returning true tells the caller that the back press was consumed.
        return true
    }

    override fun onGetActionListSuccess(infoList: ArrayList<UiActionItem>, pageSize: Int) {
        if (!isViewDestroyed()) {
            // The view check keeps late responses from touching a destroyed view.
            actionListAdapter.onNewDataReceived(infoList, pageSize)
            isLoading = false
        }
    }

    override fun onLoadActionListError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
        }
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null) {
            // Null requests are ignored, and the false argument is passed on to the base error
            // dialog.
            showErrorDialog(false, request)
        }
    }

    companion object {
        fun newInstance() = ActionListFragment()
    }
}
