/*
 * Form fields sent inside the questionnaire save request, each serialized under a key matching its
 * property name; every property starts from a default, so an instance can be created empty and
 * filled in later.
 */
package com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.save

import com.google.gson.annotations.SerializedName

data class RequestQuestionnaireSaveParams(
    @SerializedName("smsCode")
    var smsCode: String = "",
    @SerializedName("phone")
    var phone: String = "",
    @SerializedName("family")
    var family: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("patronym")
    var patronym: String? = null,
    @SerializedName("birthDate")
    var birthDate: String = "",
    @SerializedName("sex")
    var sex: String = "",
    @SerializedName("autoAttach")
    var autoAttach: Boolean = false,
    @SerializedName("processingPersonalData")
    var processingPersonalData: Boolean = false
)
