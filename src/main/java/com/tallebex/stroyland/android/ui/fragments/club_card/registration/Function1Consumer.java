package com.tallebex.stroyland.android.ui.fragments.club_card.registration;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin Function1 to the interface Consumer, forwarding each accepted value to the callback.
 */
final class Function1Consumer implements Consumer {
    private final Function1 callback;

    Function1Consumer(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void accept(Object obj) {
        // The callback runs once per accept() call, and its result goes to Intrinsics.checkNotNullExpressionValue with the label
        // "invoke(...)".
        Intrinsics.checkNotNullExpressionValue(this.callback.invoke(obj), "invoke(...)");
    }
}
