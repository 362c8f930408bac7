package com.tallebex.stroyland.android.ui.fragments.personal_info

import com.tallebex.stroyland.android.api.response.authorization.user_data.UserData
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.user.RequestUpdateUserDataParams

/**
 * Используется [PersonalInfoFragment] для связи с [PersonalInfoPresenter]
 */
interface PersonalInfoFragmentContract {

    /**
     * Используется для связи с [PersonalInfoFragment]
     */
    interface Presenter {
        /**
         * Подгружает данные пользователя
         */
        fun loadUserInfo()

        /**
         * Обновляет данные пользователя
         *
         * @param data Измененные данные пользователя
         */
        fun updateUserData(data: RequestUpdateUserDataParams)
    }

    /**
     * Используется для связи с [Presenter]
     */
    interface ViewInterface : ExtendedView, ErrorView {

        /**
         * Вызывается с данными пользователя
         * после их успешной подгрузки
         */
        fun updateUIData(userData: UserData)

        /**
         * Вызывается только при обновлении данных пользователя
         */
        fun onUpdateUserDataSuccess()

        /**
         * Вызывается только при обновлении данных пользователя
         *
         * @param errorMessage Сообщение об ошибке
         * @param errorCode Код ошибки
         */
        fun onUpdateUserDataError(errorMessage: String, errorCode: Int)

        fun hideErrorFragment()
    }
}
