/*
 * Gson type token for temporary categories, which are parsed as a list of DigineticaValue.
 */
package com.tallebex.stroyland.android.utils.paper;

import com.google.gson.reflect.TypeToken;
import com.tallebex.stroyland.android.api.response.search.diginetica.DigineticaValue;

import java.util.ArrayList;

final class TempCategoriesType extends TypeToken<ArrayList<DigineticaValue>> {
}
