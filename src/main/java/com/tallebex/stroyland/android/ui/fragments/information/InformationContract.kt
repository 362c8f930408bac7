/*
 * Declares the calls between the information list screen and InformationPresenter: one load
 * request, and the results, empty and error callbacks the presenter makes.
 */
package com.tallebex.stroyland.android.ui.fragments.information

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiInformation

interface InformationContract {
    interface Presenter {
        fun loadInformation()
    }

    interface ViewInterface : ExtendedView, ErrorView {
        fun onGetInformationSuccess(infoList: ArrayList<UiInformation>)
        fun showEmptyView()
        fun hideErrorFragment()
    }
}
