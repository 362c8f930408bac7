/*
 * Gson type token that captures List<Int>? for deserializing int lists.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.description

import com.google.gson.reflect.TypeToken

class OrderIdsTypeToken : TypeToken<List<Int>?>()
