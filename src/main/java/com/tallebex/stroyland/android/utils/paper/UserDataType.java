/*
 * Gson type token that getUserData uses to parse the stored UserData.
 */
package com.tallebex.stroyland.android.utils.paper;

import com.google.gson.reflect.TypeToken;
import com.tallebex.stroyland.android.api.response.authorization.user_data.UserData;

final class UserDataType extends TypeToken<UserData> {
}
