/*
 * Wraps String in a Gson type token so Gson can deserialize it by type.
 */
package com.tallebex.stroyland.android.ui.fragments.payment

import com.google.gson.reflect.TypeToken

class DeliveryCostTypeToken : TypeToken<String>()
