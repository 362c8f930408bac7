/*
 * Holds one integer that Gson writes to the request under the "id" key.
 */
package com.tallebex.stroyland.android.ui.models.request.solution.getsolutionbyid

import com.google.gson.annotations.SerializedName

data class RequestSolutionByIdParams(

    @SerializedName("id")
    var id: Int

)
