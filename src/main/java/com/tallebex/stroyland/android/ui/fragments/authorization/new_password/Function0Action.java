package com.tallebex.stroyland.android.ui.fragments.authorization.new_password;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// Runs a Kotlin no-argument function as an Rx action.
final class Function0Action implements io.reactivex.functions.Action {
    private final Function0 block;

    Function0Action(Function0 block) {
        this.block = block;
    }

    @Override
    public final void run() {
        // The block's result goes to Intrinsics.checkNotNullExpressionValue with a label and is otherwise dropped, since run
        // returns nothing.
        Intrinsics.checkNotNullExpressionValue(block.invoke(), "invoke(...)");
    }
}
