/*
 * Checks a registration password on each keystroke and shows at most one hint at a time. The
 * trimmed text is first matched against the allowed-characters regex from UiUtils and then checked
 * for a minimum length of six. An empty field clears any error.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.registration

import android.text.Editable
import android.text.TextWatcher

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.models.manager.ResourceManager
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.views.CustomEditText

/**
 * Обработчик ввода пароля для регистрации пользователя
 */
class PasswordTextWatcherNew(
    private val editText: CustomEditText,
    private val showHintError: ((String) -> Unit),
    private val hideHintError: (() -> Unit),
    private val resourceManager: ResourceManager
): TextWatcher {

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val password = s.toString().trim()

        when {
            password.isNotEmpty() -> {

                // The pattern is rebuilt on every text change.
                val pattern = UiUtils.createAllowedCharsRegex()

                // The character check runs first, so text that fails the pattern shows only that
                // message, even when it is also too short.
                when {
                    !pattern.matches(password) -> {
                        val errorText = resourceManager.getString(R.string.error_password_cyrillic)
                        showHintError.invoke(errorText)
                        editText.setError(true)
                    }
                    // Length is measured after trimming. " abc12 " counts as five characters and,
                    // if it matches the pattern, shows the six-symbol error.
                    password.length < 6 -> {
                        val textError = resourceManager.getString(R.string.error_minimum_six_sumbols)
                        showHintError.invoke(textError)
                        editText.setError(true)
                    }
                    else -> {
                        editText.setError(false)
                        hideHintError.invoke()
                    }
                }
            }
            else -> {
                editText.setError(false)
                hideHintError.invoke()
            }
        }
    }
}
