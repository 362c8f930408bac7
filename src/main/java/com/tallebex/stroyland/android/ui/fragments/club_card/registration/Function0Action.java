package com.tallebex.stroyland.android.ui.fragments.club_card.registration;

import i.c.b0.a;

import kotlin.h0.d.l;
import kotlin.jvm.functions.Function0;

/**
 * Adapts a Kotlin Function0 to the interface a so it can be passed where an a is expected.
 */
final class Function0Action implements a {
    private final Function0 action;

    Function0Action(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The function runs once per run() call, and its result goes to l.e with the label
        // "invoke(...)".
        l.e(this.action.invoke(), "invoke(...)");
    }
}
