package com.tallebex.stroyland.android.ui.fragments.club_card.registration;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

/**
 * Adapts a Kotlin Function0 to the interface Action so it can be passed where an Action is expected.
 */
final class Function0Action implements Action {
    private final Function0 action;

    Function0Action(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The function runs once per run() call, and its result goes to Intrinsics.checkNotNullExpressionValue with the label
        // "invoke(...)".
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }
}
