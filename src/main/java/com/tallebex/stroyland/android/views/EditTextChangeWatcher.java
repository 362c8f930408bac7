/*
 * Forwards each edit of the dialog's input field to a Kotlin callback, passing the dialog and the
 * field's whole new text; setEditTextData attaches it. The before and after hooks do nothing, so
 * only onTextChanged reaches the callback.
 */
package com.tallebex.stroyland.android.views;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function2;

public final class EditTextChangeWatcher implements TextWatcher {
    final Function2 listener;

    final CustomDialog dialog;

    EditTextChangeWatcher(Function2 listener, CustomEditText customEditText, CustomDialog.EditTextData editTextData, CustomDialog customDialog) {
        this.listener = listener;
        this.dialog = customDialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        listener.invoke(dialog, s);
    }
}
