/*
 * Gson type token for ArrayList of UiBasketOrder, keeping the element type at runtime.
 */
package com.tallebex.stroyland.android.ui.fragments.payment

import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class OrdersTypeToken : TypeToken<ArrayList<UiBasketOrder>>()
