/*
 * Links a productId to its maxQuantityInStore. Unlike the sibling models, neither field has a
 * default value.
 */
package com.tallebex.stroyland.android.api.response.delivery.pickup

import com.google.gson.annotations.SerializedName

data class FewProductItem(

    @SerializedName("productId")
    val productId: Int,

    @SerializedName("maxQuantityInStore")
    val maxQuantityInStore: Double

)
