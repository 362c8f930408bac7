/*
 * Gson type token for temporary facets, with the same map shape as FilterFacetsType.
 */
package com.tallebex.stroyland.android.utils.paper;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

final class TempFilterFacetsType extends TypeToken<Map<String, List<String>>> {
}
