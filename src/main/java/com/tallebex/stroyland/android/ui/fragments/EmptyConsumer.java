package com.tallebex.stroyland.android.ui.fragments;

import io.reactivex.functions.Consumer;

/** Consumer that ignores every value it receives. */
final class EmptyConsumer<T> implements Consumer<T> {
    /**
     * Holds no state, so callers share this single instance.
     */
    public static final EmptyConsumer<Object> INSTANCE = new EmptyConsumer<>();

    @Override
    public final void accept(T onNext) {
    }
}
