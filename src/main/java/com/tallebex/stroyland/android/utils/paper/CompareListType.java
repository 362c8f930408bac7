/*
 * Gson type token for the compare list, which is parsed as a list of integers.
 */
package com.tallebex.stroyland.android.utils.paper;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class CompareListType extends TypeToken<ArrayList<Integer>> {
}
