/*
 * Lists item ids for the delete array and a delay flag.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.remove_some_orders

import com.google.gson.annotations.SerializedName

class RequestRemoveSomeOrderFromBasketParams(
    @SerializedName("delete")
    var delete: ArrayList<Int>,
    @SerializedName("delay")
    var delay: Boolean
)
{
    /**
     * Starts with an empty id list and delay false; the ArrayList is mutable, so ids can be added
     * afterwards.
     */
    constructor() : this(
        delete = ArrayList<Int>(),
        delay = false
    )
}
