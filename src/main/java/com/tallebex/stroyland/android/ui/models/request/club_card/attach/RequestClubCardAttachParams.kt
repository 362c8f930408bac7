/*
 * Fields nested inside RequestClubCardAttach's BaseParams; the first three have no defaults, so
 * every constructor call must pass them.
 */
package com.tallebex.stroyland.android.ui.models.request.club_card.attach

import com.google.gson.annotations.SerializedName

data class RequestClubCardAttachParams(@SerializedName("identifier") var identifier: String,
                                       @SerializedName("idenfType") var idenfType: String,
                                       @SerializedName("processingPersonalData") var processingPersonalData: Boolean,
                                       @SerializedName("smsCode") var smsCode: String? = null)
