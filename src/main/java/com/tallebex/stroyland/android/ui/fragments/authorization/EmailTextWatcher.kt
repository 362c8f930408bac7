/*
 * Checks an email field on every change and shows or clears the invalid-email error on its
 * TextInputLayout, using InputValidator for the verdict.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.ui.models.manager.ResourceManager

class EmailTextWatcher(
    private val textInputLayout: TextInputLayout,
    private val validator: InputValidator,
    private val resourceManager: ResourceManager
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val inputText = s.toString().trim()

        // Input is trimmed first, so "   " counts as empty and clears the error. If isValidEmail
        // rejects "a@", the error is shown.
        if (inputText.isNotEmpty() && !validator.isValidEmail(inputText)) {
            textInputLayout.error = resourceManager.getString(R.string.error_invalid_email)
            textInputLayout.isErrorEnabled = true
        } else textInputLayout.isErrorEnabled = false
    }

    override fun afterTextChanged(s: Editable?) {}
}
