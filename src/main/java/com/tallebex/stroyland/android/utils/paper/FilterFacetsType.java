/*
 * Gson type token for filter facets, which are a map from a string to a list of strings.
 */
package com.tallebex.stroyland.android.utils.paper;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

final class FilterFacetsType extends TypeToken<Map<String, List<String>>> {
}
