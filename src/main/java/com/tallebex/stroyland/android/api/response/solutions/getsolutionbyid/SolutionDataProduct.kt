/*
 * Pairs a product item with its point inside a solution, and unlike the other models here, neither
 * field has a default value.
 */
package com.tallebex.stroyland.android.api.response.solutions.getsolutionbyid

import com.tallebex.stroyland.android.api.response.order.order_detail.ProductItem

import com.google.gson.annotations.SerializedName

data class SolutionDataProduct(
    @SerializedName("product")
    val product: ProductItem,
    @SerializedName("point")
    val point: SolutionDataPoint
)
