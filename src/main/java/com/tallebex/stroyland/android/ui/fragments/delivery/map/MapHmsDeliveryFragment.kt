package com.tallebex.stroyland.android.ui.fragments.delivery.map

import com.tallebex.stroyland.android.ui.models.ui.UiNewAddressItem
import com.huawei.hmf.tasks.OnCompleteListener
import com.huawei.hmf.tasks.Task

/**
 * CompletionListener's handler is empty, so the completion result it receives is discarded.
 */
class MapHmsDeliveryFragment {
    internal object CompletionListener : OnCompleteListener<Void?> {
        override fun onComplete(f: Task<Void?>) {}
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
