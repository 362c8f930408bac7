/*
 * Shows a side-by-side comparison of orders: a horizontal RecyclerView of order cards sits above
 * rows of property values, with one row per distinct property name. On each resume the ids come
 * from the server through the presenter when the user is authorized, or from compareManager when
 * not. The presenter then loads order details, and onLoadOrdersInfoSuccess stores them in
 * ordersList, PaperCache and compareManager before refilling the adapter and rebuilding the rows.
 * Deletes pass through the presenter when authorized and go straight to deleteCompareOrder
 * otherwise. The isClickDelete flag lets one delete run at a time, and it is reset by every error
 * callback and by the delayed step after a load.
 */
package com.tallebex.stroyland.android.ui.fragments.compare

import android.animation.LayoutTransition
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.api.response.compare.CompareOrderListItem
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.CompareAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.common.BasketOrdersFragment
import com.tallebex.stroyland.android.ui.fragments.common.favorite.FavoriteOrdersFragment
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.ui.UiCompareRecyclerView
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.recycler.setHorizontalLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import java.lang.ref.WeakReference
import rx.functions.Action1

class CompareOrdersFragment : BaseFragment(), BackButtonListener, CompareOrdersContract.ViewInterface {

	/**
	 * Created on first initialization with a weak reference to this fragment, like
	 * favoriteFragment; both are used only by the card basket button.
	 */
	private var basketFragment: BasketOrdersFragment<CompareOrdersFragment>? = null

	private lateinit var compareAdapter: CompareAdapter

	private var favoriteFragment: FavoriteOrdersFragment<CompareOrdersFragment>? = null

	/**
	 * Set on the first delete tap so later taps are ignored. It is cleared by the error callbacks,
	 * by deleting the last order, or 500 ms after a successful load.
	 */
	private var isClickDelete = false

	private var presenter: CompareOrdersPresenter? = null

	/**
	 * Exists only after the first initialization, which is why onDestroy checks isInitialized.
	 */
	private lateinit var subscription: rx.subscriptions.CompositeSubscription

	/**
	 * Replaced by a fresh copy on every successful load and emptied when the last order is
	 * deleted.
	 */
	private var ordersList = arrayListOf<CompareOrderListItem>()

	/** Коллекция, содержащая ссылки, на <LinearLayout> в ViewGroup (каждый ряд 'item_rv') */
	private val linearLayoutList = arrayListOf<LinearLayout>()

	/** Root views of the rows ('item_rv') added to compare_rows_layout */
	private val rowViewList = arrayListOf<View>()

	/**
	 * Records the tapped position when more than one order remains.
	 */
	private var selectDeletePosition = -1

	/**
	 * Empties the cells of every row but leaves the row views attached; createCompareViews
	 * detaches the rows themselves afterwards.
	 */
	private fun clearCompareView() {
		repeat(ordersList.size) {
			linearLayoutList.forEach {
				it.removeAllViews()
			}
		}
	}

	/**
	 * Builds one row per distinct non-empty property name, in first-seen order, with one cell per
	 * order in list order so the columns line up with the adapter cards. For example, A{Color=red,
	 * Weight=2} and B{Weight=3, Size=L} give the rows Color, Weight and Size, and the Color row
	 * holds "red" and "-".
	 */
	private fun createCompareViews(orders: ArrayList<CompareOrderListItem>) {
		val inflater = LayoutInflater.from(baseContext)

		val rowsLayout = requireView().findViewById<LinearLayout>(R.id.compare_rows_layout)
		// Rows from the previous load are detached first so that repeated loads do not stack
		// duplicate rows.
		rowViewList.forEach { rowsLayout.removeView(it) }
		rowViewList.clear()
		linearLayoutList.clear()

		val compareTitleNames = arrayListOf<String>()
		orders.forEach { // <- Получить список заголовков, для каждого заказа
			it.property?.forEach { item ->
				if ((!item.name.isNullOrEmpty()) && (!compareTitleNames.contains(item.name!!))) {
					compareTitleNames.add(item.name!!)
				}
			}
		}

		repeat(compareTitleNames.size) { pos1 ->
			val view = inflater.inflate(R.layout.item_rv, null, false)
			val rv = view.findViewById<LinearLayout>(R.id.rv)

			// Calls into the LayoutTransition that item_rv's LinearLayout must already have.
			rv.layoutTransition.enableTransitionType(LayoutTransition.CHANGING) // Animation ...

			val uiRv = arrayListOf<UiCompareRecyclerView>()
			/** Получение коллекции списка для 'item_compare_items' */
			orders.forEachIndexed { pos2, order ->
				order.property?.find { it.name == compareTitleNames[pos1] }?.let {
					// A property that is present but has a null value is shown as "-", the same as
					// a missing property.
					uiRv.add(UiCompareRecyclerView(compareTitleNames[pos1], it.value ?: "-"))
				} ?: run {
					uiRv.add(UiCompareRecyclerView(compareTitleNames[pos1], "-")) // <- Получение пустого элемента для каждого ряда...
				}
			}

			uiRv.forEachIndexed { pos3, uiCompareRv ->
				val item = inflater.inflate(R.layout.item_compare_items, rv, false) // <- Ряд..

				if (pos3 == 0) { // <- Заголовок только у первой ячейки ряда
					item.findViewById<TextView>(R.id.compare_param).text = uiCompareRv.title
				} else {
					item.findViewById<TextView>(R.id.compare_param).text = ""
				}
				item.findViewById<TextView>(R.id.compare_value).text = uiCompareRv.value

				rv.addView(item)
			}
			// Indexes in linearLayoutList follow the row order, and deleteCompareOrder relies on
			// this to strip a cell from every row.
			linearLayoutList.add(rv)

			rowViewList.add(view)
			requireView().findViewById<LinearLayout>(R.id.compare_rows_layout).addView(view)
		}
	}

