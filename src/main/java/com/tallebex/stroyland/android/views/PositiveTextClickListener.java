/*
 * Relays a click by invoking the stored function with the stored dialog, so the callback can read
 * or dismiss it; applyNegativeButton uses it for string labels.
 */
package com.tallebex.stroyland.android.views;

import android.view.View;

import kotlin.jvm.functions.Function1;

final class PositiveTextClickListener implements View.OnClickListener {
    final Function1 listener;

    final CustomDialog dialog;

    PositiveTextClickListener(Function1 listener, String str, CustomDialog.Builder builder, CustomDialog customDialog) {
        this.listener = listener;
        this.dialog = customDialog;
    }

    @Override
    public final void onClick(View view) {
        listener.invoke(dialog);
    }
}
