/*
 * Gson type token that lets getCategories parse the stored JSON into a UiCategory list.
 */
package com.tallebex.stroyland.android.utils.paper;

import com.google.gson.reflect.TypeToken;
import com.tallebex.stroyland.android.ui.models.ui.UiCategory;

import java.util.ArrayList;

final class CategoriesType extends TypeToken<ArrayList<UiCategory>> {
}
