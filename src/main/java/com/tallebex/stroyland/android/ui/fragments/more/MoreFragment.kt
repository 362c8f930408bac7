/*
 * Wires the menu on first initialization: four rows navigate straight to their screens, the FAQ
 * row first asks MoreFragmentPresenter for the FAQ page's name and link, and the social network
 * list is loaded once. All navigation goes through the parent fragment's router, so the parent has
 * to implement RouterProvider. The bottom bar is shown on every initialization, not only the
 * first.
 */
package com.tallebex.stroyland.android.ui.fragments.more

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.SocialNetworkAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.ui.UiSocialNetwork
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import io.reactivex.Single

/**
 * The "more" menu: stores, ready-made solutions, information, FAQ and about the app, with the
 * shop's social networks below.
 */
class MoreFragment : BaseFragment(), BackButtonListener, MoreFragmentContract.ViewInterface {

    private var presenter: MoreFragmentPresenter? = null

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    private lateinit var socialNetworkAdapter: SocialNetworkAdapter

    override fun layout() = R.layout.fragment_more

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        (baseActivity as? ActivityBottomBarInterface)?.showBottomBar(true)
        if (isFirstInitialization) {
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.toolbar))
            toolBarBtnHolder.setTopMarginVisibility(true)
            toolBarBtnHolder.setTitle(getString(R.string.more_title))

            presenter = MoreFragmentPresenter(this, stroylandApi)

            onRowClick(R.id.more_markets) { Screens.Companion.MarketScreen() }
            onRowClick(R.id.more_solutions) { Screens.Companion.SolutionsScreen() }
            onRowClick(R.id.more_information) { Screens.Companion.InformationScreen() }
            onRowClick(R.id.more_about_application) { Screens.Companion.AboutApplicationScreen() }
            // The FAQ row has no fixed screen; the progress dialog shown here stays until
            // onLoadFaqSuccess or onLoadFaqError hides it.
            requireView().findViewById<View>(R.id.more_faq).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    showProgressDialog()
                    presenter?.loadFaq()
                }
            })

            socialNetworkAdapter = SocialNetworkAdapter(mutableListOf()) {
                // Social networks with an empty link are ignored; any other link goes to the
                // system as an ACTION_VIEW intent.
                if (it.link.isNotEmpty()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.link)))
            }
            requireView().findViewById<RecyclerView>(R.id.more_social_recyclerview).apply {
                setVerticalLayoutManager()
                adapter = socialNetworkAdapter
            }
            presenter?.loadSocialNetworkList()
        }
    }

    /**
     * screen is a factory called at tap time, so each tap hands navigateTo a new Screen object.
     */
    private fun onRowClick(id: Int, screen: () -> ru.terrakok.cicerone.Screen) {
        requireView().findViewById<View>(id).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                (parentFragment as RouterProvider).router.navigateTo(screen())
            }
        })
    }

    override fun onLoadFaqSuccess(name: String, link: String) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.LinkScreen(name, link))
        }
    }

    override fun onLoadFaqError(errorMessage: String) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            // An empty message closes the dialog without an alert.
            if (errorMessage.isNotEmpty()) buildAlertMessage("", errorMessage)
        }
    }

    override fun onGetSocialNetworkListSuccess(infoList: ArrayList<UiSocialNetwork>) {
        if (!isViewDestroyed()) {
            // Clearing first makes a repeated load replace the rows.
            socialNetworkAdapter.clear()
            socialNetworkAdapter.addAll(infoList.iterator())
        }
    }

    override fun onLoadSocialNetworkListError(errorMessage: String, errorCode: Int) {
        // Failures of the social list only hide the progress dialog; no alert is shown.
        if (!isViewDestroyed()) hideProgressDialog()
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
