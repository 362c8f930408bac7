/*
 * Gson type token that keeps UiNewAddressItem as the target type when parsing JSON.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.map

import com.tallebex.stroyland.android.ui.models.ui.UiNewAddressItem
import com.google.gson.reflect.TypeToken

internal class MapDeliveryDadataAddressToken : TypeToken<UiNewAddressItem>()
