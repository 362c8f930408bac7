/*
 * Builds the user record that results from a profile edit. It takes id and login from the stored
 * record and every other field from the request parameters, so the result can replace the old
 * record as a whole.
 */
package com.tallebex.stroyland.android.ui.models.mappers.user

import com.tallebex.stroyland.android.api.response.authorization.user_data.UserData
import com.tallebex.stroyland.android.ui.models.request.user.RequestUpdateUserDataParams

object UserDataMapper {
    /**
     * Nothing else from oldUserData is kept; every editable field is overwritten.
     */
    fun map(newUserData : RequestUpdateUserDataParams, oldUserData : UserData) : UserData =
        UserData(
            id = oldUserData.id,
            login = oldUserData.login,
            type = newUserData.type,
            name = newUserData.name,
            lastName = newUserData.lastName,
            secondName = newUserData.secondName,
            email = newUserData.email,
            opt = newUserData.opt,
            optGoal = newUserData.optGoal,
            phone = newUserData.phone,
            urName = newUserData.urName,
            inn = newUserData.inn
        )
}
