/*
 * Checks an INN field while the user types. When the trimmed text is non-empty but shorter than
 * ten characters, it shows an error hint and marks the field; otherwise it clears both.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.registration

import android.text.Editable
import android.text.TextWatcher

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.models.manager.ResourceManager
import com.tallebex.stroyland.android.views.CustomEditText

/**
 * Обработчик ввода ИНН
 */
class InnTextWatcherNew(
    private val editText: CustomEditText,
    private val showHintError: ((String) -> Unit),
    private val hideHintError: (() -> Unit),
    private val resourceManager: ResourceManager
): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val inn = s.toString().trim()

        when {
            // Only the length is tested. "12345" (five characters) shows the error, while ten or
            // more characters of any kind, such as "1234567890", clear it.
            inn.isNotEmpty() && inn.length < 10 -> {
                val textError = resourceManager.getString(R.string.payment_change_invalid_inn)
                showHintError.invoke(textError)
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
