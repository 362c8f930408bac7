/*
 * Defines the action detail screen's contract: the presenter loads one action by id, and the view
 * gets the mapped item, errors and calls to hide error screens.
 */
package com.tallebex.stroyland.android.ui.fragments.actions.action_detail

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiActionDetailItem

interface ActionDetailFragmentContract {
    interface ViewInterface : ExtendedView, ErrorView {
        fun onGetActionDetailSuccess(action: UiActionDetailItem, pageNumber: Int, pageCount: Int)
        fun onLoadActionDetailError(errorMessage: String, errorCode: Int)
        fun hideErrorFragment()
    }

    interface Presenter {
        fun loadActionDetailData(actionId: Int)
    }
}
