/*
 * Hosts the change-password form: it checks three password fields locally, then a
 * ChangePasswordPresenter sends the request and reports back through the contract callbacks. On
 * first initialization the fragment sets up the toolbar, presenter, field list and text watchers.
 * The button then runs changePassword, which calls checkValidationEmptyFields to set the shared
 * isFilled flag field by field. Only if that flag holds and no request is pending does it build
 * the params and hand them to the presenter. The success and error callbacks clear the progress
 * dialog and the isLoading flag and show an alert, while back presses leave through the parent's
 * router.
 */
package com.tallebex.stroyland.android.ui.fragments.change_password

import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.google.android.material.textfield.TextInputLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.PasswordTextWatcher
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.request.change_password.RequestChangePasswordParams
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.Utils

import io.reactivex.Single

class ChangePasswordFragment : BaseFragment(), BackButtonListener, ChangePasswordContract.ViewInterface {

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    /**
     * Fields in validation order (current, new, repeat); checkValidationEmptyFields walks this
     * list and stops at the first failing field.
     */
    private val listOfEditTexts: MutableList<EditText> = ArrayList()
    /**
     * Set through injectValidationComponent; it must be assigned before the first validation, or
     * the lateinit access throws UninitializedPropertyAccessException.
     */
    lateinit var validator: InputValidator
    /**
     * Result of the last validation pass; it starts true and is rewritten by each field branch
     * that runs.
     */
    private var isFilled = true

    private var presenter: ChangePasswordPresenter? = null

    override fun layout(): Int = R.layout.fragment_change_password

    /**
     * Set only when the new and repeated passwords differ, so requestFocus can move the cursor
     * back to the new-password field.
     */
    private var focusView: View? = null

    override fun injectValidationComponent(fragmentComponent: FragmentInjector) =
        fragmentComponent.injectChangePasswordFragment(this)

    /**
     * Runs on each view setup: the status bar and bottom bar are adjusted every time, but the view
     * wiring happens only on the first run.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)

        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
        }

        // Guarded so the holder and presenter are built once and initViews does not append the
        // three fields to listOfEditTexts a second time.
        if (isFirstInitialization) {
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.change_password_toolbar))
            toolBarBtnHolder.let {
                it.setTopMarginVisibility(true)
                it.setTitle(getString(R.string.change_password))
                it.setLeftButtonEnable()
                it.setLeftListener {
                    hideKeyboard()
                    // Handler() binds to the current thread's looper, so the back press runs on
                    // the main thread about 100 ms after the keyboard hide request.
                    Handler().postDelayed({
                        baseActivity.onBackPressed()
                    }, 100)
                }
            }

            // The presenter holds this fragment as its view until presenterDetach calls its
            // detachView.
            presenter = ChangePasswordPresenter(this, stroylandApi)

            initViews()
        }
    }

    private fun initViews() {
        listOfEditTexts.add(requireView().findViewById(R.id.current_password_edit_text))
        listOfEditTexts.add(requireView().findViewById(R.id.new_password_text))
        listOfEditTexts.add(requireView().findViewById(R.id.repeat_password_text))

        val newPassTIL: TextInputLayout =
            requireView().findViewById(R.id.new_password_layout)

        // Watchers are attached to the new and repeat fields only; the current-password field gets
        // no live feedback and is checked only on submit.
        val newPassTextWatcher = PasswordTextWatcher(
            newPassTIL,
            resourceManager
        )

        val reNewPassTIL: TextInputLayout =
            requireView().findViewById(R.id.repeat_password_layout)

        val reNewPassTextWatcher = PasswordTextWatcher(
            reNewPassTIL,
            resourceManager
        )

        requireView().findViewById<EditText>(R.id.new_password_text)
            .addTextChangedListener(newPassTextWatcher)

        requireView().findViewById<EditText>(R.id.repeat_password_text)
            .addTextChangedListener(reNewPassTextWatcher)

        // Clicks reach changePassword through performClick; the isLoading flag there blocks a
        // second request while one is pending.
        val bChangePass: Button = requireView().findViewById(R.id.bChangePass)
        bChangePass.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                changePassword()
            }
        })
    }

    /**
     * Set when a request starts and cleared in onChangePasswordSuccess and onChangePasswordError.
     */
    private var isLoading = false
    private fun changePassword() {
        // Validation runs before the loading check, so field errors are refreshed on every tap.
        checkValidationEmptyFields()

        if (!isFilled || isLoading) return

        isLoading = true

        showProgressDialog()
        hideKeyboard()
        // All three values are trimmed before sending, so " abc12345 " is sent as "abc12345",
        // although validation looked at the untrimmed text.
        val data = RequestChangePasswordParams().apply {
            oldPassword =
                requireView().findViewById<EditText>(R.id.current_password_edit_text).text.toString()
                    .trim()

            newPassword =
                requireView().findViewById<EditText>(R.id.new_password_text).text.toString()
                    .trim()

            newConfirmPassword =
                requireView().findViewById<EditText>(R.id.repeat_password_text).text.toString()
                    .trim()
        }

        presenter?.changePassword(data)
    }


