/*
 * Carries the section id, which Gson writes under the key sectionId.
 */
package com.tallebex.stroyland.android.ui.models.request.solution.getlist

import com.google.gson.annotations.SerializedName

/**
 * sectionId has no default, so it must always be passed.
 */
data class RequestSolutionGetListParams(

    @SerializedName("sectionId")
    var sectionId: Int

)
