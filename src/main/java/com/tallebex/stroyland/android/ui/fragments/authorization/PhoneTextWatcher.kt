/*
 * Checks a phone field on every change with InputValidator.isValidPhone and shows or clears the
 * phone error on its TextInputLayout.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.ui.models.manager.ResourceManager

class PhoneTextWatcher(
    private val textInputLayout: TextInputLayout,
    private val validator: InputValidator,
    private val resourceManager: ResourceManager
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Unlike the email, INN and password watchers, this text is not trimmed, so leading or
        // trailing spaces reach isValidPhone as typed.
        val inputText = s.toString()

        if (inputText.isNotEmpty() && !validator.isValidPhone(inputText)) {
            textInputLayout.error = resourceManager.getString(R.string.error_invalid_phone)
            textInputLayout.isErrorEnabled = true
        } else textInputLayout.isErrorEnabled = false
    }

    override fun afterTextChanged(s: Editable?) {}
}
