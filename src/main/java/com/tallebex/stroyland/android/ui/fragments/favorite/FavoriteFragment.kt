/*
 * Shows the user's deferred (favorite) orders in a list. A local copy is kept in favoriteManager
 * and PaperCache, and for authorized users the list is synced with the server through
 * FavoriteFragmentPresenter, which answers through the ViewInterface callbacks below. On every
 * resume the locally held list is drawn at once; for authorized users, after a short delay, local
 * favorites are either uploaded or replaced by the server list. The isLoading flag blocks
 * overlapping load and remove requests, and the presenter callbacks clear it. Every non-empty list
 * shown gets a BOTTOM_ITEM entry appended as its last row.
 */
package com.tallebex.stroyland.android.ui.fragments.favorite

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.FavoriteOrderAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.common.BasketOrdersFragment
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.DisplayUtils
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.tallebex.stroyland.android.views.CustomDialog
import com.google.gson.Gson
import io.reactivex.Single
import java.lang.ref.WeakReference

class FavoriteFragment : BaseFragment(), BackButtonListener, FavoriteFragmentContract.ViewInterface {
    companion object {
        fun newInstance(): FavoriteFragment = FavoriteFragment()
    }

    /**
     * Created only on the first initialization, so every call goes through ?. and is skipped if
     * initialization has not run.
     */
    private var presenter: FavoriteFragmentPresenter? = null
    /**
     * Holds this fragment through a WeakReference and is used only to move favorites into the
     * basket, on the server or locally.
     */
    private var basketFragment: BasketOrdersFragment<FavoriteFragment>? = null
    private lateinit var basketOrderAdapter: FavoriteOrderAdapter

    /**
     * Set before server load and remove requests; while it is true, further such requests are
     * dropped, not queued.
     */
    private var isLoading: Boolean = false

    override fun layout(): Int = R.layout.fragment_deferred

