/*
 * Gson type token that lets getFilterCategories parse the stored JSON into a list of
 * DigineticaFlatValue.
 */
package com.tallebex.stroyland.android.utils.paper;

import com.google.gson.reflect.TypeToken;
import com.tallebex.stroyland.android.api.response.search.diginetica.DigineticaFlatValue;

import java.util.ArrayList;

final class FilterCategoriesType extends TypeToken<ArrayList<DigineticaFlatValue>> {
}
