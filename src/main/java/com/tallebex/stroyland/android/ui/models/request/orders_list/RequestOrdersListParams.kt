/*
 * Orders-list parameters nesting the filter under JSON key filter; defaults produce
 * {"filter":{"status":""}}.
 */
package com.tallebex.stroyland.android.ui.models.request.orders_list

import com.google.gson.annotations.SerializedName

class RequestOrdersListParams(

        @SerializedName("filter")
        var filter: RequestOrdersListFilter = RequestOrdersListFilter()

)
