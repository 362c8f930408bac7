/*
 * Loads the city list through StroylandApi and passes the result to the attached view. The request
 * goes through BasePresenter's call(). The view is nullable, so the callbacks do nothing while no
 * view is attached.
 */
package com.tallebex.stroyland.android.ui.activities.choose_location

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.city_list.RowsItem
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter

class ChooseLocationPresenter(baseView: ChooseLocationContract.ViewInterface, val stroylandApi: StroylandApi = StroylandApi()) :
    BasePresenter<ChooseLocationContract.ViewInterface>(baseView), ChooseLocationContract.Presenter {

    init {
        // Lets the app component fill in injected members when the presenter is constructed.
        StroylandApp.appComponent.inject(this)
    }

    override fun getCityList() {
        call(stroylandApi.getCityList({ response ->
            view?.onGetCityListSuccess(response.answer?.request_city_list?.data?.rows as ArrayList<RowsItem>?)
            view?.hideErrorFragment()
        },
        { errorMessage, responseCode, request ->
            view?.onGetCityListError(errorMessage, responseCode)
            // The error view is shown only when the failure callback also supplies the request.
            if(request != null)
                view?.showError(request)
        }
        ))
    }
}
