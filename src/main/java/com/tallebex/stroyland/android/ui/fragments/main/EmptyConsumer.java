/*
 * A shared no-op RxJava Consumer for places that require a subscriber but need nothing done with
 * values.
 */
package com.tallebex.stroyland.android.ui.fragments.main;

import io.reactivex.functions.Consumer;

/**
 * Consumer that ignores every value.
 */
final class EmptyConsumer<T> implements Consumer<T> {
    public static final EmptyConsumer INSTANCE = new EmptyConsumer<>();

    @Override
    public final void accept(T t) {

    }
}
