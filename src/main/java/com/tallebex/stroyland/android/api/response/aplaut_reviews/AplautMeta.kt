package com.tallebex.stroyland.android.api.response.aplaut_reviews

import com.google.gson.annotations.SerializedName

/**
 * Page position of the answer: currentPage counts from 1.
 */
data class AplautMeta(
    @SerializedName("current_page")
    val currentPage: Int = 1,
    @SerializedName("total_pages")
    val totalPages: Int = 1
)
