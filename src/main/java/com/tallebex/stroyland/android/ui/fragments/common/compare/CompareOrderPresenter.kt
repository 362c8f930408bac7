/*
 * Sends compare-list add and delete requests through stroylandApi inside the base presenter's
 * call, and reports each result to the view with the same id it was given. Only a response whose
 * nested success flag is true reaches a success callback; everything else, including a failed
 * request, goes to the matching error callback.
 */
package com.tallebex.stroyland.android.ui.fragments.common.compare

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.compare.add.RequestAddCompareOrderParams
import com.tallebex.stroyland.android.ui.models.request.compare.delete.RequestDeleteCompareOrderParams

class CompareOrderPresenter(baseView : CompareOrderContract.ViewInterface,
                            val stroylandApi: StroylandApi
) : BasePresenter<CompareOrderContract.ViewInterface>(baseView), CompareOrderContract.Presenter{

    /**
     * Injection runs once at construction; the API used below still comes from the constructor
     * argument.
     */
    init {
        StroylandApp.mainComponent.inject(this)
    }

    override fun addCompareOrders(productId: Int) {
        val addCompareOrderParams = RequestAddCompareOrderParams(productId)
        // The success handler hides the progress dialog after its callback, while the failure
        // handler leaves that to the view's error callback; transport errors on add always report
        // code 0.
        call(stroylandApi.addCompareOrder(addCompareOrderParams,
                onSuccess = { baseAddCompareOrderResponse ->
                    val isSuccess = baseAddCompareOrderResponse.answer?.responseCompareAdd?.success
                    if (isSuccess != null && isSuccess) {
                        // Reached only when the nested flag is true; a null flag, as from a
                        // missing answer, counts as failure.
                        view?.onAddCompareOrdersSuccess(productId)
                    } else {
                        // The server's error name, or an empty string when absent, is passed with
                        // code 0.
                        val error = baseAddCompareOrderResponse.answer?.responseCompareAdd?.error?.name ?: ""
                        view?.onAddCompareOrdersError(error, 0)
                    }

                    view?.hideProgressDialog()

                },
                onError = { errorMsg, errorCode, errorBodyObj ->

                    view?.onAddCompareOrdersError(errorMsg, 0)
                }
        )
        )
    }

    override fun removeCompareOrders(ordersId: Int) {
        val deleteCompareOrderParams = RequestDeleteCompareOrderParams(ordersId)
        // Unlike add, a failed delete request forwards the real errorCode, and success needs a
        // non-null delete response whose success field is true.
        call(stroylandApi.deleteCompareOrder(deleteCompareOrderParams,
                onSuccess = { baseDeleteCompareOrderResponse ->
                    val deleteCompareOrderResponseData = baseDeleteCompareOrderResponse.answer?.responseCompareDelete
                    if (deleteCompareOrderResponseData != null && deleteCompareOrderResponseData.success) {
                        view?.onRemoveCompareOrdersSuccess(ordersId)
                    } else {
                        val error = baseDeleteCompareOrderResponse.answer?.responseCompareDelete?.error?.name ?: ""
                        view?.onRemoveCompareOrdersError(error, 0)
                    }

                    view?.hideProgressDialog()

                },
                onError = { errorMessage, errorCode, errorBodyObj ->
                    view?.onRemoveCompareOrdersError(errorMessage, errorCode)
                }
        )
        )
    }

}
