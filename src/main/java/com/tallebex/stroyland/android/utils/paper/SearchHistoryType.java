/*
 * Gson type token for reading search history as a queue of strings.
 */
package com.tallebex.stroyland.android.utils.paper;

import com.google.gson.reflect.TypeToken;

import java.util.Queue;

final class SearchHistoryType extends TypeToken<Queue<String>> {
}
