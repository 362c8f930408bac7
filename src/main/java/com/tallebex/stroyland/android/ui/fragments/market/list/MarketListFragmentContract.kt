/*
 * Declares the view callbacks and the single load action through which MarketListFragment and its
 * presenter talk.
 */
package com.tallebex.stroyland.android.ui.fragments.market.list

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiMarket

interface MarketListFragmentContract {

    interface ViewInterface : ExtendedView, ErrorView {

        fun hideErrorFragment()
        /**
         * The presenter calls this only with a mapped list that holds at least one market.
         */
        fun onGetMarketsSuccess(markets: ArrayList<UiMarket>)
        fun onLoadMarketListError(errorMessage: String, errorCode: Int)

    }

    interface Presenter {

        fun loadMarketList()

    }

}
