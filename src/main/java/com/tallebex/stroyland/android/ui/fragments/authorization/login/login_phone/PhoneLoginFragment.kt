/*
 * Drives the phone-and-password login screen. On first initialization it creates the presenter
 * and, through init, wires a phone mask listener, text watchers, the password recovery link and
 * both buttons. The login button runs checkFields, which rebuilds the full number from the mask's
 * extracted digits, validates both fields and hands them to the presenter. The presenter answers
 * through onLogInSuccess, onLogInError or showError, and each of these does nothing once the view
 * is destroyed. Navigation goes through the parent fragment, cast to AuthorizationFragment or
 * RouterProvider, so the screen must be hosted by such a parent.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.login.login_phone

import android.os.Handler
import android.text.SpannableString
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.AuthorizationFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoveryType
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.PasswordTextWatcherNew
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.PhoneTextWatcherNew
import com.tallebex.stroyland.android.utils.PasswordValidator
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.views.ButtonView
import com.tallebex.stroyland.android.views.CustomEditText
import io.reactivex.Single
import javax.inject.Inject

class PhoneLoginFragment : BaseFragment(), BackButtonListener, PhoneLoginFragmentContract.ViewInterface {

	companion object {
		fun newInstance(): PhoneLoginFragment {
			return PhoneLoginFragment()
		}
	}

	@Inject
	lateinit var validator: InputValidator

	/**
	 * Created only on first initialization and null until then, so every call on it uses safe
	 * access.
	 */
	private var presenter: PhoneLoginFragmentPresenter? = null

	// Digits extracted by the phone mask, without the leading "8"
	private var extractedPhoneNumber = ""

	private var startHeightView = 0

	override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
		fragmentComponent.injectPhoneLoginFragment(this)
	}

	override fun layout(): Int {
		return R.layout.fragment_login_phone
	}

	/**
	 * Setup runs only when isFirstInitialization is true; later calls with false rebuild neither
	 * the presenter nor the listeners.
	 */
	override fun initialization(view: View, isFirstInitialization: Boolean) {
		if (isFirstInitialization) {
			presenter = PhoneLoginFragmentPresenter(this, stroylandApi)
			init()
		}
	}

	/**
	 * Navigates back through the parent's router and returns true to mark the press as handled; a
	 * parent that is not a RouterProvider makes the cast throw.
	 */
	override fun onBackPressed(): Boolean {
		hideKeyboard()
		(parentFragment as RouterProvider).router.navigateBack()
		return true
	}

	override fun hideErrorFragment() {
		if (!isViewDestroyed())
			hideErrorDialog()
	}

	override fun onLogInSuccess() {
		if (!isViewDestroyed()) {
			hideProgressDialog()
			// Session data is cleared here as well as in the presenter before the parent opens the
			// profile screen.
			PaperCache.instance.clearSessionData()
			(parentFragment as AuthorizationFragment).navigateToProfileScreen()
		}
	}

	override fun onLogInError(errorMessage: String, errorCode: Int) {
		if (!isViewDestroyed()) {
			hideProgressDialog()
			// The title is empty and errorCode is ignored.
			buildAlertMessage("", errorMessage)
		}
	}

	override fun <T : Any?> showError(request: Single<T>?) {
		if (!isViewDestroyed() && request != null)
			showErrorDialog(false, request)
	}

	override fun presenterDetach() {
		presenter?.detachView()
	}

	private fun init() {
		requireView().findViewById<TextView>(R.id.forgot_password_text).apply {
			val text = getString(R.string.click_here_if_you_forgot_your_password)
			val spannable = SpannableString(text)
			// The same range, characters 8 to 12 of the string resource, gets the underline, click
			// and colour spans, so the tappable area depends on the resource text in each locale.
			spannable.setSpan(UnderlineSpan(), 8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			spannable.setSpan(object : ClickableSpan() {
				override fun onClick(p0: View) {
					hideKeyboard()
					// Navigation is posted to run 100 ms later on a Handler bound to the current
					// thread's looper.
					Handler().postDelayed({
						(parentFragment as AuthorizationFragment).navigateToRecoveryPasswordScreen(RecoveryType.PHONE_NUMBER)
					}, 100)
				}
			}, 8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			spannable.setSpan(ForegroundColorSpan(UiUtils.getColor(R.color.colorBlackText, requireContext())), 8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			setText(spannable)
			// Without LinkMovementMethod the ClickableSpan would not receive taps.
			movementMethod = LinkMovementMethod.getInstance()
		}

		requireView().findViewById<ButtonView>(R.id.registration_button).setOnClickListener(object : ThrottledClickListener() {
			override fun performClick(view: View) {
				hideKeyboard()
				(parentFragment as AuthorizationFragment).navigateToRegistrationScreen()
			}
		})

		requireView().findViewById<ButtonView>(R.id.login_button).setOnClickListener(object : ThrottledClickListener() {
			override fun performClick(view: View) {
				hideKeyboard()
				checkFields()
			}
		})

		val watcher = com.redmadrobot.inputmask.MaskedTextChangedListener.Companion
		// The mask fixes a leading "8" and fills ten digit slots, so extractedValue holds only
		// those ten digits; typing 9123456789 shows 8 (912) 345-67-89.
		watcher.installOn(requireView().findViewById<CustomEditText>(R.id.login_phone_edit_text).findViewById<EditText>(R.id.etCustom), "8 ([000]) [000]-[00]-[00]",
			object : com.redmadrobot.inputmask.MaskedTextChangedListener.ValueListener {
				override fun onTextChanged(
					maskFilled: Boolean,
					extractedValue: String,
					formattedText: String
				) {
					// Validation uses the formatted text and is skipped when the field is empty.
					if (formattedText.isNotEmpty()) {
						if (!validator.isValidPhone(formattedText)) {
							showHintError(getString(R.string.error_invalid_phone))
						} else {
							hideHintError()
						}
					}

					// Stored on every change, including an empty value, for checkFields to read.
					extractedPhoneNumber = extractedValue
				}

			})
		// A second watcher on the same phone field; its first callback does nothing and its second
		// hides the hint error.
		val watcher2 = PhoneTextWatcherNew(
			requireView().findViewById(R.id.login_phone_edit_text),
			{},
			{ hideHintError() },
			validator,
			resourceManager
		)
		requireView().findViewById<CustomEditText>(R.id.login_phone_edit_text).addTextWatcher(watcher2)
		// The password watcher writes to the same hint TextView as the phone checks, so one
		// field's message can replace the other's.
		val passwordTextWatcher = PasswordTextWatcherNew(requireView().findViewById(R.id.login_phone_password_edit_text),
			{showHintError(it)},
			{hideHintError()},
		resourceManager)

		requireView().findViewById<CustomEditText>(R.id.login_phone_password_edit_text).addTextWatcher(passwordTextWatcher)
	}

	private fun setAllSpan(textView: TextView, stringRes: Int, click: () -> Unit) {
		val text = SpannableString(getString(stringRes))
		text.setSpan(UnderlineSpan(), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		text.setSpan(object : ClickableSpan() {
			override fun onClick(p0: View) {
				click.invoke()
			}
		}, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		text.setSpan(ForegroundColorSpan(UiUtils.getColor(R.color.colorBlackText, requireContext())), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		textView.text = text
		textView.movementMethod = LinkMovementMethod.getInstance()
	}

	private fun showHintError(text: String) {
		// A single error TextView serves both the phone and the password messages.
		requireView().findViewById<TextView>(R.id.tv_login_email_hint_error_field).visibility = View.VISIBLE
		requireView().findViewById<TextView>(R.id.tv_login_email_hint_error_field).text = text
	}


	private fun hideHintError() {
		requireView().findViewById<TextView>(R.id.tv_login_email_hint_error_field).visibility = View.GONE
	}

	private fun checkFields() {
		// The mask's prefix is not in the extracted value, so it is added back here: extracted
		// 9123456789 becomes 89123456789 before validation and formatting.
		var phone = extractedPhoneNumber.trim()
		phone = "8" + phone
		val password =
			requireView().findViewById<CustomEditText>(R.id.login_phone_password_edit_text).text.toString().trim()

		// checkPhone runs first and unconditionally, so the phone field is marked even when the
		// password check then fails and may replace the hint text.
		val isPhoneValid = checkPhone(phone, requireView().findViewById(R.id.login_phone_edit_text))
		if (!PasswordValidator.isValidPassword(this, password, ::showHintError, requireView().findViewById(R.id.login_phone_password_edit_text)) || !isPhoneValid) return
		hideHintError()

		// These later checks return without showing any message.
		if (!validator.isValidPhone(phone)) return
		if (!validator.isValidCode(password)) return

		hideKeyboard()
		// The progress dialog stays visible until one of the presenter's callbacks hides it.
		showProgressDialog()
		// The phone goes through validator.formatPhone before it is sent; the password is sent
		// trimmed.
		presenter?.logIn(validator.formatPhone(phone), password)
	}

	/**
	 * Returns true only for a non-empty valid number; otherwise it shows the message and sets the
	 * field's error state. Because checkFields prepends "8", the empty branch does not fire from
	 * there.
	 */
	private fun checkPhone(phone: String, textInputLayout: CustomEditText) : Boolean {
		val errorMessage = when {
			phone.isEmpty() -> getString(R.string.error_empty_field)
			!validator.isValidPhone(phone) -> getString(R.string.error_invalid_phone)
			else -> return true
		}

		showHintError(errorMessage)
		textInputLayout.setError(true)
		return false
	}

	/**
	 * Returns the field's displayed text with mask formatting, not the extracted digits.
	 */
	val phoneNumber get() = requireView().findViewById<CustomEditText>(R.id.login_phone_edit_text).text.toString()

}
