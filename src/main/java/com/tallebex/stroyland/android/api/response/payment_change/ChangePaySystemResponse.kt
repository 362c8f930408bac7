/*
 * Wraps the result read under the JSON key change_paysystem, defaulting to an empty
 * ChangePaySystem.
 */
package com.tallebex.stroyland.android.api.response.payment_change

import com.google.gson.annotations.SerializedName

data class ChangePaySystemResponse(
        @SerializedName("change_paysystem") val response: ChangePaySystem = ChangePaySystem()
)
