/*
 * Drives the order-comparison screen: each public method sends one StroylandApi request through
 * the base call helper and turns the outcome into view callbacks. A response goes to the matching
 * success callback only if its success flag is true, and for the two loads only if its data list
 * is also non-empty. Any other response goes to the error callback with the server's error name,
 * or an empty string, and code 0. The failure lambda hides the progress dialog and passes the
 * failed Single to showError when one is given. Every parsed response, accepted or rejected, ends
 * by hiding the error fragment.
 */
package com.tallebex.stroyland.android.ui.fragments.compare

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.compare.CompareListOrdersResponse
import com.tallebex.stroyland.android.api.response.compare.CompareOrderListItem
import com.tallebex.stroyland.android.api.response.compare.addmultiple.AddMultipleCompareOrderResponse
import com.tallebex.stroyland.android.api.response.compare.delete.DeleteCompareOrderResponse
import com.tallebex.stroyland.android.api.response.compare.get_ids.CompareIdsResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.compare.RequestCompareOrdersFilter
import com.tallebex.stroyland.android.ui.models.request.compare.RequestCompareOrdersParams
import com.tallebex.stroyland.android.ui.models.request.compare.addmultiple.RequestAddMultipleCompareOrdersParams
import com.tallebex.stroyland.android.ui.models.request.compare.delete.RequestDeleteCompareOrderParams
import com.tallebex.stroyland.android.ui.models.request.main.main_orders.RequestMainOrderNav

import io.reactivex.Single

class CompareOrdersPresenter(baseView: CompareOrdersContract.ViewInterface, val stroylandApi: StroylandApi) :
        BasePresenter<CompareOrdersContract.ViewInterface>(baseView), CompareOrdersContract.Presenter {

    /**
     * Injection runs during construction, so whatever the main component provides is set before
     * any request method can be called.
     */
    init {
        StroylandApp.mainComponent.inject(this)
    }
    
    private fun createCompareOrderParams(ordersId: ArrayList<Int>): RequestCompareOrdersParams {
        val compareOrdersFilter = RequestCompareOrdersFilter()
        // Copies the ids into a new list, so later changes to the caller's list do not alter the
        // filter of this request.
        compareOrdersFilter.id = ArrayList(ordersId)
        compareOrdersFilter.ignoreHideinlist = "Y"
        val nav = RequestMainOrderNav(1, 100)
        return RequestCompareOrdersParams(compareOrdersFilter, "property", nav)
    }

    /**
     * Sends every id in one addMultipleCompareOrder request rather than making one call per id.
     */
    override fun addOrdersToFavorite(list: ArrayList<Int>) {
        val params: RequestAddMultipleCompareOrdersParams = RequestAddMultipleCompareOrdersParams(list)

        call(stroylandApi.addMultipleCompareOrder(

                params,
                { response: BaseResponse<AddMultipleCompareOrderResponse> ->
                    if (response.answer?.responseCompareAddMultiple?.success == true) {
                        view?.onAddOrdersToCompareSuccess()
                    } else {
                        // The code is always 0 on this path because the response body carries only
                        // an error name. A missing name becomes an empty string.
                        view?.onAddOrdersToCompareError(response.answer?.responseCompareAddMultiple?.error?.name ?: "", 0)
                        view?.hideProgressDialog()
                    }
                    // Runs after both branches, so a rejected response still clears the error
                    // fragment.
                    view?.hideErrorFragment()
                },

                { errorMessage: String, errorCode: Int, error: Single<BaseResponse<AddMultipleCompareOrderResponse>>? ->

                    view?.hideProgressDialog()

                    // The failed Single reaches showError only when the call helper supplies one;
                    // otherwise the only visible effect is the hidden progress dialog.
                    error?.let { view?.showError(it) }
                }))
    }

    /**
     * Keeps position and item so the success callback can hand both back to the view.
     */
    override fun deleteOrderFromCompare(position: Int, item: CompareOrderListItem) {
        val params: RequestDeleteCompareOrderParams = RequestDeleteCompareOrderParams(item.id)

        call(stroylandApi.deleteCompareOrder(

                params,
                { response: BaseResponse<DeleteCompareOrderResponse> ->
                    if (response.answer?.responseCompareDelete?.success == true) {
                        view?.onDeleteOrderFromCompareSuccess(position, item)
                    } else {
                        view?.onDeleteOrderFromCompareError(response.answer?.responseCompareDelete?.error?.name ?: "", 0)
                    }
                    view?.hideErrorFragment()
                },

                { errorMessage: String, errorCode: Int, error: Single<BaseResponse<DeleteCompareOrderResponse>>? ->
                    view?.onDeleteOrderFromCompareError(errorMessage, errorCode)

                    view?.hideProgressDialog()

                    error?.let { view?.showError(it) }
                }))
    }

    override fun loadCompareIds() {
        call(stroylandApi.getCompareOrdersId(

                { response: BaseResponse<CompareIdsResponse> ->
                    var productsId: ArrayList<Int>? = response.answer?.responseCompareIds?.data?.productsId
                    // Success needs the flag plus a non-null, non-empty id list. A successful but
                    // empty list falls through to the error callback.
                    if (response.answer?.responseCompareIds?.success == true && productsId != null && productsId.size > 0) {
                        // at most five orders are compared at once
                        if (productsId.size > 5) {
                            // take keeps the first five ids in server order. For example, [4, 8,
                            // 15, 16, 23, 42] becomes [4, 8, 15, 16, 23].
                            productsId = ArrayList<Int>(productsId.take(5))
                        }
                        view?.onLoadCompareIdsSuccess(productsId)
                    } else {
                        view?.onLoadCompareIdsError(response.answer?.responseCompareIds?.error?.name ?: "", 0)
                    }
                    view?.hideErrorFragment()
                },

                { errorMessage: String, errorCode: Int, error: Single<BaseResponse<CompareIdsResponse>>? ->

                    view?.hideProgressDialog()

                    error?.let { view?.showError(it) }
                }))
    }

    /**
     * Requests details for the ids built into the filter by createCompareOrderParams. This
     * presenter does not chain the call after loadCompareIds itself, so the caller must supply the
     * ids.
     */
    override fun loadOrdersInfo(ordersId: ArrayList<Int>) {
        call(stroylandApi.getCompareOrdersList(

                createCompareOrderParams(ordersId),
                { response: BaseResponse<CompareListOrdersResponse> ->
                    val compareOrdersList: ArrayList<CompareOrderListItem>? = response.answer?.responseCompareOrdersList?.data?.rows
                    // As with the ids, zero returned rows count as an error even when the server's
                    // success flag is true.
                    if (response.answer?.responseCompareOrdersList?.success == true && compareOrdersList != null && compareOrdersList.size > 0) {

                        view?.onLoadOrdersInfoSuccess(compareOrdersList)
                    } else {
                        view?.onLoadOrdersInfoError(response.answer?.responseCompareOrdersList?.error?.name ?: "", 0)
                    }
                    view?.hideErrorFragment()
                },

                { errorMessage: String, errorCode: Int, error: Single<BaseResponse<CompareListOrdersResponse>>? ->

                    view?.hideProgressDialog()

                    error?.let { view?.showError(it) }
                }))
    }
}
