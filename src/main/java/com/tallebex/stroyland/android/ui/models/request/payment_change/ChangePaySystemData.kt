/*
 * Wraps the change params in a BaseParams envelope that Gson writes under the key
 * change_paysystem.
 */
package com.tallebex.stroyland.android.ui.models.request.payment_change

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

data class ChangePaySystemData(
        @SerializedName("change_paysystem")
        var request: BaseParams<ChangePaySystemParams> = BaseParams()
)
