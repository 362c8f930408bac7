/*
 * Gson type token for favorites, which have the same UiBasketOrder list shape as the basket.
 */
package com.tallebex.stroyland.android.utils.paper;

import com.google.gson.reflect.TypeToken;
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder;

import java.util.ArrayList;

final class FavoritesType extends TypeToken<ArrayList<UiBasketOrder>> {
}
