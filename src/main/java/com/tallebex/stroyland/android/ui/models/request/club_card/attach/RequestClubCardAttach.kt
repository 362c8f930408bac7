/*
 * Gson writes the BaseParams of RequestClubCardAttachParams under request_club_card_attach, a key
 * that differs from the Kotlin property name.
 */
package com.tallebex.stroyland.android.ui.models.request.club_card.attach

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestClubCardAttach(@SerializedName("request_club_card_attach") var request_attach_club_card: BaseParams<RequestClubCardAttachParams> = BaseParams())
