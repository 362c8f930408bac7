/*
 * Defines the contract for the market-details screen. The presenter loads a market by id and
 * reports success or failure to the view. Two factory overloads build the screen from a ready
 * market or from its id alone.
 */
package com.tallebex.stroyland.android.ui.fragments.about_market

import android.location.Location
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiMarket

interface AboutMarketContract {

    interface ViewInterface: ExtendedView, ErrorView {

        fun onLoadMarketSuccess(response: UiMarket)
        /**
         * The presenter in this screen always passes 0 as the error code.
         */
        fun onLoadMarketError(errorMessage: String, errorCode: Int)
        fun hideErrorFragment()

    }

    interface CompanionObject<T> {
        fun newInstance(market: UiMarket, userLocation: Location?): T
        fun newInstance(marketId: Int): T
    }

    interface Presenter {
        fun loadMarketById(marketId: Int)
    }

}