	/**
	 * When the last order is deleted, everything is cleared locally: the saved list is emptied and
	 * each row loses its only cell. Otherwise the data is reloaded and the views are rebuilt, from
	 * server ids when authorized or from the stored ids minus item.id for guests. For example, [5,
	 * 8, 9] with 8 deleted reloads [5, 9].
	 */
	private fun deleteCompareOrder(position: Int, item: CompareOrderListItem) {
		try {
			// The adapter's size decides the last-item case, not ordersList.
			if (compareAdapter.getCompareListSize() == 1) {
				ordersList.clear()
				compareAdapter.removeOrderByPosition(0)
				compareManager.removeAllCompareOrders()
				PaperCache.instance.saveCompareList(arrayListOf())

				linearLayoutList.forEach {
					it.removeViewAt(0)
				}
				updateOrderCounterView(0)
				showEmptyFragment()
				hideProgressDialog()

				isClickDelete = false

			} else {
				showProgressDialog()

				selectDeletePosition = position

				val newList = compareManager.getCompareOrders().filter { it != item.id }
				if (PaperCache.instance.isAuthorization()) {
					loadCompareIds()

				} else {
					loadOrdersInfo(ArrayList(newList))
				}

			}
		} catch (ex: java.lang.Exception) {
			// Any exception in either path falls back to the empty state.
			hideProgressDialog()
			showEmptyFragment()
		}
	}

	private fun initCompareComponent() {
		requireView().findViewById<RecyclerView>(R.id.compare_list_recyclerview).also {
			it.setHorizontalLayoutManager()
			// TouchConsumer returns true for every event, so the RecyclerView's own touch handling
			// is skipped.
			it.setOnTouchListener(TouchConsumer)
			// A 1 ms change duration makes change animations effectively instant.
			it.itemAnimator?.setChangeDuration(1L) // Animation ...
		}

		// The adapter starts empty and is filled by onLoadOrdersInfoSuccess; the current basket
		// ids mark cards that are already in the basket.
		compareAdapter = CompareAdapter(
			arrayListOf(),
			basketManager.getIdsOrders().toMutableList(),

			// onOrderClickListener -->
			object : Function1<CompareOrderListItem, Unit> {
				override fun invoke(item: CompareOrderListItem) {
					// The whole order is serialized to JSON and passed as the screen argument.
					val json = Gson().toJson(item)
					(parentFragment as RouterProvider).router.navigateTo(Screens.Companion.OrderInfoScreen(json))
				}
			},

			// onBasketClickListener -->
			object : Function1<CompareOrderListItem, Unit> {
				override fun invoke(order: CompareOrderListItem) {
					// Only an explicit true counts as in stock; null or false shows the
					// not-available alert.
					if (order.inStock == true) {
						val mappedOrder = BasketOrderMapper.mapCompareOrder(order)

						// Authorized users add to the server basket behind a progress dialog;
						// guests add to the local basket and drop the order from local favorites.
						if (PaperCache.instance.isAuthorization()) {
							showProgressDialog()
							(if (mappedOrder != null) basketFragment?.addOrderToBasket(mappedOrder) else Unit)

						} else {
							(if (mappedOrder != null) basketFragment?.addOrderToLocalBasket(mappedOrder) else Unit)
							(if (mappedOrder != null) favoriteFragment?.removeOrderLocal(mappedOrder) else Unit)
						}

					} else {
						buildAlertMessage(
							"", getString(R.string.order_detail_not_available)
						)
					}
				}
			},

			// onDeleteClickListener -->
			object : Function2<Int, CompareOrderListItem, Unit> {
				override fun invoke(position: Int, item: CompareOrderListItem) {
					if (!isClickDelete) {
						isClickDelete = true
						if (PaperCache.instance.isAuthorization()) {
							showProgressDialog()

							// On success the presenter calls onDeleteOrderFromCompareSuccess,
							// which runs deleteCompareOrder.
							presenter?.deleteOrderFromCompare(position, item)

						} else {
							deleteCompareOrder(position, item)
						}
					}
				}
			}
		)

		requireView().findViewById<RecyclerView>(R.id.compare_list_recyclerview).adapter = compareAdapter
		requireView().findViewById<RecyclerView>(R.id.compare_list_recyclerview).isNestedScrollingEnabled = false
	}

