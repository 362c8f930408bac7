/*
 * Orders-list filter serialized as {"status": ""} unless the status is set.
 */
package com.tallebex.stroyland.android.ui.models.request.orders_list

import com.google.gson.annotations.SerializedName

data class RequestOrdersListFilter(

    @SerializedName("status")
        var status: String = ""

)
