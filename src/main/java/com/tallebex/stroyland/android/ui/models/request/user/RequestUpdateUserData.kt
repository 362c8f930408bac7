/*
 * Gson request body that nests a BaseParams of a string-to-string map under
 * request_update_user_data, so the fields sent are whatever keys the caller puts in the map.
 */
package com.tallebex.stroyland.android.ui.models.request.user

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import java.util.HashMap

data class RequestUpdateUserData(
    @field:SerializedName("request_update_user_data")
    var request_update_user_data: BaseParams<HashMap<String, String>> = BaseParams()
)
