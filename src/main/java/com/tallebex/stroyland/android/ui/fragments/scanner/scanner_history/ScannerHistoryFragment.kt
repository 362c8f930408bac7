/*
 * Shows the scan history kept in PaperCache as a list, from which the user can open an item, add
 * it to the basket, remove one entry or clear everything. On first initialization the fragment
 * wires its buttons, subscribes to basket changes and builds the adapter. Every onResume then
 * reloads the list from the cache. The adapter holds the basket, compare and favorite ids, and
 * basket emissions refresh its icons. Removing or clearing changes both the adapter and the cache,
 * and the empty-state layout is switched to match what remains in the cache.
 */
package com.tallebex.stroyland.android.ui.fragments.scanner.scanner_history

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.ScannerHistoryAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.common.BasketOrdersFragment
import com.tallebex.stroyland.android.ui.fragments.common.favorite.FavoriteOrdersFragment
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.DisplayUtils
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.tallebex.stroyland.android.views.CustomDialog

import java.lang.ref.WeakReference
import java.util.ArrayDeque

import rx.subscriptions.CompositeSubscription

/**
 * parentFragment must implement RouterProvider, because both back handling and item navigation
 * cast it and call its router.
 */
class ScannerHistoryFragment : BaseFragment(), BackButtonListener {
    private lateinit var scannerHistoryAdapter: ScannerHistoryAdapter
    private lateinit var subscription: CompositeSubscription
    /**
     * Both helpers receive a WeakReference to this fragment and are used only by the adapter's
     * basket click.
     */
    private var basketFragment: BasketOrdersFragment<ScannerHistoryFragment>? = null
    private var favoriteFragment: FavoriteOrdersFragment<ScannerHistoryFragment>? = null