    /**
     * The status bar is set on every call, but presenter, views and adapter are built only on the
     * first one, so later calls keep the existing adapter and listeners.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        if (isFirstInitialization) {
            presenter = FavoriteFragmentPresenter(this, stroylandApi)
            basketFragment = BasketOrdersFragment(WeakReference(this))
            initViews()
            initOrdersComponent()
        }
    }

    /**
     * Refreshes on every return to the screen, so changes made on other screens show up here.
     */
    override fun onResume() {
        super.onResume()
        updateFavoriteOrders()
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    ///////// Views /////////
    private fun initViews() {
        requireView()
            .findViewById<View>(R.id.empty_orders_fragment)
            .findViewById<TextView>(R.id.empty_orders_text)
            .text = "У вас еще нет отложенных товаров"

        // The clear button does not clear anything by itself; it only opens the confirmation
        // dialog.
        requireView()
            .findViewById<TextView>(R.id.my_lists_clear)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    successDismissCardShowDialog()
                }
            })

        requireView()
            .findViewById<ImageView>(R.id.header_action_image)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    (parentFragment as RouterProvider).router.navigateTo(
                        Screens.Companion.CompareOrdersScreen()
                    )
                }
            })

        requireView()
            .findViewById<ImageView>(R.id.start_tab_image)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    (baseActivity as MainActivity).navigationByTabs(0)
                }
            })
    }


    /**
     * "Yes" dismisses the dialog before starting removal; "no" only dismisses it.
     */
    private fun successDismissCardShowDialog() {
        CustomDialog.Builder(baseActivity)
            .apply {
                setCancelable(true)
                setIconResId(R.drawable.ic_favorite)
                setTitleResId(R.string.clear_list)
                setMessageResId(R.string.clear_list_question)
                setPositiveButton(R.string.yes, {
                    it.dismiss()
                    removeAllOrdersFromFavorite()
                })
                setNegativeButton(R.string.no, {
                    it.dismiss()
                })
            }
            .show()
    }

    private fun initOrdersComponent() {
        //WIDTH
        val itemW = (DisplayUtils.instance.getScreenWidth(baseActivity) * 0.29).toInt()
        requireView().findViewById<RecyclerView>(R.id.orders_recyclerview).setVerticalLayoutManager()
        // The adapter callbacks, in order, handle: an item tap, removal of checked items, removal
        // of a single item, a count change, and moving items to the basket.
        basketOrderAdapter =
            FavoriteOrderAdapter(arrayListOf(), itemW, {
                (parentFragment as RouterProvider).router.navigateTo(
                    Screens.Companion.OrderInfoScreen(Gson().toJson(it))
                )
            }, { saveList ->
                PaperCache.instance.saveFavorites(saveList)
                // The remaining list is written to PaperCache before removeOrders, so the
                // unauthorized path also persists the removal.
                removeOrders(saveList, basketOrderAdapter.getCheckedOrders())
            }, { saveList, item ->
                PaperCache.instance.saveFavorites(saveList)
                removeOrders(saveList, arrayListOf(item))
            }, {
                // Called with the count the adapter reports and shown with a fixed Russian suffix.
                requireView().findViewById<TextView>(R.id.order_count_textview).text = "$it товаров"
            }, { basket, deferred ->
                if (basket.size > 0) {
                    // Authorized: the server basket response is mapped and passed to the
                    // presenter, then the list is refreshed. The deferred list is not saved or
                    // removed here.
                    if (PaperCache.instance.isAuthorization()) {
                        showProgressDialog()
                        basketFragment?.addOrdersToBasket(basket, {

                            presenter?.favorToBasketEvent(
                                basket,
                                BasketOrderMapper.mapResponseBasketOrder(it)
                            )
                            updateFavoriteOrders()
                        })
                    } else {
                        // Unauthorized: after the local basket add, the remaining deferred list is
                        // saved and the moved items are dropped from the screen.
                        basketFragment?.addOrdersToLocalBasket(basket, {

                            presenter?.favorToBasketEvent(basket, it)
                            updateFavoriteOrders()
                            PaperCache.instance.saveFavorites(deferred)

                            removeOrders(deferred, basket)
                        })
                    }
                }
            })

        requireView().findViewById<RecyclerView>(R.id.orders_recyclerview).adapter = basketOrderAdapter
        requireView().findViewById<RecyclerView>(R.id.orders_recyclerview).isNestedScrollingEnabled = true
    }

    /////// events ///////
    private fun updateFavoriteOrders() {
        // Draws the local list immediately, before any server reply.
        checkBasketOrderCount()

        if (PaperCache.instance.isAuthorization()) {
            // Runs 100 ms later on the looper of the calling thread, which is the main thread in
            // onResume and the callbacks.
            Handler().postDelayed({
                showProgressDialog()
                val localList = favoriteManager.getLocalFavoriteOrders()

                // Local favorites are uploaded first, and the reply arrives in
                // onAddAllOrderToFavoriteSuccess. With none, the server list is loaded instead.
                if (localList != null && localList.size > 0) {
                    presenter?.addListOrderToFavorite(ArrayList(localList))
                } else {
                    loadFavoriteOrders() // load favorite order
                }
            }, 100)
        }
    }

    /**
     * Replaces favoriteManager's contents with list. The marker row is appended only after
     * addAllOrders, and an empty list switches to the empty state.
     */
    private fun updateFavoriteOrders(list: ArrayList<UiBasketOrder>) {
        favoriteManager.removeAllOrders()

        if (list.size > 0) {
            hideEmptyFragment()
            favoriteManager.addAllOrders(list)
            list.add(
                UiBasketOrder(
                    favoriteType = AppConstants.CatalogItemType.BOTTOM_ITEM
                )
            )
            basketOrderAdapter.updateOrderListItems(list)
        } else {
            basketOrderAdapter.clear()
            showEmptyFragment()
        }
    }


    /**
     * Authorized: the basketIds of removeList are sent to the server, and the new list arrives in
     * onRemoveFavoriteOrdersSuccess. Unauthorized: a copy of saveList is drawn directly.
     */
    private fun removeOrders(
        saveList: ArrayList<UiBasketOrder>,
        removeList: ArrayList<UiBasketOrder>
    ) {
        if (PaperCache.instance.isAuthorization()) {
            if (!isLoading) {
                isLoading = true
                showProgressDialog()
                val basketIds = arrayListOf<Int>()
                removeList.forEach {
                    basketIds.addAll(listOf(it.basketId))
                }

                presenter?.removeFavoriteOrders(basketIds)

            }
        } else {
            updateFavoriteOrders(ArrayList(saveList))
        }
    }

    // MARK: - Private Methods

    private fun loadFavoriteOrders() {
        // Does not show the progress dialog; the caller in updateFavoriteOrders has already shown
        // it.
        if (!isLoading) {
            isLoading = true
            presenter?.loadFavoriteOrders()
        }
    }

    /**
     * Authorized users clear on the server and wait for onRemoveAllFavoriteOrdersSuccess; others
     * are cleared locally at once.
     */
    private fun removeAllOrdersFromFavorite() {
        if (PaperCache.instance.isAuthorization()) {
            if (!isLoading) {
                isLoading = true
                showProgressDialog()
                presenter?.removeAllFavoriteOrders()
            }
        } else {
            clearAllOrders()
        }
    }

    /**
     * A copy of the favorite list, with the marker row added, goes to the adapter; an empty list
     * shows the empty state.
     */
    private fun checkBasketOrderCount() {
        if (favoriteManager.getFavoriteList().size > 0) {
            hideEmptyFragment()
            val favList = favoriteManager.getFavoriteList()
            favList.add(
                UiBasketOrder(
                    favoriteType = AppConstants.CatalogItemType.BOTTOM_ITEM
                )
            )
            basketOrderAdapter.updateOrderListItems(ArrayList(favList))
        } else {
            showEmptyFragment()
        }
    }

    /**
     * Clears the adapter, favoriteManager and the PaperCache favorites together, so all three stay
     * in step.
     */
    override fun clearAllOrders() {
        basketOrderAdapter.removeAllItems()
        favoriteManager.removeAllOrders()
        PaperCache.instance.saveFavorites(arrayListOf())
        showEmptyFragment()
    }

    /**
     * Besides swapping views, this also ends any loading state and hides the progress indicators,
     * because the empty path reaches no other reset.
     */
    override fun showEmptyFragment() {
        if (!isViewDestroyed()) {
            requireView().findViewById<TextView>(R.id.my_lists_clear).visibility = View.GONE
            requireView().findViewById<View>(R.id.empty_orders_fragment).visibility = View.VISIBLE
            requireView().findViewById<ViewGroup>(R.id.orders_recyclerview).visibility = View.GONE

            isLoading = false
            showProgressBar(false)
            hideProgressDialog()
        }
    }

    override fun hideEmptyFragment() {
        if (!isViewDestroyed()) {
            requireView().findViewById<TextView>(R.id.my_lists_clear).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.empty_orders_fragment).visibility = View.GONE
            requireView().findViewById<ViewGroup>(R.id.orders_recyclerview).visibility = View.VISIBLE
        }
    }

    /**
     * With an empty result, the shown list and favoriteManager are left as they are; only
     * isLoading is cleared.
     */
    override fun onLoadFavoriteOrdersSuccess(orders: ArrayList<UiBasketOrder>) {
        if (!isViewDestroyed()) {
            if (orders.size > 0) {
                favoriteManager.removeAllOrders()
                favoriteManager.addAllOrders(orders)
                orders.add(
                    UiBasketOrder(
                        favoriteType = AppConstants.CatalogItemType.BOTTOM_ITEM
                    )
                )
                basketOrderAdapter.updateOrderListItems(orders)
                hideEmptyFragment()
            }
            isLoading = false
        }

    }

    override fun onRemoveAllFavoriteOrdersSuccess() {
        if (!isViewDestroyed()) {
            clearAllOrders()
            hideProgressDialog()
            isLoading = false
        }
    }

    override fun onRemoveFavoriteOrdersSuccess(orders: ArrayList<UiBasketOrder>) {
        if (!isViewDestroyed()) {
            updateFavoriteOrders(orders)
            hideProgressDialog()
            isLoading = false
        }
    }

    /**
     * favoriteManager gets a copy taken before the marker row is appended, so the stored list has
     * no marker.
     */
    override fun onAddAllOrderToFavoriteSuccess(orders: ArrayList<UiBasketOrder>) {
        if (!isViewDestroyed()) {
            favoriteManager.removeAllOrders()
            favoriteManager.addAllOrders(ArrayList(orders))

            orders.add(
                UiBasketOrder(
                    favoriteType = AppConstants.CatalogItemType.BOTTOM_ITEM
                )
            )
            basketOrderAdapter.updateOrderListItems(orders)
            hideProgressDialog()
            isLoading = false
        }
    }

    /**
     * The message and code are not shown here; the call only ends the loading state.
     */
    override fun onFavoriteOrdersError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
        }
    }

    ///////// Errors & onBackPressed /////////

    override fun <T> showError(request: Single<T>?) {
        // Shows the error dialog only while the view exists and a request is given.
        if (!isViewDestroyed() && request != null) showErrorDialog(false, request)
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    /**
     * Delegates to BaseFragment's implementation.
     */
    override fun showProgressDialog() {
        super<BaseFragment>.showProgressDialog()
    }

    override fun hideProgressDialog() {
        super<BaseFragment>.hideProgressDialog()
    }

    /**
     * Leaves through the parent's router; returning true marks the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }
}
