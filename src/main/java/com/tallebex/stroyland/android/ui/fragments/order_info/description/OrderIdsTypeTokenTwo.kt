/*
 * Gson type token keeping List<Int>? available at runtime for parsing.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.description

import com.google.gson.reflect.TypeToken

class OrderIdsTypeTokenTwo : TypeToken<List<Int>?>()
