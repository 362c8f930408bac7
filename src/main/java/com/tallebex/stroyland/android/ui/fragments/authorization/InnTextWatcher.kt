/*
 * Flags a field on every change when its trimmed input is too short, showing the payment-screen
 * error string on the layout.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.models.manager.ResourceManager

class InnTextWatcher(
    private val textInputLayout: TextInputLayout,
    private val resourceManager: ResourceManager
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val inputText = s.toString().trim()

        // Only length is checked, not content: "123" shows the error, while "1234567890", any
        // longer text or empty input clears it.
        if (inputText.isNotEmpty() && inputText.length < 10) {
            textInputLayout.error =
                resourceManager.getString(R.string.payment_change_invalid_inn)
            textInputLayout.isErrorEnabled = true
        } else textInputLayout.isErrorEnabled = false
    }

    override fun afterTextChanged(s: Editable?) {}
}
