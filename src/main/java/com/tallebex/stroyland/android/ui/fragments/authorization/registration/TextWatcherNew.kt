/*
 * Clears a field's error state and hint as soon as the trimmed input becomes non-empty, for fields
 * that need no other check.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.registration

import android.text.Editable
import android.text.TextWatcher

import com.tallebex.stroyland.android.views.CustomEditText

/**
 * Обработчик ввода данных, снимающий ошибку при непустом вводе
 */
class TextWatcherNew(
    private val editText: CustomEditText,
    private val hideHintError: (() -> Unit)
): TextWatcher {

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val input = s.toString().trim()

        when {
            // Empty input has no branch, so clearing the field keeps whatever error is already
            // shown.
            input.isNotEmpty() -> {
                editText.setError(false)
                hideHintError.invoke()
            }
        }
    }
}
