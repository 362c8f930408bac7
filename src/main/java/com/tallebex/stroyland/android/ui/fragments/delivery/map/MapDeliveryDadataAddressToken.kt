package com.tallebex.stroyland.android.ui.fragments.delivery.map

import com.tallebex.stroyland.android.ui.models.ui.UiNewAddressItem
import g.d.d.z.a

/**
 * Has no body of its own and only binds the type argument to UiNewAddressItem.
 */
internal class MapDeliveryDadataAddressToken : a<UiNewAddressItem>()
