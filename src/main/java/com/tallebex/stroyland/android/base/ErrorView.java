package com.tallebex.stroyland.android.base;

import io.reactivex.Single;

/**
 * Views that show the error screen for a failed request. The request may be null.
 */
public interface ErrorView {

    <T> void showError(Single<T> request);
}
