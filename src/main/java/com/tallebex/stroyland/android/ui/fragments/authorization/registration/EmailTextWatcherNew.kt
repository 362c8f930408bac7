/*
 * Checks an email field on every keystroke and switches the field's error state and its hint
 * together. The text is trimmed first. Empty input counts as valid, so a blank field shows no
 * error, and any non-empty text is judged by the injected validator.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.registration

import android.text.Editable
import android.text.TextWatcher

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.ui.models.manager.ResourceManager
import com.tallebex.stroyland.android.views.CustomEditText

/**
 * Обработчик ввода email адреса
 */
class EmailTextWatcherNew(
    private val editText: CustomEditText,
    private val showHintError: ((String) -> Unit),
    private val hideHintError: (() -> Unit),
    private val validator: InputValidator,
    private val resourceManager: ResourceManager
): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val email = s.toString().trim()

        when {
            // Empty text falls through to the else branch, so clearing the field removes an
            // earlier error instead of flagging a new one.
            email.isNotEmpty() && !validator.isValidEmail(email) -> {
                val errorText = resourceManager.getString(R.string.error_invalid_email)
                showHintError.invoke(errorText)
                editText.setError(true)
            }
            else -> {
                editText.setError(false)
                hideHintError.invoke()
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
