/*
 * A shared RxJava Consumer of Throwable whose accept is empty, so any error handed to it is
 * dropped.
 */
package com.tallebex.stroyland.android.ui.fragments.main;

import io.reactivex.functions.Consumer;

/**
 * Consumer that ignores every error.
 */
final class ErrorConsumer<T> implements Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer<>();

    @Override
    public final void accept(Throwable throwable) {

    }
}
