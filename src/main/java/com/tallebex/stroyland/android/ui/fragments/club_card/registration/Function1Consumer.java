package com.tallebex.stroyland.android.ui.fragments.club_card.registration;

import i.c.b0.c;

import kotlin.h0.d.l;
import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin Function1 to the interface c, forwarding each accepted value to the callback.
 */
final class Function1Consumer implements c {
    private final Function1 callback;

    Function1Consumer(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void accept(Object obj) {
        // The callback runs once per accept() call, and its result goes to l.e with the label
        // "invoke(...)".
        l.e(this.callback.invoke(obj), "invoke(...)");
    }
}
