package com.tallebex.stroyland.android.ui.fragments.authorization.new_password;

import kotlin.h0.c.Function0;
import kotlin.h0.d.Intrinsics;

// Runs a Kotlin no-argument function as an Rx action.
final class Function0Action implements i.c.b0.a {
    private final Function0 block;

    Function0Action(Function0 block) {
        this.block = block;
    }

    @Override
    public final void run() {
        // The block's result goes to Intrinsics.e with a label and is otherwise dropped, since run
        // returns nothing.
        Intrinsics.e(block.invoke(), "invoke(...)");
    }
}
