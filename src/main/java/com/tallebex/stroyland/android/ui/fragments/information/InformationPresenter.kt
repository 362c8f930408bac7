/*
 * Handles one request per loadInformation call and reports the outcome to the list view.
 */
package com.tallebex.stroyland.android.ui.fragments.information

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.information.InformationMapper

/**
 * Loads the information pages (name and link of each) for the information list.
 */
class InformationPresenter(
    baseView: InformationContract.ViewInterface,
    val stroylandApi: StroylandApi
) : BasePresenter<InformationContract.ViewInterface>(baseView), InformationContract.Presenter {

    init {
        StroylandApp.mainComponent.inject(this)
    }

    override fun loadInformation() {
        // Rows that are null or empty, whether from a missing answer or an empty list, show the
        // empty view; either way the progress dialog and error screen are then hidden. A failure
        // hides the progress dialog and passes on only a non-null error source.
        call(stroylandApi.getInformationList(
            onSuccess = { response ->
                val rows = response.answer?.requestInformation?.data?.rows
                if (rows != null && rows.isNotEmpty()) {
                    view?.onGetInformationSuccess(InformationMapper.map(rows))
                } else {
                    view?.showEmptyView()
                }
                view?.hideProgressDialog()
                view?.hideErrorFragment()
            }, onError = { errorMessage, errorCode, errorApi ->
                view?.hideProgressDialog()
                errorApi?.let { view?.showError(it) }
            }))
    }
}
