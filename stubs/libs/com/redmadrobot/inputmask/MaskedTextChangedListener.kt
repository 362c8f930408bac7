// Stand-in for input-mask-android (com.redmadrobot:input-mask-android), which Maven Central does not
// serve: only what this app calls. Masks like "8 ([000]) [000]-[00]-[00]": every character inside
// brackets is a digit slot, every character outside is literal text.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class MaskedTextChangedListener(
    primaryFormat: String,
    private val field: EditText,
    private val valueListener: ValueListener?
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedText: String)
    }

    // One entry per mask position: null is a digit slot, otherwise the literal character.
    private val mask: List<Char?> = parse(primaryFormat)
    private val slotCount = mask.count { it == null }
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) return
        val digits = extract(s.toString())
        val formatted = format(digits)
        if (formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
        }
        field.setSelection(field.text.length)
        valueListener?.onTextChanged(digits.length == slotCount, digits, formatted)
    }

    // Walks text and mask together: a character equal to the expected literal is skipped, a digit
    // fills the next slot, anything else is dropped.
    private fun extract(text: String): String {
        val digits = StringBuilder()
        var m = 0
        for (ch in text) {
            if (m < mask.size && mask[m] != null && mask[m] == ch) {
                m++
            } else if (ch.isDigit()) {
                while (m < mask.size && mask[m] != null) m++
                if (m < mask.size) {
                    digits.append(ch)
                    m++
                }
            }
        }
        return digits.toString()
    }

    // Literals are written only while digits remain, so the text ends at the last digit typed.
    private fun format(digits: String): String {
        val out = StringBuilder()
        var d = 0
        for (element in mask) {
            if (d == digits.length) break
            if (element == null) out.append(digits[d++]) else out.append(element)
        }
        return out.toString()
    }

    companion object {
        @JvmStatic
        fun installOn(
            editText: EditText,
            primaryFormat: String,
            valueListener: ValueListener?
        ): MaskedTextChangedListener {
            val listener = MaskedTextChangedListener(primaryFormat, editText, valueListener)
            editText.addTextChangedListener(listener)
            return listener
        }

        private fun parse(format: String): List<Char?> {
            val elements = ArrayList<Char?>()
            var inSlots = false
            for (ch in format) {
                when {
                    ch == '[' -> inSlots = true
                    ch == ']' -> inSlots = false
                    inSlots -> elements.add(null)
                    else -> elements.add(ch)
                }
            }
            return elements
        }
    }
}