    override fun layout(): Int {
        return R.layout.fragment_scanner_history
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        //Скрываем нижнее меню
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
        }
        // Later calls only reset the status bar and bottom bar. The subscription is created here
        // before initSubscriptionComponents adds to it.
        if (isFirstInitialization) {
            subscription = CompositeSubscription()
            basketFragment = BasketOrdersFragment(WeakReference(this))
            favoriteFragment = FavoriteOrdersFragment<ScannerHistoryFragment>(WeakReference(this))
            initViews()
            initSubscriptionComponents()
            initHistoryComponent()
        }
    }

    override fun onResume() {
        super.onResume()
        if (scannerHistoryAdapter != null) {
            // The list is rebuilt from the cache on each resume, so it matches the cache's current
            // content after every return to this screen.
            loadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription exists only if first initialization ran, hence the isInitialized check.
        if (::subscription.isInitialized) subscription.unsubscribe()
    }

    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    private fun initHistoryComponent() {
        // Thumbnail width is 28% of the screen width, for example 1080 px gives 302.4, truncated
        // to 302.
        val micAdapterSize = (DisplayUtils.getScreenWidth(baseActivity) * 0.28).toInt()
        // The list starts empty; loadData fills it later through the adapter.
        val commonOrderList = arrayListOf<UiSubcatalogOrder>()
        // toMutableList creates new lists, so the adapter works on its own copies of the manager
        // id lists.
        val basketIds = basketManager.getIdsOrders().toMutableList()
        val compareIds = compareManager.getCompareOrders().toMutableList()
        val favoriteIds = favoriteManager.getOrdersId().toMutableList()
        requireView().findViewById<RecyclerView>(R.id.scanner_history_recyclerview).setVerticalLayoutManager()
        (requireView().findViewById<RecyclerView>(R.id.scanner_history_recyclerview).itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false
        // Disabling change animations keeps item rebinds, such as basket icon updates, from
        // running the default change animation.
        scannerHistoryAdapter = ScannerHistoryAdapter(
            list = commonOrderList,
            basketList = basketIds,
            compareList = compareIds,
            favoriteList = favoriteIds,
            imageWidth = micAdapterSize,
            recyclerView = requireView().findViewById(R.id.scanner_history_recyclerview),
            onFavoriteClick = {},
            onClick = {
                val uiItem = Gson().toJson(it)
                (parentFragment as RouterProvider).router.navigateTo(
                    Screens.Companion.OrderInfoScreen(uiItem)
                )
            },
            onBasketClick = { order ->
                if (order.instock) {
                    val orderMapper = BasketOrderMapper.mapSubCatalogOrder(order)
                    // Logged-in users go through the basket helper with a progress dialog.
                    // Otherwise the order goes to the local basket and is removed from local
                    // favorites. A null mapping result adds nothing.
                    if (PaperCache.instance.isAuthorization()) {
                        showProgressDialog()
                        orderMapper?.let { basketFragment?.addOrderToBasket(it) }
                    } else {
                        orderMapper?.let {
                            basketFragment?.addOrderToLocalBasket(it)
                            favoriteFragment?.removeOrderLocal(it)
                        }
                    }
                } else {
                    // Out-of-stock items only show an alert with an empty title.
                    val message = getString(R.string.order_detail_not_available)
                    buildAlertMessage("", message)
                }
            },
            onRemoveClick = {
                scannerHistoryAdapter.remove(it)
                removeScannerOrder(it)
            }
        )
        requireView().findViewById<RecyclerView>(R.id.scanner_history_recyclerview).adapter = scannerHistoryAdapter
    }

    private fun initSubscriptionComponents() {
        //обновляем корзину при каждом изменении
        subscription.add(baseActivity.basketManager.getBasketChangeListener()
            .map { it.toString() }
            .subscribe({ basketIds ->
                val idsFromString = Gson().fromJson<List<Int>>(basketIds, object : TypeToken<List<Int>>() {}.type)
                if (idsFromString.size > 0) {
                    scannerHistoryAdapter.updateBasketImage(idsFromString)
                } else {
                    scannerHistoryAdapter.clearAllBasketItems()
                }
            }, {}))
    }

    private fun initViews() {
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(v: View) {
                baseActivity.onBackPressed()
            }
        })
        requireView().findViewById<Button>(R.id.back_scanner_button).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(v: View) {
                baseActivity.onBackPressed()
            }
        })
        requireView().findViewById<TextView>(R.id.scanner_history_clearView).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(v: View) {
                showClearHistoryDialog()
            }
        })
    }

    private fun loadData() {
        // Each cached order is copied into a new list, deduplicated by id and handed to the
        // adapter after it is cleared. The progress bar is hidden in both the filled and the empty
        // case.
        val orders = PaperCache.instance.getScanner()
        if (orders.size > 0) {
            hideEmptyFragment()
            val listOrders = arrayListOf<UiSubcatalogOrder>()
            orders.forEach { order ->
                listOrders.addAll(arrayOf(order).toList())
            }
            listOrders.removeDuplicates()
            scannerHistoryAdapter.clear()
            // The second argument is the cached count plus one, so five cached orders pass 6.
            scannerHistoryAdapter.onNewDataReceived(listOrders, orders.size + 1)
        } else {
            showEmptyFragment()
        }
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
    }

    /**
     * Keeps the first entry of each id and drops the later ones. For ids [7, 3, 7, 7], i = 0
     * collects indexes 2 and 3, and indexes 2 and 3 are skipped because they are already listed.
     * After sorting, each removal shifts later positions left by one, so the removals hit 2 - 0 =
     * 2 and 3 - 1 = 2, leaving [7, 3].
     */
    private fun ArrayList<UiSubcatalogOrder>.removeDuplicates() {
        try {
            val indexList = arrayListOf<Int>()
            for (i in 0 until this.size) {
                val currentId = this[i].id
                if (!indexList.contains(i)) {
                    for (j in 0 until this.size) {
                        if (currentId == this[j].id) {
                            if (i != j) indexList.add(j)
                        }
                    }
                }
            }
            indexList.sort()
            var iterator = 0
            indexList.forEach {
                this.removeAt(it - iterator)
                iterator += 1
            }
        } catch (_: Exception) { }
    }

    private fun removeScannerOrder(order: UiSubcatalogOrder) {
        // The cached collection is re-read and saved without the order, and removal matches by the
        // order's equality. The empty state is then decided from a fresh read of the cache, not
        // from the adapter.
        val paperCache = PaperCache.instance
        val orders = paperCache.getScanner()
        if (orders.size > 0) {
            orders.remove(order)
            paperCache.saveScanner(orders)
        }
        if (paperCache.getScanner().size > 0) hideEmptyFragment() else showEmptyFragment()
    }

    private fun showClearHistoryDialog() {
        CustomDialog.Builder(baseActivity).apply {
            setIconResId(R.drawable.ic_scanner)
            setTitleResId(R.string.scanner_history)
            setMessageResId(R.string.clear_scanner_history_question)
            // Confirming empties the adapter and overwrites the cache with an empty deque, then
            // shows the empty state.
            setPositiveButton(R.string.clear) {
                it.dismiss()
                scannerHistoryAdapter.clear()
                PaperCache.instance.saveScanner(ArrayDeque())
                showEmptyFragment()
            }
            setNegativeButton(R.string.cancel) { it.dismiss() }
            show()
        }
    }

    /**
     * Also hides the page's own progress bar. The view check guards against callbacks arriving
     * after the view is destroyed.
     */
    override fun hideProgressDialog() {
        super.hideProgressDialog()
        if(!isViewDestroyed()) {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        }
    }

    /**
     * Shows the empty layout with its back button, hides the clear action and the progress bar.
     * Like hideEmptyFragment, it does nothing once the view is destroyed.
     */
    fun showEmptyFragment() {
        if(!isViewDestroyed()) {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            requireView().findViewById<Button>(R.id.back_scanner_button).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.scanner_history_empty_layout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.scanner_history_clearView).visibility = View.GONE
        }
    }

    /**
     * Restores the list state; the progress bar is left to loadData or hideProgressDialog.
     */
    fun hideEmptyFragment() {
        if(!isViewDestroyed()) {
            requireView().findViewById<Button>(R.id.back_scanner_button).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.scanner_history_empty_layout).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.scanner_history_clearView).visibility = View.VISIBLE
        }
    }

    companion object {

        /**
         * Takes no arguments; the fragment reads everything it needs from the cache and managers.
         */
        fun newInstance(): ScannerHistoryFragment {
            return ScannerHistoryFragment()
        }
    }
}
