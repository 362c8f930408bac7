/*
 * Connects a weakly held fragment to its compare list in two ways. addOrderLocal toggles an id in
 * the fragment's compareManager and in the PaperCache list without any request. addOrderToCompare
 * asks the presenter to add or remove the id, and the callbacks below update compareManager and
 * hide the progress dialog. Each entry point does nothing once the WeakReference is cleared.
 */
package com.tallebex.stroyland.android.ui.fragments.common.compare

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.utils.paper.PaperCache
import java.lang.ref.WeakReference

class CompareOrderFragment<K>(val view: WeakReference<K>?) : CompareOrderContract.ViewInterface where K : BaseFragment {

    /**
     * Built once, on first access; if the fragment is already gone at that moment, the cached
     * value stays null and no request is ever sent.
     */
    val comparePresenter by lazy {
        fragment?.let {
            CompareOrderPresenter(this, it.stroylandApi)
        }
    }

    private val fragment: BaseFragment?
        get() = view?.get()

    // Toggles the order in the cached compare list
    private fun saveCompareOrder(orderId: Int) {
        // With a stored [3, 7], id 7 leaves [3] and id 5 gives [3, 7, 5]; when the cache holds no
        // list, nothing is written.
        val orders = PaperCache.instance.getCompareList()
        if (orders != null) {
            val isCompare = orders.any { it == orderId }
            if (isCompare.not()) {
                orders.add(orderId)
            } else {
                orders.remove(orderId)
            }
            PaperCache.instance.saveCompareList(orders)
        }
    }

    fun addOrderLocal(orderId: Int) {
        fragment?.let { fragment ->
            if (orderId != 0) {
                if (fragment.compareManager.isCompareOrderExist(orderId).not()) {

                    // When the manager refuses more items, an alert is shown and neither the
                    // manager nor the cache changes.
                    if (fragment.compareManager.isAvailableAddOrder()) {
                        fragment.compareManager.addNewItemToCompare(orderId)
                        saveCompareOrder(orderId)
                    } else {
                        val messageError = fragment.resources.getString(R.string.error_compare_label_text)
                        fragment.buildAlertMessage("", messageError) {}
                    }

                } else {
                    fragment.compareManager.removeItemFromCompare(orderId)
                    saveCompareOrder(orderId)
                }
            }

        }
    }

    fun addOrderToCompare(
        orderId: Int,
        isAddOrderSuccess: (Boolean) -> Unit = {}
    ) {
        fragment?.let { fragment ->
            if (fragment.compareManager.isCompareOrderExist(orderId).not()) {
                comparePresenter?.addCompareOrders(orderId)
            } else {
                val ordersId = fragment.compareManager.getCompareItemById(orderId)
                // removeRequested is null when the manager has no item for the id or the presenter
                // is null, and that case is reported as a removal error.
                val removeRequested = ordersId?.let { comparePresenter?.removeCompareOrders(orderId) }
                if (removeRequested == null) {
                    onRemoveCompareOrdersError("", 0)
                }
            }
            Unit
        }
    }

    override fun onRemoveCompareOrdersError(errorMessage: String, errorCode: Int) {
        fragment?.let { fragment ->
            fragment.hideProgressDialog()
            // The alert shows fixed text; the passed message and code are not used.
            val title = "Ошибка"
            val message = "Товар не был удален из сравнения"
            fragment.buildAlertMessage(title, message)

        }
    }

    override fun onRemoveCompareOrdersSuccess(orderId: Int) {
        fragment?.let { fragment ->
            fragment.compareManager.removeItemFromCompare(orderId)
            fragment.hideProgressDialog()
        }
    }

    override fun onAddCompareOrdersError(errorMessage: String, errorCode: Int) {
        fragment?.let { fragment ->
            fragment.hideProgressDialog()
            val title = "Ошибка"
            val message = "Товар не добавлен в сравнение"
            fragment.buildAlertMessage(title, message)

        }
    }

    override fun onAddCompareOrdersSuccess(orderId: Int) {
        fragment?.let { fragment ->
            fragment.compareManager.addNewItemToCompare(orderId)
            fragment.hideProgressDialog()
        }
    }

}
