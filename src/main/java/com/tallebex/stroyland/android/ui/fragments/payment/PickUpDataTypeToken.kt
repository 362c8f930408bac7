/*
 * Gson type token that keeps RequestCreateOrderPickupParams available at runtime for JSON parsing.
 */
package com.tallebex.stroyland.android.ui.fragments.payment

import com.tallebex.stroyland.android.ui.models.request.delivery.create.pickup.RequestCreateOrderPickupParams

import com.google.gson.reflect.TypeToken

class PickUpDataTypeToken : TypeToken<RequestCreateOrderPickupParams>()
