package com.tallebex.stroyland.android.ui.fragments;

import i.c.b0.c;

/** Consumer that ignores every value it receives. */
final class EmptyConsumer<T> implements c<T> {
    /**
     * Holds no state, so callers share this single instance.
     */
    public static final EmptyConsumer<Object> INSTANCE = new EmptyConsumer<>();

    @Override
    public final void accept(T onNext) {
    }
}
