/*
 * Loads the FAQ link and the social network list through StroylandApi and passes the results to
 * the More screen view. Each load hands BasePresenter.call an API request built with a success
 * callback and a failure callback. Success callbacks walk the nullable answer.requestSocialNetwork
 * chain, and view calls use safe calls, so they are skipped while view is null.
 */
package com.tallebex.stroyland.android.ui.fragments.more

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.social_network.SocialNetworkMapper

class MoreFragmentPresenter(
        baseView: MoreFragmentContract.ViewInterface,
        val stroylandApi: StroylandApi
) : BasePresenter<MoreFragmentContract.ViewInterface>(baseView), MoreFragmentContract.Presenter {

    init {
        StroylandApp.mainComponent.inject(this)
    }

    override fun loadFaq() {
        call(stroylandApi.getFaqLink({ response ->
            val name: String? = response.answer
                    ?.requestSocialNetwork
                    ?.data
                    ?.name
            val link: String? = response.answer
                    ?.requestSocialNetwork
                    ?.data
                    ?.link
            // A partial result, such as a name with a null link, counts as a failure and reports
            // the server's error name, or an empty string if that is absent too.
            if (name != null && link != null) {
                view?.onLoadFaqSuccess(name, link)
            } else {
                val errorName = response.answer
                        ?.requestSocialNetwork
                        ?.error
                        ?.name ?: ""
                view?.onLoadFaqError(errorName)
            }
        }, { errorMessage, errorCode, response ->
            response?.let {
                view?.showError(response)
            }
        }))
    }

    override fun loadSocialNetworkList() {
        call(stroylandApi.getSocialNetworkList({ response ->
            val dataList = response.answer?.requestSocialNetwork?.data?.rows
            // Null or empty rows skip mapping and the success callback but still reach the hide
            // calls below.
            if (dataList != null && dataList.isNotEmpty()) {
                val infoList = SocialNetworkMapper.map(dataList)
                view?.onGetSocialNetworkListSuccess(infoList)
                view?.hideProgressDialog()
            }
            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }, { errorMessage, errorCode, response ->
            view?.hideProgressDialog()
            response?.let {
                view?.showError(response)
            }
        }))
    }
}
