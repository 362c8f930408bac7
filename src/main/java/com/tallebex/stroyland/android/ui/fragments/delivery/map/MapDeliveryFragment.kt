package com.tallebex.stroyland.android.ui.fragments.delivery.map

import com.tallebex.stroyland.android.ui.models.ui.UiNewAddressItem
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * CompletionListener's handler is empty, so the result it receives is dropped.
 */
class MapDeliveryFragment {
    internal object CompletionListener : OnCompleteListener<Void?> {
        override fun onComplete(it: Task<Void?>) {}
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
