/*
 * Fetches the market list for the market screen and maps the response rows to UiMarket items with
 * MarketMapper, using the response's time zone. On success it reports the markets only when rows
 * exist, and in every success case it then hides the progress dialog and the error view. On
 * failure it hides the dialog and passes the failed call to showError.
 */
package com.tallebex.stroyland.android.ui.fragments.market

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.fragments.market.list.MarketListFragmentContract
import com.tallebex.stroyland.android.ui.models.mappers.market.MarketMapper

class MarketFragmentPresenter(baseView: MarketListFragmentContract.ViewInterface, val stroylandApi: StroylandApi) : BasePresenter<MarketListFragmentContract.ViewInterface?>(baseView), MarketListFragmentContract.Presenter {

    init {
        StroylandApp.appComponent.inject(this)
    }

    override fun loadMarketList() {
        call(stroylandApi.getMarketList({
                    it.answer?.responseMarkets?.data?.apply {
                        // A null or empty rows list sends no markets, so the pager is never built,
                        // but the two hides below still run.
                        if (rows != null && rows!!.isNotEmpty()) {
                            val markets = MarketMapper.map(rows!!, timeZone)
                            view?.onGetMarketsSuccess(markets)
                        }

                    }
                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                },
                { errorMessage, errorCode, call ->
                    view?.hideProgressDialog()
                    call?.let { view?.showError(call) }
                }))
    }

}
