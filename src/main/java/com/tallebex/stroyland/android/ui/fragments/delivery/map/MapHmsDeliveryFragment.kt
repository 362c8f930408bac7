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

    companion object {
        // The HMS map screen itself is not in the tree, so the Google map screen stands in for it
        fun newInstance(daDataItem: UiNewAddressItem, viewVisibility: Int, isGetPolygonActive: Boolean) =
            MapDeliveryFragment.newInstance(daDataItem, viewVisibility, isGetPolygonActive)
    }
}
