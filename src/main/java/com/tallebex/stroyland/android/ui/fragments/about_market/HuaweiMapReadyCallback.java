/*
 * Same adapter for the Huawei map library's listener. Because Function1 is used raw, nothing here
 * checks that the stored function expects a HuaweiMap.
 */
package com.tallebex.stroyland.android.ui.fragments.about_market;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.OnMapReadyCallback;

import kotlin.jvm.functions.Function1;

/** Forwards the ready Huawei map to the given callback. */
final class HuaweiMapReadyCallback implements OnMapReadyCallback {
    private final Function1 action;

    HuaweiMapReadyCallback(Function1 action) {
        this.action = action;
    }

    @Override
    public final void onMapReady(HuaweiMap huaweiMap) {
        action.invoke(huaweiMap);
    }
}
