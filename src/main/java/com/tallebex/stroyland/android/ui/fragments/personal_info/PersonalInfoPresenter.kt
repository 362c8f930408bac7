/*
 * Loads and updates the user's personal data for the personal info screen, keeping PaperCache in
 * step with the server. loadUserData serves the cached user when it has a name, and otherwise
 * calls loadUserInfo, which fetches from the API, caches the result and hands it to the view.
 * updateUserData sends only the changed fields, built by createRequestData against the cached
 * copy, and on success merges the edited data into that cache. Every callback hides the progress
 * dialog, and failures pass the request to the view's showError.
 */
package com.tallebex.stroyland.android.ui.fragments.personal_info

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.authorization.user_data.UserDataResponse
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.user.UpdateUserDataResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.fragments.personal_info.PersonalInfoFragmentContract.ViewInterface
import com.tallebex.stroyland.android.ui.models.mappers.user.UserDataMapper
import com.tallebex.stroyland.android.ui.models.request.user.RequestUpdateUserDataParams
import com.tallebex.stroyland.android.utils.paper.PaperCache
import io.reactivex.Single
import java.util.HashMap

internal class PersonalInfoPresenter
    (baseView: ViewInterface, val stroylandApi: StroylandApi) :
    BasePresenter<ViewInterface?>(baseView), PersonalInfoFragmentContract.Presenter {

    init {
        StroylandApp.mainComponent.inject(this)
    }

    override fun loadUserInfo() {
        call(
            stroylandApi.getUserData(
                { response: BaseResponse<UserDataResponse> ->
                    if (response.answer?.response?.success == true) {
                        // Caches before updating the view, so later loadUserData calls can use the
                        // cache.
                        PaperCache.instance.saveUserData(response.answer?.response?.data)
                        response.answer?.response?.data?.let { view?.updateUIData(it) }
                    } else response.answer?.response?.error?.name
                    view?.hideProgressDialog()
                    // Runs on every answer, successful or not, so a server-side failure only
                    // clears the progress and the error screen.
                    view?.hideErrorFragment()
                },
                { _, _, t: Single<BaseResponse<UserDataResponse>>? -> view?.apply {
                    hideProgressDialog()
                    t?.let { showError(it) }
                }
                }))
    }

    override fun updateUserData(data: RequestUpdateUserDataParams) {
        call(stroylandApi.updateUserData(
            createRequestData(data),
            { response: BaseResponse<UpdateUserDataResponse> ->
                if (response.answer?.requestUpdateUserData != null && response.answer?.requestUpdateUserData?.success!!) {
                    // The cached user is merged with the edited fields rather than reloaded from
                    // the server.
                    PaperCache.instance.saveUserData(
                        UserDataMapper.map(data, PaperCache.instance.userData))
                    view?.onUpdateUserDataSuccess()
                } else {
                    val msg = response.answer?.requestUpdateUserData?.error?.name ?: "Ошибка обновления данных"
                    // The error code is always 0 here, and the fallback message is used when the
                    // server gives no error name.
                    view?.onUpdateUserDataError(msg, 0)
                }
                view?.hideProgressDialog()
                view?.hideErrorFragment()
            },
            {_,_, t: Single<BaseResponse<UpdateUserDataResponse>>? -> view?.apply {
                hideProgressDialog()
                t?.let { showError(it) }
            }
            }))
    }

    fun loadUserData() {
        val userData = PaperCache.instance.userData
        // A cached user with an empty name counts as missing and triggers a network load.
        if (userData != null && userData.name.isNotEmpty()) view?.updateUIData(userData)
        else loadUserInfo()
    }

    // Sends only the fields that differ from the cache, so an unchanged form gives an empty map.
    // "opt" and "optGoal" are sent when opt changed, or when the goal of an opt client changed:
    // cached false/"a" with new true/"a" gives opt=true, optGoal=a. Turning opt off sends an empty
    // optGoal.
    private fun createRequestData(data: RequestUpdateUserDataParams): HashMap<String,String> {
        // Expects the cache to already hold user data, as it does after loadUserData.
        val userData = PaperCache.instance.userData
        val requestMap = HashMap<String,String>()
        if(userData.name != data.name) requestMap.put("name",data.name)
        if(userData.email != data.email) requestMap.put("email",data.email)
        if(userData.phone != data.phone) requestMap.put("phone",data.phone)
        if((userData.opt != data.opt || userData.optGoal != data.optGoal) && data.opt){
            requestMap.put("opt",data.opt.toString())
            requestMap.put("optGoal",data.optGoal)
        }else if(userData.opt != data.opt && !data.opt) {
            requestMap.put("opt",data.opt.toString())
            requestMap.put("optGoal","")
        }
        return requestMap
    }
}
