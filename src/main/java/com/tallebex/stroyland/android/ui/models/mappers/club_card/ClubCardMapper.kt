package com.tallebex.stroyland.android.ui.models.mappers.club_card

import com.tallebex.stroyland.android.api.response.club_card.questionnaire.info.QuestionnaireDataItem
import com.tallebex.stroyland.android.ui.models.ui.UiClubCardPersonalData

object ClubCardMapper {

    /**
     * A null questionnaire yields null rather than an empty object. Any missing field becomes an
     * empty string, so callers never see null fields. family and patronym keep their names.
     */
    fun mapClubCardPersonalData(input: QuestionnaireDataItem?): UiClubCardPersonalData? {
        return if(input == null) {
            null
        } else {
            UiClubCardPersonalData(
                phone = input.phone ?: "",
                family = input.family ?: "",
                name = input.name ?: "",
                patronym = input.patronym ?: "",
                birthDate = input.birthDate ?: "",
                sex = input.sex ?: ""
            )
        }
    }
}
