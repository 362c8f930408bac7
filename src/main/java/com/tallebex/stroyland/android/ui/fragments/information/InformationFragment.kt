/*
 * Builds the toolbar, adapter and list on first initialization and makes the only loadInformation
 * call there. Results replace the adapter's contents, an empty result shows the empty layout, and
 * API errors open the error dialog; each callback checks isViewDestroyed first because the reply
 * can arrive after the view is gone.
 */
package com.tallebex.stroyland.android.ui.fragments.information

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.adapters.InformationAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.ui.UiInformation
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import io.reactivex.Single

/**
 * The list of information pages; a tapped page opens its link in a web view.
 */
class InformationFragment : BaseFragment(), BackButtonListener, InformationContract.ViewInterface {

    private var presenter: InformationPresenter? = null

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    private lateinit var informationAdapter: InformationAdapter

    override fun layout() = R.layout.fragment_information

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        if (isFirstInitialization) {
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.toolbar))
            toolBarBtnHolder.setTopMarginVisibility(true)
            toolBarBtnHolder.setTitle(getString(R.string.information_title))
            toolBarBtnHolder.setLeftButtonEnable()
            // The toolbar's back button takes the same exit path as the system back.
            toolBarBtnHolder.setLeftListener { onBackPressed() }

            presenter = InformationPresenter(this, stroylandApi)
            informationAdapter = InformationAdapter(mutableListOf()) {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.LinkScreen(it.name, it.link))
            }
            requireView().findViewById<RecyclerView>(R.id.information_recyclerview).apply {
                setVerticalLayoutManager()
                adapter = informationAdapter
            }
            // Hidden before loading so that only showEmptyView makes it appear.
            requireView().findViewById<View>(R.id.information_empty_layout).visibility = View.GONE
            presenter?.loadInformation()
        }
    }

    override fun onGetInformationSuccess(infoList: ArrayList<UiInformation>) {
        if (!isViewDestroyed()) {
            // Clearing first makes a repeated load replace the rows instead of appending them.
            informationAdapter.clear()
            informationAdapter.addAll(infoList.iterator())
        }
    }

    override fun showEmptyView() {
        if (!isViewDestroyed()) requireView().findViewById<View>(R.id.information_empty_layout).visibility = View.VISIBLE
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) hideErrorDialog()
    }

    override fun <T> showError(errorApi: Single<T>?) {
        // A null error source shows nothing.
        if (!isViewDestroyed() && errorApi != null) showErrorDialog(false, errorApi)
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }
}
