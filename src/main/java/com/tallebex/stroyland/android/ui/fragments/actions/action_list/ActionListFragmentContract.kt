/*
 * Defines the action list screen's contract: the view gets each mapped page with its page size,
 * plus error and hide calls, and the presenter can restart from page one or load the next page.
 */
package com.tallebex.stroyland.android.ui.fragments.actions.action_list

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiActionItem

interface ActionListFragmentContract {
    interface ViewInterface : ExtendedView, ErrorView {
        fun onGetActionListSuccess(infoList: ArrayList<UiActionItem>, pageSize: Int)
        fun onLoadActionListError(errorMessage: String, errorCode: Int)
        fun hideErrorFragment()
    }

    interface Presenter {
        fun clearListActions()
        fun loadActionListData(isEndOfList: Boolean)
    }
}
