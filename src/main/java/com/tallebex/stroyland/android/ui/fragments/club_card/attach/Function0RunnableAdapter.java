/*
 * Lets a no-argument Kotlin function serve as an RxJava completion callback; run invokes it and
 * discards whatever it returns.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.attach;

import io.reactivex.functions.Action;

import kotlin.jvm.functions.Function0;

// Adapts a Kotlin lambda to an RxJava Action.
final class Function0RunnableAdapter implements Action {
    private final Function0 action;

    Function0RunnableAdapter(Function0 function0) {
        this.action = function0;
    }

    @Override
    public final void run() {
        // Any exception the function throws passes straight out of run.
        action.invoke();
    }
}
