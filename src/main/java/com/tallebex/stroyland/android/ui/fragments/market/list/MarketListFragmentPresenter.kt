/*
 * Loads the market list from the API and turns the response rows into UI markets for the view.
 * loadMarketList passes the API request, with its success and error handlers, to
 * BasePresenter.call. On success, rows are mapped using the response time zone and sent to the
 * view only if there is at least one row. Progress and error UI are then hidden. On failure,
 * progress is hidden and an error is shown only when a request is supplied. Every view call is
 * null-safe, so a detached view receives nothing.
 */
package com.tallebex.stroyland.android.ui.fragments.market.list

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.fragments.market.list.MarketListFragmentContract.Presenter
import com.tallebex.stroyland.android.ui.fragments.market.list.MarketListFragmentContract.ViewInterface
import com.tallebex.stroyland.android.ui.models.mappers.market.MarketMapper

class MarketListFragmentPresenter(baseView: ViewInterface,
                                  val stroylandApi: StroylandApi) : BasePresenter<ViewInterface>(baseView), Presenter {

    init {
        StroylandApp.mainComponent.inject(this)
    }

    override fun loadMarketList() {
        call(
                stroylandApi.getMarketList(
                        { marketListResponse ->
                            if (marketListResponse.answer?.responseMarkets?.data?.rows != null) {
                                // After the null check, the nested fields are read without safe
                                // calls.
                                val marketsList = marketListResponse.answer.responseMarkets.data.rows
                                if (marketsList.size > 0) {
                                    val marketsGroup = MarketMapper.map(marketListResponse.answer.responseMarkets.data.rows, marketListResponse.answer.responseMarkets.data.timeZone)
                                    view?.onGetMarketsSuccess(marketsGroup)
                                }
                            }
                            // Runs even when rows are missing or empty, so loading always ends on
                            // success.
                            view?.hideProgressDialog()
                            view?.hideErrorFragment()
                        },
                        { errorMessage, errorCode, request ->
                            view?.hideProgressDialog()
                            // An error without a request only hides progress.
                            request?.let {
                                view?.showError(request)
                            }
                        }
                )
        )
    }
}
