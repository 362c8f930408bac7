/*
 * Checks a phone field as the user types. When the text is non-empty and the injected validator
 * rejects it, the invalid-phone hint is shown and the field is marked; otherwise both are cleared.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.registration

import android.text.Editable
import android.text.TextWatcher

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.ui.models.manager.ResourceManager
import com.tallebex.stroyland.android.views.CustomEditText

/**
 * Обработчик ввода номера телефона
 */
class PhoneTextWatcherNew(
    private val editText: CustomEditText,
    private val showHintError: ((String) -> Unit),
    private val hideHintError: (() -> Unit),
    private val validator: InputValidator,
    private val resourceManager: ResourceManager
): TextWatcher {

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Unlike the email, INN and password watchers, this one does not trim the text, so leading
        // or trailing spaces reach the validator exactly as typed.
        val phone = s.toString()

        when {
            phone.isNotEmpty() && !validator.isValidPhone(phone) -> {
                val errorText = resourceManager.getString(R.string.error_invalid_phone)
                showHintError.invoke(errorText)
                editText.setError(true)
            }
            else -> {
                editText.setError(false)
                hideHintError.invoke()
            }
        }
    }
}
