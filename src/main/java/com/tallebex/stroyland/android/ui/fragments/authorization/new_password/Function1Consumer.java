package com.tallebex.stroyland.android.ui.fragments.authorization.new_password;

import kotlin.h0.c.Function1;
import kotlin.h0.d.Intrinsics;

// Passes each received value to a Kotlin one-argument function.
final class Function1Consumer implements i.c.b0.c {
    private final Function1 block;

    Function1Consumer(Function1 block) {
        this.block = block;
    }

    @Override
    public final void accept(Object value) {
        // Each value is handed to the block once. Its result goes to Intrinsics.e and is otherwise
        // dropped.
        Intrinsics.e(block.invoke(value), "invoke(...)");
    }
}
