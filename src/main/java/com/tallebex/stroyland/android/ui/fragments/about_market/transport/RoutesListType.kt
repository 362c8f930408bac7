/*
 * Gives Gson the generic string-list type that routes are parsed back into.
 */
package com.tallebex.stroyland.android.ui.fragments.about_market.transport

import com.google.gson.reflect.TypeToken

class RoutesListType  : TypeToken<ArrayList<String>>()
