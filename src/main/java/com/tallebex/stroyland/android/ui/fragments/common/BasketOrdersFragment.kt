/*
 * Links a weakly held fragment to the basket presenter and keeps the fragment's basket manager in
 * step with the PaperCache copy. Remote adds go through the presenter, which answers through one
 * of the two success overloads or the error method. On success, server items are mapped to UI
 * orders and added to the manager only. Local adds and removals skip the server and update both
 * the manager and the cache.
 */
package com.tallebex.stroyland.android.ui.fragments.common

import com.tallebex.stroyland.android.api.response.basket.add_order.AddBasketOrderItem
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.utils.paper.PaperCache
import java.lang.ref.WeakReference

class BasketOrdersFragment<K : BaseFragment>(val view: WeakReference<K>?) : BasketOrdersContract.ViewInterface {

    /**
     * This is built on first access from the fragment's stroylandApi. If the fragment is already
     * gone at that moment, the null result is kept, and remote adds then do nothing.
     */
    val basketPresenter: BasketOrdersPresenter? by lazy {
        getFragment()?.run {
            BasketOrdersPresenter(this@BasketOrdersFragment, stroylandApi)
        }
    }

    /**
     * Items the mapper turns into null are dropped. The method returns true only when the fragment
     * exists and orders is non-empty, and that result decides whether the caller's onSuccess runs.
     */
    private fun addOrders(orders: ArrayList<AddBasketOrderItem>?): Boolean {
        val fragment = getFragment()

        if (fragment != null && orders != null && orders.isNotEmpty()) {
            orders
                    .forEach { order ->
                        val uiOrder = BasketOrderMapper.mapResponseBasketOrder(order)
                        if (uiOrder != null) {
                            fragment.basketManager.addOrder(uiOrder)
                        }
                    }
            // The dialog is hidden only on this path; when the method returns false it is left as
            // it was.
            fragment.hideProgressDialog()

            return true
        }

        return false
    }

    private fun getFragment(): BaseFragment? = view?.get()

    private fun removeBasketOrder(order: UiBasketOrder) {
        try {
            // Only the first entry with a matching id is removed, and the whole list is then
            // written back. A null or empty basket is left untouched, and any exception ends the
            // method quietly.
            val basket = PaperCache.instance.getBasket()

            if (basket?.isNotEmpty() == true) {
                val index = basket.indexOfFirst { it.id == order.id }

                if (index != -1) {
                    basket.removeAt(index)
                }

                PaperCache.instance.saveBasket(basket)
            }
        } catch (e: Exception) {
        }
    }

    private fun saveBasketOrder(order: UiBasketOrder) {
        try {
            val cache = PaperCache.instance
            val basket = cache.getBasket()

            // When the cached basket is null, the order is not stored at all.
            if (basket != null) {
                basket.add(order)
                cache.saveBasket(basket)
            }
        } catch (e: Exception) {
        }
    }

    fun addOrderToBasket(order: UiBasketOrder, onSuccess: () -> Unit = {},
                         onError: () -> Unit = {}) {
        // Only the id and quantity are sent; the callbacks are handed on so the view overloads can
        // run them.
        basketPresenter?.addOrderToBasket(order.id, order.quantity.toInt(), onSuccess, onError)
    }

    fun addOrderToLocalBasket(order: UiBasketOrder) {
        // The analytics event is sent even for an id that already exists. Only new ids reach the
        // manager and cache, so adding id 5 twice stores it once.
        getFragment()?.let { fragment ->
            fragment.analyticsManager.sendAddTOBasketEvent(order.id.toString())

            if (!fragment.basketManager.isOrderExist(order.id)) {
                fragment.basketManager.addOrder(order)
                saveBasketOrder(order) // storage
            }
        }
    }

    fun addOrdersToBasket(orders: ArrayList<UiBasketOrder>,
                          onSuccess: (ArrayList<AddBasketOrderItem>) -> Unit = {},
                          onError: () -> Unit = {}) {
        basketPresenter?.addListOrderToBasket(orders, onSuccess, onError)
    }

    fun addOrdersToLocalBasket(orders: ArrayList<UiBasketOrder>,
                               onSuccess: (ArrayList<UiBasketOrder>) -> Unit = {}) {
        getFragment()?.let { fragment ->
            for (i in 0 until orders.size) {
                // The existence check runs before each add, so an id repeated within the list is
                // stored only once.
                if (!fragment.basketManager.isOrderExist(orders[i].id)) {
                    fragment.basketManager.addOrder(orders[i])
                    saveBasketOrder(orders[i])
                }
            }

            // The callback receives the whole cached basket, not just the orders passed in.
            onSuccess(PaperCache.instance.getBasket())
        }
    }

    override fun onAddOrderToBasketError(errorMessage: String, errorCode: Int, onError: () -> Unit) {
        // onError runs first, then the dialog is hidden and a fixed alert is shown. The server
        // message and code are not used.
        getFragment()?.let { fragment ->
            onError()
            fragment.hideProgressDialog()
            fragment.buildAlertMessage("Ошибка", "Товар не добавлен в корзину")
        }
    }

    override fun onAddOrderToBasketSuccess(orders: ArrayList<AddBasketOrderItem>?, onSuccess: () -> Unit) {
        if (addOrders(orders)) onSuccess()
    }

    override fun onAddOrderToBasketSuccess(orders: ArrayList<AddBasketOrderItem>?, onSuccess: (ArrayList<AddBasketOrderItem>) -> Unit) {
        // The !! holds because addOrders returns true only when orders is non-null.
        if (addOrders(orders)) onSuccess(orders!!)
    }

    fun removeOrderFromLocalBasket(order: UiBasketOrder?) {
        getFragment()?.let { fragment ->
            if (order != null && fragment.basketManager.isOrderExist(order.id)) {
                // removeOrderById takes the id in its string form.
                fragment.basketManager.removeOrderById(order.id.toString())
                removeBasketOrder(order)
            }
        }
    }
}
