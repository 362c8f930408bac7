/*
 * Gson model holding the product id list read from the productsId JSON key, empty by default.
 */
package com.tallebex.stroyland.android.api.response.compare.get_ids

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class CompareIdsData(
    @SerializedName("productsId") val productsId: ArrayList<Int> = arrayListOf()
)
