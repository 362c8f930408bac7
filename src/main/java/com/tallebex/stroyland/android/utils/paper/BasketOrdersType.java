/*
 * Gson type token for reading the stored basket JSON back as a list of UiBasketOrder.
 */
package com.tallebex.stroyland.android.utils.paper;

import com.google.gson.reflect.TypeToken;
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder;

import java.util.ArrayList;

final class BasketOrdersType extends TypeToken<ArrayList<UiBasketOrder>> {
}