    /**
     * Checks the fields in list order, writing isFilled and the error text on each field's
     * TextInputLayout; the first failing field ends the loop, so later fields keep their previous
     * error state.
     */
    private fun checkValidationEmptyFields() {
        loop@ for (editText: EditText in listOfEditTexts) {

            // Each list entry is matched against a fresh findViewById result for every id, which
            // selects the rule set for that field.
            when (editText) {
                requireView().findViewById<EditText>(R.id.current_password_edit_text) -> {
                    val oldPass = editText.text.toString()

                    val emptyErrorMessage = getString(R.string.error_empty_field)

                    val invalidErrorMessage = getString(R.string.error_invalid_password)

                    val isOldPassFieldNotErrorMessage1 = getString(R.string.error_password_is_too_short)

                    // All checks are evaluated when the map is built, and insertion order sets
                    // error priority: an empty field shows only the empty-field message even
                    // though the other checks fail too.
                    val conditions = linkedMapOf(
                        emptyErrorMessage to (oldPass.isNotEmpty()),
                        invalidErrorMessage to validator.isValidCode(oldPass),
                        isOldPassFieldNotErrorMessage1 to validator.isValidPasswordLength(oldPass)
                    )

                    val oldPassTIL: TextInputLayout =
                        requireView().findViewById(R.id.current_password_layout)

                    isFilled = validate(conditions, oldPassTIL)

                    if (!isFilled) break@loop
                }

                requireView().findViewById<EditText>(R.id.new_password_text) -> {
                    val newPass = editText.text.toString()

                    val isNewPassFieldEmptyErrorMessage = getString(R.string.error_empty_field)

                    val isNewPassFieldConstainErrorMessage = getString(R.string.error_password_cyrillic)

                    val isNewPassFieldNotErrorMessage = getString(R.string.error_invalid_password)

                    val isNewPassFieldNotErrorMessage1 = getString(R.string.error_password_is_too_short)

                    // The new password adds a Cyrillic check in second place, so a non-empty entry
                    // with Cyrillic letters reports the Cyrillic message before the invalid or
                    // too-short ones.
                    val conditions = linkedMapOf(
                        isNewPassFieldEmptyErrorMessage to (newPass.isNotEmpty()),
                        isNewPassFieldConstainErrorMessage to Utils.getInstance().hasNoCyrillic(newPass),
                        isNewPassFieldNotErrorMessage to validator.isValidCode(newPass),
                        isNewPassFieldNotErrorMessage1 to validator.isValidPasswordLength(newPass)
                    )

                    val newPassTIL: TextInputLayout =
                        requireView().findViewById(R.id.new_password_layout)

                    isFilled = validate(conditions, newPassTIL)

                    if (!isFilled) break@loop
                }

                requireView().findViewById<EditText>(R.id.repeat_password_text) -> {
                    val reNewPass = editText.text.toString()

                    val isReNewPassFieldEmptyErrorMessage = getString(R.string.error_empty_field)

                    val isReNewPassFieldNotErrorMessage = getString(R.string.error_password_cyrillic)


                    val isPassNotErrorMessage1 = getString(R.string.error_invalid_password)
                    val isPassNotErrorMessage2 = getString(R.string.error_password_is_too_short)

                    // The repeat field gets the same rules in the same order as the new-password
                    // field.
                    val conditions = linkedMapOf(
                        isReNewPassFieldEmptyErrorMessage to (reNewPass.isNotEmpty()),
                        isReNewPassFieldNotErrorMessage to Utils.getInstance().hasNoCyrillic(reNewPass),

                        isPassNotErrorMessage1 to validator.isValidCode(reNewPass),
                        isPassNotErrorMessage2 to validator.isValidPasswordLength(reNewPass)
                    )

                    val reNewPassTIL: TextInputLayout =
                        requireView().findViewById(R.id.repeat_password_layout)

                    isFilled = validate(conditions, reNewPassTIL)

                    if (!isFilled) break@loop

                    // New and repeated passwords must match

                    val isNewPassFilledNotEqualErrorMessage =
                        getString(R.string.error_passwords_is_not_match)

                    // The match check runs only after the repeat field passes its own rules; a
                    // mismatch is shown on the new-password layout, not the repeat layout.
                    val newPass =
                        requireView().findViewById<EditText>(R.id.new_password_text).text.toString()
                            .trim()

                    val newPassTIL: TextInputLayout =
                        requireView().findViewById(R.id.new_password_layout)

                    // On a mismatch, focus moves to the new-password field and the loop ends with
                    // isFilled false; on a match, the errors on both layouts are cleared.
                    if (!validator.isSame(newPass, reNewPass)) {
                        newPassTIL.error = isNewPassFilledNotEqualErrorMessage
                        newPassTIL.isErrorEnabled = true
                        focusView = requireView().findViewById(R.id.new_password_text)
                        requestFocus()
                        isFilled = false
                        break@loop
                    } else {
                        isFilled = true
                        newPassTIL.isErrorEnabled = false
                        reNewPassTIL.isErrorEnabled = false
                    }
                }
            }
        }
    }


