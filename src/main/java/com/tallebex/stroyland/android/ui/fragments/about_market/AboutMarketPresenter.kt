/*
 * Loads one market's details through the API and reports the outcome to the view. The success
 * callback checks the nested success flag, maps the data and then always clears the progress
 * dialog and error fragment. The failure callback only hides progress and shows a resource-based
 * error.
 */
package com.tallebex.stroyland.android.ui.fragments.about_market

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.market.MarketInfoMapper
import com.tallebex.stroyland.android.ui.models.request.information.RequestMarketInfoParams

class AboutMarketPresenter(
    baseView: AboutMarketContract.ViewInterface,
    val stroylandApi: StroylandApi
) : BasePresenter<AboutMarketContract.ViewInterface>(baseView), AboutMarketContract.Presenter {

    init {
        // Fills this presenter's injected dependencies from the app-wide component before any load
        // can run.
        StroylandApp.mainComponent.inject(this)
    }

    override fun loadMarketById(marketId: Int) {

        val requestMarketInfoParams = RequestMarketInfoParams(marketId)

        // The request and both callbacks are handed to the base presenter's call. Every view
        // access uses ?. so nothing runs on the view when it is null.
        call(
            stroylandApi.getMarketInfoById(requestMarketInfoParams, { marketInfoResponse ->
                if (marketInfoResponse.answer?.responseMarketInfo?.success == true) {

                    // A successful answer with null data still goes to the error path, using the
                    // error name or an empty message.
                    marketInfoResponse.answer?.responseMarketInfo?.data?.let {
                        // The mapper receives the market's own time zone from the same payload.
                        val uiMarket = MarketInfoMapper.map(it, it.timeZone)
                        view?.onLoadMarketSuccess(uiMarket)
                    } ?: view?.onLoadMarketError(
                        marketInfoResponse.answer?.responseMarketInfo?.error?.name ?: "", 0
                    )

                } else {
                    view?.onLoadMarketError(
                        marketInfoResponse.answer?.responseMarketInfo?.error?.name ?: "", 0
                    )
                }
                // This runs after both the success and the error branch, so the progress dialog
                // and error fragment are cleared either way.
                view?.let {
                    it.hideProgressDialog()
                    it.hideErrorFragment()
                }
            }, { errorMessage, errorCode, errorMessageResource ->
                view?.hideProgressDialog()
                // The view's showError is called only when the failure carries a message resource.
                errorMessageResource?.let { view?.showError(it) }
            })
        )
    }
}
