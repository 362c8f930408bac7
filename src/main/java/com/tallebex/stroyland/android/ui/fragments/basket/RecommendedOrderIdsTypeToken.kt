/*
 * Gson type token for deserializing a JSON array into a List<Int>.
 */
package com.tallebex.stroyland.android.ui.fragments.basket

import com.google.gson.reflect.TypeToken

class RecommendedOrderIdsTypeToken : TypeToken<List<Int>>()
