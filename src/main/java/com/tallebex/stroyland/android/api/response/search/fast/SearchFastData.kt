/*
 * Splits fast-search results into a section block and a product block, each defaulting to an empty
 * instance when missing.
 */
package com.tallebex.stroyland.android.api.response.search.fast

import com.google.gson.annotations.SerializedName

data class SearchFastData(

    @SerializedName("section")
    val section: SearchFastDataSection = SearchFastDataSection(),

    @SerializedName("product")
    val product: SearchFastProduct = SearchFastProduct()

)
