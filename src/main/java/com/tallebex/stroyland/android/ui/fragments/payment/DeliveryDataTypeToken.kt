/*
 * Subclassing Gson's TypeToken keeps RequestCreateOrderDeliveryParams available at runtime, so
 * Gson can parse JSON into it.
 */
package com.tallebex.stroyland.android.ui.fragments.payment

import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryParams

import com.google.gson.reflect.TypeToken

class DeliveryDataTypeToken : TypeToken<RequestCreateOrderDeliveryParams>()