	/**
	 * The basket stream emits a JSON array of ids such as "[3,7]", which marks those two cards and
	 * sets the counter to 2. An empty array clears all basket marks, and errors are dropped by
	 * ErrorIgnorer.
	 */
	private fun initSubscriptionComponents() {
		subscription.add(
			baseActivity.basketManager.getBasketChangeListener()
				.map(StringIdentityMapper)
				.subscribe(object : Action1<String> {
					override fun call(s: String) {
						val gson = Gson()
						val listInt = gson.fromJson<List<Int>>(s, object : TypeToken<List<Int>>() {}.type)

						if (listInt.isNotEmpty()) {
							compareAdapter.updateBasketImage(listInt.toMutableList())
						} else {
							compareAdapter.clearAllBasketItems()
						}

						updateOrderCounterView(listInt.size)
					}
				}, ErrorIgnorer)
		)
	}

	private fun loadCompareIds() {
		showProgressDialog()

		presenter?.loadCompareIds()
	}

	private fun loadOrdersInfo(ordersId: ArrayList<Int>) {
		showProgressDialog()

		presenter?.loadOrdersInfo(ordersId)
	}

	/** Обновление списка заказов (который сравнивается) */
	private fun updateCompareManager(orders: ArrayList<CompareOrderListItem>) {
		// Replaces the stored ids with the loaded orders' ids, keeping their order.
		compareManager.removeAllCompareOrders()
		try {
			val ordersId = arrayListOf<Int>()
			for (order in orders) ordersId.addAll(listOf(order.id))
			compareManager.addOrdersToCompare(ordersId)

		} catch (ex: Exception) { }
	}

	private fun updateCompareOrders() {
		if (PaperCache.instance.isAuthorization()) {
			// The server reload starts 100 ms later on the looper of the calling thread.
			Handler().postDelayed(object : Runnable {
				override fun run() {
					showProgressDialog()
					loadCompareIds()
				}
			}, 100) ;

		} else {
			updateCompareView()
		}
	}

	private fun updateCompareView() {
		// For guests, the stored ids alone decide between loading details and showing the empty
		// state.
		val compareOrdersCount = compareManager.getCompareOrders().size

		if (compareOrdersCount > 0) {
			updateOrderCounterView(compareOrdersCount)
			hideEmptyFragment()

			loadOrdersInfo(compareManager.getCompareOrders())
		} else {
			showEmptyFragment()
		}
		updateOrderCounterView(compareOrdersCount)
	}

	private fun updateOrderCounterView(count: Int) {
		if (!isViewDestroyed()) {
			if (count > 0) {
				requireView().findViewById<TextView>(R.id.compare_toolbar_order_count).visibility = View.VISIBLE
				// The count serves as both the plural quantity and the format argument; zero makes
				// the view INVISIBLE, so it keeps its space.
				requireView().findViewById<TextView>(R.id.compare_toolbar_order_count).text = resources.getQuantityString(R.plurals.order_plurals, count, count)

			} else {
				requireView().findViewById<TextView>(R.id.compare_toolbar_order_count).visibility = View.INVISIBLE

			}
		}
	}

	/**
	 * СОБЫТИЯ
	 */

	override fun hideEmptyFragment() {
		// Presenter callbacks can arrive after the view is gone, and requireView would then throw,
		// hence the same guard in every callback.
		if (!isViewDestroyed()) {
			requireView().findViewById<FrameLayout>(R.id.empty_compare_layout).visibility = View.GONE
			requireView().findViewById<ScrollView>(R.id.full_compare_layout).visibility = View.VISIBLE
		}
	}

	override fun hideErrorFragment() {
		if (!isViewDestroyed()) {
			hideErrorDialog()
		}
	}

	/**
	 * The status bar and bottom bar are set on every call. The presenter, helper fragments,
	 * subscription and adapter are created only on the first call, with the subscription created
	 * before initSubscriptionComponents uses it.
	 */
	override fun initialization(view: View, isFirstInitialization: Boolean) {
		baseActivity.setTransparentStatusBar(false, true)
		(baseActivity as? ActivityBottomBarInterface)?.showBottomBar(true)

		if (isFirstInitialization) {
			presenter = CompareOrdersPresenter(this, stroylandApi)

			basketFragment = BasketOrdersFragment(WeakReference(this))
			favoriteFragment = FavoriteOrdersFragment(WeakReference(this))

			subscription = rx.subscriptions.CompositeSubscription()

			requireView().findViewById<ImageView>(R.id.compare_toolbar_back).setOnClickListener {
				baseActivity.onBackPressed()
			}

			initSubscriptionComponents()
			initCompareComponent()
		}
	}

