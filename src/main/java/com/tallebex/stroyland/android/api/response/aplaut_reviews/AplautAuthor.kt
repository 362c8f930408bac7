/*
 * Author of one review, of which only the name is read.
 */
package com.tallebex.stroyland.android.api.response.aplaut_reviews

import com.google.gson.annotations.SerializedName

data class AplautAuthor(
    @SerializedName("name")
    val name: String = ""
)
