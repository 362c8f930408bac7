/*
 * Top-level envelope that reads the fast-search result from the request_search_fast key.
 */
package com.tallebex.stroyland.android.api.response.search.fast

import com.google.gson.annotations.SerializedName

data class SearchFastResponse(

    @SerializedName("request_search_fast")
    val responseSearchFast: ResponseSearchFastData = ResponseSearchFastData()

)
