package com.tallebex.stroyland.android.ui.fragments.delivery.map

import com.tallebex.stroyland.android.ui.models.ui.UiNewAddressItem
import g.e.b.a.c
import g.e.b.a.f_2

/**
 * CompletionListener's handler is empty, so the completion result it receives is discarded.
 */
class MapHmsDeliveryFragment {
    internal object CompletionListener : c<Void?> {
        override fun a(f: f_2<Void?>) {}
    }

    /**
     * Accepts any address and ignores it.
     */
    internal object NoOpAddressCallback : (UiNewAddressItem) -> Unit {
        override fun invoke(p1: UiNewAddressItem) {
            ignoreAddress(p1)
        }

        fun ignoreAddress(@Suppress("UNUSED_PARAMETER") item: UiNewAddressItem) = Unit
    }
}