    /**
     * Returns true only if every condition is true; an empty map counts as valid. On failure it
     * shows the message of the first false entry in insertion order, enables the error and focuses
     * the layout; for example, {empty: true, invalid: false, short: false} shows the invalid
     * message. On success the error is disabled.
     */
    fun validate(conditions: LinkedHashMap<String, Boolean>, textInputLayout: TextInputLayout): Boolean {

        var result = true
        for ((_, value) in conditions) {
            if (result && value) {
                result = true
            } else {
                result = false
                break
            }
        }

        if (!result) {
            for ((key, value) in conditions) {
                if (!value) {
                    textInputLayout.error = key
                    break
                }
            }

            textInputLayout.isErrorEnabled = true
            textInputLayout.requestFocus()

        } else {
            textInputLayout.isErrorEnabled = false
        }
        return result
    }

    /**
     * Does nothing until a password mismatch has set focusView.
     */
    private fun requestFocus() {
        if (focusView != null) {
            focusView?.requestFocus()
        }
    }

    override fun onChangePasswordSuccess() {
        // Callbacks can arrive after the view is gone; this guard then skips all UI work,
        // including resetting isLoading.
        if (!isViewDestroyed()) {

            hideProgressDialog()
            isLoading = false

            // The alert receives a callback that triggers the activity's back press.
            val callback: () -> Unit = { baseActivity.onBackPressed() }

            val title = ""
            val description = "Пароль изменен успешно"

            buildAlertMessage(title, description, callback)
        }
    }

    /**
     * The message shown is whatever the presenter extracted, which is empty when the response
     * carries no error name.
     */
    override fun onChangePasswordError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {

            hideProgressDialog()
            isLoading = false

            val title = "Ошибка"
            val description = errorMessage

            buildAlertMessage(title, description)
        }
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * Forwards the request to the error dialog only when it is non-null and the view still exists.
     */
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null) showErrorDialog(false, request)
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) hideErrorDialog()
    }

    /**
     * The parent fragment must implement RouterProvider, or the cast throws ClassCastException;
     * returning true marks the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        hideKeyboard()
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    companion object {
        fun newInstance(): ChangePasswordFragment {
            return ChangePasswordFragment()
        }
    }
}
