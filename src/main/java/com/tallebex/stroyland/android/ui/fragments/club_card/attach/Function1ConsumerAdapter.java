/*
 * Lets a one-argument Kotlin function serve as an RxJava Consumer; each accepted value, including
 * null, is passed on unchanged.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.attach;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

// Adapts a Kotlin one-argument lambda to an RxJava Consumer.
final class Function1ConsumerAdapter<T> implements Consumer<T> {
    private final Function1 callback;

    Function1ConsumerAdapter(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void accept(T value) {
        // The function's return value is discarded, and its exceptions propagate out of accept.
        callback.invoke(value);
    }
}
