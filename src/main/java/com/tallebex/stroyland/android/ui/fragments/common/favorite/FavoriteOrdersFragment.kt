package com.tallebex.stroyland.android.ui.fragments.common.favorite

import com.tallebex.stroyland.android.api.response.basket.add_order.AddBasketOrderItem
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.utils.paper.PaperCache
import java.lang.ref.WeakReference

/**
 * Not a UI fragment itself. It serves as the presenter's view for a host fragment held weakly, so
 * every call does nothing once the host is gone.
 */
class FavoriteOrdersFragment<K: BaseFragment>(val view: WeakReference<K>?): FavoriteOrdersContract.ViewInterface {

    /**
     * Built once on first access. If the host is already gone at that moment, it stays null for
     * the life of this object.
     */
    val favoritePresenter: FavoriteOrdersPresenter? by lazy {
        val baseFragment = this.fragment
        if (baseFragment != null) {
            FavoriteOrdersPresenter(this, baseFragment.stroylandApi)
        } else {
            null
        }
    }

    private val fragment: BaseFragment? get() = view?.get()

    /**
     * Метод посылает запрос на сервер для добавления товара в избранное,
     * а если товар уже в избранном - для его удаления из избранного
     * в случае удачи метод onAddFavoriteOrdersSuccess() / onRemoveFavoriteOrdersSuccess()
     * в случае провала метод onAddFavoriteOrdersError() / onRemoveFavoriteOrdersError()
     *
     * @param order - Заказ для добавления в избранное
     */
    fun addOrderToFavorite(order: UiBasketOrder , isAddOrderSuccess: (Boolean) -> Unit = {}) {
        fragment?.run {
            // Toggle: an existing favorite is removed by its basket id, not by the order id.
            if (!favoriteManager.isFavoriteOrderExist(order.id)) {
                favoritePresenter?.addFavoriteOrders(order.id, order.quantity.toInt())
            } else {
                val favoriteIdFromBasket = favoriteManager.getFavoriteItemById(order.id)
                if (favoriteIdFromBasket != null) {
                    // A null presenter skips the request, so the error callback runs instead to
                    // hide the progress dialog and show the alert.
                    favoritePresenter?.removeFavoriteOrders(arrayListOf(favoriteIdFromBasket.basketId))
                        ?: onRemoveFavoriteOrdersError("", 0)
                } else {
                    onRemoveFavoriteOrdersError("", 0)
                }
            }
        }
    }

    /**
     * В случае успеха на стороне сервера возвращает список всех избранных заказов
     * Локально проверяется получение избранных от сервера, и если с сервера приходит список
     * Все избранные заказа удаляются
     * Заменяются на новый список избранных заказов
     */
    override fun onAddFavoriteOrdersSuccess(orders: List<AddBasketOrderItem>?) {
        fragment?.run {
            // The presenter only calls this with a non-empty list.
            if (orders != null && orders.isNotEmpty()) {
                val newFavoriteList = BasketOrderMapper.mapResponseBasketOrder(orders)
                // Local favorites are cleared before refilling, so a null mapping result leaves
                // them empty.
                favoriteManager.removeAllOrders()
                if (newFavoriteList != null) {
                    favoriteManager.addAllOrders(newFavoriteList)
                }

                hideProgressDialog()
            }
        }
    }

    override fun onAddFavoriteOrdersError(errorMessage: String, errorCode: Int) {
        fragment?.run {
            hideProgressDialog()
            buildAlertMessage("Ошибка", "Товар не добавлен в отложенные")
        }
    }

    /**
     * Удаляет заказ локально
     */
    fun removeOrderLocal(order: UiBasketOrder) {
        fragment?.run {
            favoriteManager.removeOrderFromFavorite(order.id)
            removeFavoriteOrder(order)
        }
    }

    /**
     * Добавляет заказ локально, а если он уже в избранном - удаляет его
     */
    fun addOrderLocal(order: UiBasketOrder): Boolean {
        // The manager and the cache list are toggled separately. The return value reflects only
        // the cache, and is false when the host is gone.
        fragment?.run {
            order.isFavoriteChecked = false
            if (!favoriteManager.isFavoriteOrderExist(order.id)) {
                favoriteManager.addNewFavoriteOrder(order)
            } else {
                favoriteManager.removeOrderFromFavorite(order.id)
            }
            return saveFavoriteOrder(order)
        }
        return false
    }

    /**
     * В случае успеха на стороне сервера возвращает список всех избранных заказов
     * Все избранные заказы удаляются локально
     * Если с сервера пришёл непустой список, он становится новым списком избранных заказов
     */
    override fun onRemoveFavoriteOrdersSuccess(orders: List<AddBasketOrderItem>?) {
        fragment?.run {
            val newFavoriteList = BasketOrderMapper.mapResponseBasketOrder(orders)
            favoriteManager.removeAllOrders()
            // Unlike the add callback, an empty server list is accepted here, because removing the
            // last favorite leaves none.
            if (newFavoriteList != null && newFavoriteList.count() > 0) {
                favoriteManager.addAllOrders(newFavoriteList)
            }

            hideProgressDialog()
        }
    }

    override fun onRemoveFavoriteOrdersError(errorMessage: String, errorCode: Int) {
        fragment?.run {
            hideProgressDialog()
            buildAlertMessage("Ошибка", "Товар не был удален из отложенных")
        }
    }

    override fun presenterDetach() {
        super.presenterDetach()
    }

    override fun showProgressDialog() {
        super.showProgressDialog()
    }

    override fun hideProgressDialog() {
        super.hideProgressDialog()
    }

    /**
     * Добавляет данный заказ в локальный кэш, а если заказ с таким id там уже есть
     * (или id равен 0) - удаляет его оттуда
     *
     * @param order - заказ, который необходимо сохраннить
     * @return true, если заказ был добавлен
     */
    private fun saveFavoriteOrder(order: UiBasketOrder): Boolean {
        val favoriteOrders = PaperCache.instance.getFavorites()
        // An id of 0 is never added and falls through to removal. Example: the cache holds id 5,
        // and order id 5 is removed and the method returns false.
        if (!favoriteOrders.any { it.id == order.id } && order.id != 0) {
            favoriteOrders.add(order)
            PaperCache.instance.saveFavorites(favoriteOrders)
            return true
        } else {
            favoriteOrders.remove(order)
            PaperCache.instance.saveFavorites(favoriteOrders)
            return false
        }
    }

    private fun removeFavoriteOrder(order: UiBasketOrder) {
        try {
            val favoriteOrders = PaperCache.instance.getFavorites()
            // An empty cache is not rewritten.
            if (favoriteOrders.count() > 0) {
                val index = favoriteOrders.indexOfFirst { it.id == order.id }
                if (index != -1) {
                    favoriteOrders.removeAt(index)
                }
                PaperCache.instance.saveFavorites(favoriteOrders)
            }
        } catch (e: Exception) {}
    }
}
