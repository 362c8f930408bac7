/*
 * Defines the presenter and view contract for the More screen: the presenter starts the FAQ and
 * social network loads, and the view receives each outcome through a success or an error callback.
 */
package com.tallebex.stroyland.android.ui.fragments.more

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiSocialNetwork

interface MoreFragmentContract {
    interface Presenter {
        fun loadFaq()
        fun loadSocialNetworkList()
    }

    // showProgressDialog, hideProgressDialog and presenterDetach come with defaults from ExtendedView
    interface ViewInterface : ExtendedView, ErrorView {
        /**
         * The presenter calls this only when both name and link are non-null.
         */
        fun onLoadFaqSuccess(name: String, link: String)
        fun onLoadFaqError(errorMessage: String)
        fun hideErrorFragment()
        fun onGetSocialNetworkListSuccess(infoList: ArrayList<UiSocialNetwork>)
        fun onLoadSocialNetworkListError(errorMessage: String, errorCode: Int)
    }
}
