/*
 * Wraps one EditText (etCustom) from an inflated layout, together with a background container and
 * a checkbox that toggles password masking. Its initial text, hint, input type, allowed digits,
 * length and line limits, error state and private flag are read from styled attributes during
 * construction. Every accessor and setter looks up etCustom by id on each call, so all state lives
 * in the child views. Child state is saved and restored as one block through ViewStateSavedState
 * instead of by id-based dispatch, and a bare phone prefix is cleared after a restore.
 */
package com.tallebex.stroyland.android.views

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StyleableIds
import com.tallebex.stroyland.android.utils.PasswordMaskTransformation
import com.tallebex.stroyland.android.utils.UiUtils

class CustomEditText(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

  /**
   * The setter swaps etCustom's key listener for one that accepts only these characters. The
   * backing field only records the last string assigned; it is not read back from the EditText.
   */
  var digits: String = ""
    set(value) {
      findViewById<EditText>(R.id.etCustom).keyListener = DigitsKeyListener.getInstance(value)
      field = value
    }

  init {
    inflate(context, R.layout.view_edit_text, this)
    // The read helpers use fixed indices into StyleableIds.boxAttrs: 0 text, 1 hint, 2 max lines,
    // 3 max length, 4 digits, 5 input type, 7 error, 8 private. R.style.CustomEditText_ supplies
    // the values that XML does not set.
    val a = context.theme.obtainStyledAttributes(attrs, StyleableIds.boxAttrs, 0, R.style.CustomEditText_)
    try {
      setCustomText(readText(a))
      setHint(readHint(a))
      // Assigning an input type can replace the EditText's typeface, so the current typeface is
      // saved here and put back afterwards.
      val typefaceEditText = findViewById<EditText>(R.id.etCustom).typeface
      setInputType(readInputType(a))
      findViewById<EditText>(R.id.etCustom).typeface = typefaceEditText
      // Digits are applied after the input type because assigning inputType installs its own key
      // listener, which would replace the DigitsKeyListener.
      setDigits(a)
      readMaxLength(a)
      setMaxLine(a)
      setError(readErrorFlag(a))
      // The mask starts on when the private flag is set. The checkbox listener is attached only
      // after that.
      setIsPrivate(a)
      setOnCheckedChangeListener(a)
    } finally {
      // The finally block recycles the TypedArray even if one of the setters throws.
      a.recycle()
    }
  }

  /**
   * This runs only for the phone input class and only when the text is exactly "8 (". For example,
   * "8 (" becomes empty, while "8 (9" is left as it is.
   */
  private fun clearPhonePrefix() {
    if (findViewById<EditText>(R.id.etCustom).inputType == InputType.TYPE_CLASS_PHONE) {
      if (findViewById<EditText>(R.id.etCustom).text.toString() == "8 (") {
        findViewById<EditText>(R.id.etCustom).setText("")
      }
    }
  }

  private fun readHint(typedArray: TypedArray): String {
    // index 1: android:hint
    return typedArray.getString(1) ?: ""
  }

  private fun readInputType(typedArray: TypedArray): Int {
    // If attribute 5 is absent, the field defaults to multi-line plain text.
    return typedArray.getInt(
        5, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
    )
  }

  private fun readErrorFlag(typedArray: TypedArray): Boolean {
    return typedArray.getBoolean(7, false)
  }

  private fun readText(typedArray: TypedArray): String? {
    return typedArray.getString(0)
  }

  private fun readMaxLength(typedArray: TypedArray) {
    // The default of 0 installs no length filter, because setMaxLength ignores values that are not
    // positive.
    val maxLength = typedArray.getInt(3, 0)
    setMaxLength(maxLength)
  }

  private fun setCustomText(text: String?) {
    findViewById<EditText>(R.id.etCustom).setText(text)
  }

  private fun setDigits(typedArray: TypedArray) {
    typedArray.getString(4)?.let {
      digits = it
    }
  }

  private fun setIsPrivate(typedArray: TypedArray) {
    val isPrivate = typedArray.getBoolean(8, false)
    val isPrivateView = findViewById<CheckBox>(R.id.cbPrivate)
    isPrivateView.visibility = if (isPrivate) View.VISIBLE else View.GONE
    if (isPrivate) enableMask()
    else disableMask()
  }

  private fun setMaxLine(typedArray: TypedArray) {
    val maxLines = typedArray.getInt(2, 0)
    // A missing or zero value leaves the EditText's own line limit in place.
    if (maxLines > 0) {
      setMaxLines(maxLines)
    }
  }

  private fun setOnCheckedChangeListener(typedArray: TypedArray) {
    // A checked box reveals the text. Checking removes the mask and unchecking applies it again.
    findViewById<CheckBox>(R.id.cbPrivate).setOnCheckedChangeListener(
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
          if (isChecked) disableMask()
          else enableMask()
        })
  }

  private fun setTextChangeListener(typedArray: TypedArray) {

    findViewById<EditText>(R.id.etCustom).addTextChangedListener(

        object : TextWatcher {
          override fun afterTextChanged(s: Editable) {
            if (findViewById<EditText>(R.id.etCustom).transformationMethod != null) {
              findViewById<EditText>(R.id.etCustom)
                  .setTextSize(TypedValue.COMPLEX_UNIT_SP, if (s.isNotEmpty()) 20f else 15f)
            }
          }

          override fun beforeTextChanged(
            s: CharSequence?, start: Int, count: Int, after: Int
          ) {
          }

          override fun onTextChanged(
            s: CharSequence?, start: Int, before: Int, count: Int
          ) {
          }
        })
  }

  private val customText: String
    get() = findViewById<EditText>(R.id.etCustom).text.toString()

  fun addTextWatcher(textWatcher: TextWatcher) {
    findViewById<EditText>(R.id.etCustom).addTextChangedListener(textWatcher)
  }

  /**
   * This view freezes and thaws only its own state, not its children by id. Child states travel
   * inside onSaveInstanceState instead, so several instances on one screen do not overwrite each
   * other's etCustom, which shares the same id.
   */
  override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>) {
    dispatchThawSelfOnly(container)
  }

  override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>) {
    dispatchFreezeSelfOnly(container)
  }

  val hint: String
    get() = findViewById<EditText>(R.id.etCustom).hint.toString()

  val inputType: Int
    get() = findViewById<EditText>(R.id.etCustom).inputType

  val maxLines: Int
    get() = findViewById<EditText>(R.id.etCustom).maxLines

  val text: Editable
    get() = findViewById<EditText>(R.id.etCustom).text

  override fun onRestoreInstanceState(state: Parcelable?) {
    // The super state is restored first, then the saved child states, then a bare phone prefix is
    // cleared. Any other state type goes straight to the superclass.
    if (state is ViewStateSavedState) {
      val savedState = state
      super.onRestoreInstanceState(savedState.superState)
      savedState.childViewStates?.let { ViewStateSavedState.restoreChildViewStates(this, it) }
      clearPhonePrefix()
    } else {
      super.onRestoreInstanceState(state)
    }

  }

  override fun onSaveInstanceState(): Parcelable? {
    // The default state is wrapped together with a snapshot of the child view states.
    val savedState = ViewStateSavedState(super.onSaveInstanceState())
    savedState.childViewStates = ViewStateSavedState.saveChildViewStates(this)
    return savedState
  }

  fun setError(error: Boolean) {
    // The flag only swaps containerButton's background between the error and normal drawables. It
    // does not set error text on the EditText.
    val resource = if (error) {
      R.drawable.bg_edit_text_grey_error
    } else {
      R.drawable.bg_edit_text_grey
    }
    findViewById<LinearLayout>(R.id.containerButton).background = UiUtils.getDrawable(resource, context)
  }

  fun setHint(hint: String) {
    findViewById<EditText>(R.id.etCustom).hint = hint
  }

  fun setInputType(inputType: Int) {
    findViewById<EditText>(R.id.etCustom).inputType = inputType
  }

  /**
   * This replaces the whole filter array with a single length filter, so any filters set earlier
   * are dropped. Zero or a negative value leaves the filters unchanged.
   */
  fun setMaxLength(maxLength: Int) {
    if (maxLength > 0) {
      val filters = arrayOfNulls<InputFilter>(1)
      filters[0] = InputFilter.LengthFilter(maxLength)
      findViewById<EditText>(R.id.etCustom).filters = filters
    }
  }

  fun setMaxLines(maxLines: Int) {
    findViewById<EditText>(R.id.etCustom).maxLines = maxLines
  }

  /**
   * start must lie within the current text length, or the EditText throws
   * IndexOutOfBoundsException.
   */
  fun setSelection(start: Int) {
    findViewById<EditText>(R.id.etCustom).setSelection(start)
  }

  fun setText(text: CharSequence?) {
    findViewById<EditText>(R.id.etCustom).setText(text)
  }

  fun setText(text: String?) {
    findViewById<EditText>(R.id.etCustom).setText(text)
  }

  /**
   * After the transformation method is swapped, the cursor is moved to the end of the text so
   * typing continues after the existing characters.
   */
  private fun enableMask() {
    findViewById<EditText>(R.id.etCustom).transformationMethod = PasswordMaskTransformation.factory.create()
    findViewById<EditText>(R.id.etCustom).setSelection(findViewById<EditText>(R.id.etCustom).text.length)
  }

  private fun disableMask() {
    findViewById<EditText>(R.id.etCustom).transformationMethod = null
    findViewById<EditText>(R.id.etCustom).setSelection(findViewById<EditText>(R.id.etCustom).text.length)
  }
}
