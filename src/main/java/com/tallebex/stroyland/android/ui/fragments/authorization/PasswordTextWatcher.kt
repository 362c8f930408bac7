/*
 * Checks a trimmed password field on every change and shows at most one error: a disallowed
 * character first, then a length under six. Empty input clears any error.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.models.manager.ResourceManager
import com.tallebex.stroyland.android.utils.UiUtils

class PasswordTextWatcher(
    private val textInputLayout: TextInputLayout,
    private val resourceManager: ResourceManager
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val inputText = s.toString().trim()

        if (inputText.isNotEmpty()) {
            // The when takes the first matching branch. A short password with a disallowed
            // character shows only the character error. Five allowed characters show the
            // six-symbol error, and six clear it.
            when {
                // UiUtils builds the allowed-character regex anew on every change.
                !UiUtils.createAllowedCharsRegex().matches(inputText) -> {
                    textInputLayout.error = resourceManager.getString(R.string.error_password_cyrillic)
                    textInputLayout.isErrorEnabled = true
                }
                inputText.length < 6 -> {
                    textInputLayout.error = resourceManager.getString(R.string.error_minimum_six_sumbols)
                    textInputLayout.isErrorEnabled = true
                }
                else -> textInputLayout.isErrorEnabled = false
            }
        } else textInputLayout.isErrorEnabled = false
    }

    override fun afterTextChanged(s: Editable?) {}
}
