/*
 * Gson type token that getClubCard uses to parse the stored club card.
 */
package com.tallebex.stroyland.android.utils.paper;

import com.google.gson.reflect.TypeToken;
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard;

final class ClubCardType extends TypeToken<UiClubCard> {
}
