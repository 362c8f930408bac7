/*
 * Gives Gson the exact UiSubcatalogOrder type for parsing the fragment argument.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info

import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder

import com.google.gson.reflect.TypeToken

class OrderInfoFragmentOrderTypeToken : TypeToken<UiSubcatalogOrder>()
