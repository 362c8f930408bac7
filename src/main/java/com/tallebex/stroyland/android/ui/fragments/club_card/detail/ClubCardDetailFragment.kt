/*
 * Shows a club card's bonus history as server-supplied HTML in a WebView. On first initialization
 * the fragment builds the toolbar, creates its presenter and starts one load. The presenter then
 * calls back with success or error, which clears the loading flag and switches between the content
 * scroll view and an empty-state text. Request failures reach showError, which opens an error
 * dialog holding the failed request. The back button exits through the parent fragment's router.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.detail

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.club_card.bonus_history.CardBonusHistoryData
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.ClubCardDetailAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager

import io.reactivex.Single

class ClubCardDetailFragment : BaseFragment(), BackButtonListener, ClubCardDetailContract.ViewInterface {
    companion object {
        fun newInstance() = ClubCardDetailFragment()
    }

    private var presenter: ClubCardDetailPresenter? = null
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    /**
     * Set before a request and cleared only in the two result callbacks, so repeated load calls
     * while one is pending are ignored.
     */
    private var isLoading: Boolean = false

    private lateinit var cardsAdapter: ClubCardDetailAdapter

    override fun layout() = R.layout.fragment_club_card_detail

    /**
     * Status bar and bottom bar settings are reapplied on every initialization; the toolbar,
     * presenter and first load happen only on the first.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(isTransparent = false, isDarkTexts = true)
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
        }

        if (isFirstInitialization) {
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.club_card_detail_toolbar)).apply {
                setTopMarginVisibility(true)
                setTitle(getString(R.string.club_card_detail_screen_title))
                setLeftButtonEnable()
                setLeftListener { baseActivity.onBackPressed() }
            }

            presenter = ClubCardDetailPresenter(this, StroylandApi())

            initViews()
            loadBonusHistory()
        }
    }

    /**
     * Shows the progress dialog and asks the presenter to load; does nothing while isLoading is
     * true.
     */
    private fun loadBonusHistory() {
        if (!isLoading) {
            isLoading = true
            showProgressDialog()
            presenter?.loadBonusHistory()
        }
    }

    private fun initViews() {
    }

    private fun initListComponents() {
        requireView().findViewById<RecyclerView>(R.id.club_card_detail_recyclerview).setVerticalLayoutManager()

        cardsAdapter = ClubCardDetailAdapter(arrayListOf()) {}
        requireView().findViewById<RecyclerView>(R.id.club_card_detail_recyclerview).adapter = cardsAdapter
        requireView().findViewById<RecyclerView>(R.id.club_card_detail_recyclerview).isNestedScrollingEnabled = false
    }

    /**
     * Hides the empty text first; updateViewWithData may show it again if the response carries no
     * HTML.
     */
    override fun onLoadBonusHistorySuccess(response: CardBonusHistoryData) {
        if (!isViewDestroyed()) {
            isLoading = false
            showEmptyFragment(false)
            updateViewWithData(response)
        }
    }

    /**
     * Shows the empty text and an alert with an empty title and the server's message.
     */
    override fun onLoadBonusHistoryError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            isLoading = false
            showEmptyFragment(true)
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * The parent fragment must implement RouterProvider, otherwise this cast throws; returning
     * true marks the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    /**
     * The progress bar is always hidden; the empty text and the main scroll view are exclusive,
     * e.g. isShow = true gives text VISIBLE and scroll GONE.
     */
    private fun showEmptyFragment(isShow: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.club_card_detail_progress_bar).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.club_card_detail_empty_textview).visibility = if (isShow) View.VISIBLE else View.GONE
        requireView().findViewById<NestedScrollView>(R.id.club_card_detail_main_layout).visibility = if (!isShow) View.VISIBLE else View.GONE
    }

    /**
     * A null or empty tableHTML counts as no data and shows the empty state instead of the WebView
     * content.
     */
    private fun updateViewWithData(data: CardBonusHistoryData) {
        if (!data.tableHTML.isNullOrEmpty()) {
            requireView().findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true;
            requireView().findViewById<WebView>(R.id.webview).loadDataWithBaseURL("", data.tableHTML!!, "text/html", "UTF-8", "");
        } else {
            showEmptyFragment(true)
        }
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * Ignored after the view is destroyed or when no request is given.
     */
    override fun <T : Any> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null) {
            showErrorDialog(false, request)
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }
}
