/*
 * Keeps no state, so the one shared INSTANCE can be passed wherever errors should be dropped
 * without any reporting.
 */
package com.tallebex.stroyland.android.ui.fragments;

import io.reactivex.functions.Consumer;

/** Error consumer that silently ignores every throwable. */
final class EmptyThrowableConsumer<T> implements Consumer<Throwable> {
    public static final EmptyThrowableConsumer<Object> INSTANCE = new EmptyThrowableConsumer<>();

    @Override
    public final void accept(Throwable throwable) {
    }
}
