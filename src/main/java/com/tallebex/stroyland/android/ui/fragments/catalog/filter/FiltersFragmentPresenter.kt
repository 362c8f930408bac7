/*
 * Fetches the filter rows for a catalog section and routes the result to the view. One request is
 * built from the section id and handed to the base call(). The success callback digs the rows out
 * of the nested response. It sends them to onFiltersSuccess or, when a level is missing, sends the
 * server's error name and id to onFiltersError.
 */
package com.tallebex.stroyland.android.ui.fragments.catalog.filter

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.filters.FilterRows
import com.tallebex.stroyland.android.api.response.filters.FiltersResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.filters.RequestFiltersParams

import io.reactivex.Single

import java.util.ArrayList

class FiltersFragmentPresenter(baseView: FilterFragmentContract.ViewInterface,
                               val stroylandApi: StroylandApi
)
    : BasePresenter<FilterFragmentContract.ViewInterface>(baseView), FilterFragmentContract.Presenter {

        init {
            // Dependencies are injected from the app's main component as soon as the presenter is
            // built.
            StroylandApp
                .mainComponent
                .inject(this)
        }

    override fun getFilters(sectionId: String) {
        val requestData = RequestFiltersParams(sectionId)
        call(stroylandApi.getCatalogFilters(requestData,
          { baseResponse: BaseResponse<FiltersResponse> ->
              val answer = baseResponse.answer
              val responseData = answer?.response
              val filtersList: ArrayList<FilterRows>? = responseData?.data?.rows

              // A null at any level, from answer down to rows, counts as an error. For example, a
              // response with an error but no data passes on that error's name and id, while a
              // response with neither passes an empty message and code 0.
              if (filtersList != null) {
                  view?.onFiltersSuccess(filtersList)
              } else {
                  view?.onFiltersError(responseData?.error?.name ?: "", responseData?.error?.id ?: 0)
              }

              // The error screen is hidden after either outcome, because a response did arrive.
              view?.hideErrorFragment()
          },
          { _: String, _: Int, rep: Single<BaseResponse<FiltersResponse>>? ->
              rep?.let {
                  view?.showError(it)
              }
          }
        ))
    }

}
