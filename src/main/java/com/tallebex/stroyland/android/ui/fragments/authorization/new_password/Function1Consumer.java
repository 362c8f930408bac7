package com.tallebex.stroyland.android.ui.fragments.authorization.new_password;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Passes each received value to a Kotlin one-argument function.
final class Function1Consumer implements io.reactivex.functions.Consumer {
    private final Function1 block;

    Function1Consumer(Function1 block) {
        this.block = block;
    }

    @Override
    public final void accept(Object value) {
        // Each value is handed to the block once. Its result goes to Intrinsics.checkNotNullExpressionValue and is otherwise
        // dropped.
        Intrinsics.checkNotNullExpressionValue(block.invoke(value), "invoke(...)");
    }
}
