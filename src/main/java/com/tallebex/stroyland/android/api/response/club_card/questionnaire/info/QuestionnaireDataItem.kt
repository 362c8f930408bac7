/*
 * Flat holder for the questionnaire fields. Birth date and sex are kept as raw strings with no
 * parsing or validation here. Each field defaults to an empty string when its key is absent.
 */
package com.tallebex.stroyland.android.api.response.club_card.questionnaire.info

import com.google.gson.annotations.SerializedName

data class QuestionnaireDataItem(

    /**
     * Телефон анкеты
     */
    @SerializedName("phone")
    val phone: String = "",

    /**
     * Фамилия анкеты
     */
    @SerializedName("family")
    val family: String = "",

    /**
     * Имя анкеты
     */
    @SerializedName("name")
    val name: String = "",

    /**
     * Отчество анкеты
     */
    @SerializedName("patronym")
    val patronym: String = "",

    /**
     * Дата рождения анкеты
     */
    @SerializedName("birthDate")
    val birthDate: String = "",

    /**
     * Пол анкеты
     */
    @SerializedName("sex")
    val sex: String = ""
)