	override fun layout(): Int {
		return R.layout.fragment_compare
	}

	/**
	 * Like the other error callbacks, this hides the progress UI and re-enables delete taps.
	 */
	override fun onAddOrdersToCompareError(errorMessage: String, errorCode: Int) {
		if (!isViewDestroyed()) {
			hideProgressDialog()
			showProgressBar(false)
			isClickDelete = false
		}
	}

	override fun onAddOrdersToCompareSuccess() {
		if (!isViewDestroyed()) {
			// After orders are added, the ids are reloaded from the server.
			presenter?.loadCompareIds()
		}
	}

	override fun onBackPressed(): Boolean {
		(parentFragment as RouterProvider).router.exit()
		// Returning true marks the back press as handled after the parent router exits.
		return true
	}

	override fun onDeleteOrderFromCompareError(errorMessage: String, errorCode: Int) {
		if (!isViewDestroyed()) {
			hideProgressDialog()
			showProgressBar(false)
			isClickDelete = false
		}
	}

	override fun onDeleteOrderFromCompareSuccess(position: Int, item: CompareOrderListItem) {
		if (!isViewDestroyed()) {
			deleteCompareOrder(position, item)
		}
	}

	override fun onDestroy() {
		// The subscription is created only on first initialization, so an uninitialized one is
		// skipped.
		if (::subscription.isInitialized) {
			subscription.unsubscribe()
		}

		super.onDestroy()
	}

	override fun onLoadCompareIdsError(errorMessage: String, errorCode: Int) {
		if (!isViewDestroyed()) {
			hideProgressDialog()
			showProgressBar(false)
			isClickDelete = false
		}
	}

	override fun onLoadCompareIdsSuccess(orders: ArrayList<Int>) {
		if (!isViewDestroyed()) {
			if (orders.isNotEmpty()) {
				// The server ids overwrite the local ones before the details are requested.
				compareManager.removeAllCompareOrders()
				compareManager.addOrdersToCompare(orders)

				presenter?.loadOrdersInfo(orders)

			} else {
				hideProgressDialog()
				showEmptyFragment()
			}
		}
	}

	override fun onLoadOrdersInfoError(errorMessage: String, errorCode: Int) {
		if (!isViewDestroyed()) {
			hideProgressDialog()
			showProgressBar(false)
			isClickDelete = false
		}
	}

	/**
	 * A non-empty result becomes the new ordersList, and its ids are saved to PaperCache and
	 * compareManager before the cells are cleared and the adapter and rows are rebuilt. An empty
	 * result changes nothing.
	 */
	override fun onLoadOrdersInfoSuccess(orders: ArrayList<CompareOrderListItem>) {
		if (!isViewDestroyed()) {
			if (orders.isNotEmpty()) {
				hideEmptyFragment()

				ordersList = arrayListOf<CompareOrderListItem>().also {
					it.addAll(orders)
				}

				PaperCache.instance.saveCompareList(
					arrayListOf<Int>().also { ordersId ->
						orders.forEach { order -> ordersId.addAll(listOf(order.id)) }
					}
				)

				updateCompareManager(orders)
				updateOrderCounterView(orders.size)
				clearCompareView()

				compareAdapter.updateOrderListItems(orders)
				createCompareViews(orders)
			}

			// After 500 ms the progress UI is hidden and delete taps are accepted again, whether
			// or not any orders came back.
			Handler().postDelayed(object : Runnable {
				override fun run() {
					hideProgressDialog()
					showProgressBar(false)
					isClickDelete = false
				}
			}, 500);
		}
	}

	override fun onResume() {
		super.onResume()

		// The data is reloaded on every resume, so changes made on other screens appear here.
		updateCompareOrders()
	}

	override fun presenterDetach() {
		presenter?.detachView()
	}

	override fun showEmptyFragment() {
		if (!isViewDestroyed()) {
			requireView().findViewById<FrameLayout>(R.id.empty_compare_layout).visibility = View.VISIBLE
			requireView().findViewById<ScrollView>(R.id.full_compare_layout).visibility = View.GONE
		}
	}

	override fun <T> showError(request: Single<T>?) {
		if (!isViewDestroyed()) {
			// A null request shows no dialog.
			if (request != null) {
				showErrorDialog(false, request)
			}
		}
	}

	companion object {

		/**
		 * Takes no arguments; all data is loaded after the view starts.
		 */
		fun newInstance(): CompareOrdersFragment =
			CompareOrdersFragment()

	}

}
