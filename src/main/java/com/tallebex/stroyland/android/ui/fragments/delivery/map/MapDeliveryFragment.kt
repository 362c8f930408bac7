package com.tallebex.stroyland.android.ui.fragments.delivery.map

import com.tallebex.stroyland.android.ui.models.ui.UiNewAddressItem
import g.d.a.b.f.d
import g.d.a.b.f.i_2

/**
 * CompletionListener's handler is empty, so the result it receives is dropped.
 */
class MapDeliveryFragment {
    internal object CompletionListener : d<Void?> {
        override fun a(it: i_2<Void?>) {}
    }

    /**
     * Takes any address and does nothing with it.
     */
    internal object NoOpAddressCallback : (UiNewAddressItem) -> Unit {
        override fun invoke(p1: UiNewAddressItem) {
            ignoreAddress(p1)
        }

        fun ignoreAddress(@Suppress("UNUSED_PARAMETER") item: UiNewAddressItem) = Unit
    }
}
