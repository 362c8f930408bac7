/*
 * Shows the e-mail login form, checks the typed e-mail and password locally, and only then asks
 * EmailLoginFragmentPresenter to log in, with a progress dialog showing meanwhile. The presenter,
 * the clickable recovery link, the button listeners and the text watchers are set up only on the
 * first initialization. Later initializations keep them. Presenter callbacks check isViewDestroyed
 * first, because an answer can arrive after the view is gone. Navigation goes through the parent
 * fragment, which the code casts to AuthorizationFragment or RouterProvider, so this fragment only
 * works as a child of such a parent.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.login.login_email

import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.AuthorizationFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoveryType
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.EmailTextWatcherNew
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.PasswordTextWatcherNew
import com.tallebex.stroyland.android.utils.PasswordValidator
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.views.ButtonView
import com.tallebex.stroyland.android.views.CustomEditText
import io.reactivex.Single
import javax.inject.Inject

/**
 * Вкладка входа по e-mail и паролю на экране авторизации.
 */
class EmailLoginFragment : BaseFragment(), BackButtonListener, EmailLoginFragmentContract.ViewInterface {

	/**
	 * This is a lateinit field, so reading it in checkEmail or init before
	 * injectValidationComponent has run throws UninitializedPropertyAccessException.
	 */
	@Inject
	lateinit var validator: InputValidator

	/**
	 * Null until the first initialization. logIn and detachView are called with ?., so calls made
	 * before then do nothing.
	 */
	private var presenter: EmailLoginFragmentPresenter? = null

	override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
		fragmentComponent.injectEmailLoginFragment(this)
	}

	override fun layout(): Int {
		return R.layout.fragment_login_email
	}

	override fun initialization(view: View, isFirstInitialization: Boolean) {
		if (isFirstInitialization) {
			presenter = EmailLoginFragmentPresenter(this, stroylandApi)
			init()
		}
	}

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
			PaperCache.instance.clearSessionData()
			(parentFragment as AuthorizationFragment).navigateToProfileScreen()
		}
	}

	override fun onLogInError(errorMessage: String, errorCode: Int) {
		if (!isViewDestroyed()) {
			hideProgressDialog()
			// The title is empty and errorCode is not used; only the server's message is shown.
			buildAlertMessage("", errorMessage)
		}
	}

	override fun <T : Any?> showError(request: Single<T>?) {
		if (!isViewDestroyed() && request != null)
			// A null request shows no dialog at all.
			showErrorDialog(false, request)
	}

	override fun presenterDetach() {
		presenter?.detachView()
	}

	private fun init() {
		requireView().findViewById<TextView>(R.id.forgot_password_text).apply {
			val text = getString(R.string.click_here_if_you_forgot_your_password)
			val spannable = SpannableString(text)
			// Indices 8 to 13 (end exclusive) cover five characters of the string resource. All
			// three spans use this range, so if the text changes, the underline, colour and click
			// move onto whatever characters sit there.
			spannable.setSpan(UnderlineSpan(), 8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			spannable.setSpan(object : ClickableSpan() {
				override fun onClick(p0: View) {
					hideKeyboard()
					// Navigation runs 100 ms after the keyboard hide has been requested, not at
					// once.
					Handler().postDelayed({
						(parentFragment as AuthorizationFragment).navigateToRecoveryPasswordScreen(RecoveryType.EMAIL_ADDRESS)
					}, 100)
				}
			}, 8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			spannable.setSpan(ForegroundColorSpan(UiUtils.getColor(R.color.colorBlackText, requireContext())), 8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
			setText(spannable)
			// Without LinkMovementMethod the ClickableSpan gets no taps and the text is only
			// underlined.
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

		val emailTextWatcher = EmailTextWatcherNew(requireView().findViewById(R.id.login_email_edit_text),
			{ showHintError(it) },
			{ hideHintError() },
			validator,
			resourceManager)
		// Both watchers report to the same hint view, so a valid keystroke in one field can hide
		// an error raised for the other.
		requireView().findViewById<CustomEditText>(R.id.login_email_edit_text).addTextWatcher(emailTextWatcher)

		val passwordTextWatcher = PasswordTextWatcherNew(requireView().findViewById(R.id.login_email_password_edit_text),
			{ showHintError(it) },
			{ hideHintError() },
			resourceManager)
		requireView().findViewById<CustomEditText>(R.id.login_email_password_edit_text).addTextWatcher(passwordTextWatcher)
	}

	/**
	 * One hint view serves e-mail and password errors, so the last message shown wins.
	 */
	private fun showHintError(text: String) {
		requireView().findViewById<TextView>(R.id.tv_login_email_hint_error_field).visibility = View.VISIBLE
		requireView().findViewById<TextView>(R.id.tv_login_email_hint_error_field).text = text
	}

	private fun hideHintError() {
		requireView().findViewById<TextView>(R.id.tv_login_email_hint_error_field).visibility = View.GONE
	}

	private fun checkFields() {
		// Both fields are trimmed, so a password typed as " abc " is validated and sent as "abc".
		val email = requireView().findViewById<CustomEditText>(R.id.login_email_edit_text).text.toString().trim()
		val password =
			requireView().findViewById<CustomEditText>(R.id.login_email_password_edit_text).text.toString().trim()

		// The e-mail result is stored first, so the password check in the next line runs even when
		// the e-mail is invalid. If the password validator then reports through showHintError, its
		// message replaces the e-mail one.
		val isEmailValid = checkEmail(email, requireView().findViewById(R.id.login_email_edit_text))
		if (!PasswordValidator.isValidPassword(this, password, ::showHintError, requireView().findViewById(R.id.login_email_password_edit_text)) || !isEmailValid) return
		// This is reached only when both fields pass, and it clears any hint left over from
		// typing.
		hideHintError()

		hideKeyboard()
		showProgressDialog()
		// Progress is hidden by the presenter in both its success and failure callbacks.
		presenter?.logIn(email, password)
	}

	private fun checkEmail(email: String, textInputLayout: CustomEditText) : Boolean {
		val errorMessage = when {
			email.isEmpty() -> getString(R.string.error_empty_field)
			// The else branch returns true from the whole function, so a valid e-mail leaves the
			// hint and the field's error state untouched.
			!validator.isValidEmail(email) -> getString(R.string.error_invalid_email)
			else -> return true
		}

		showHintError(errorMessage)
		// setError(true) only marks the field; the message itself goes to the shared hint view.
		textInputLayout.setError(true)
		return false
	}

	/**
	 * The e-mail as typed, trimmed; the recovery screen prefills its e-mail field with it.
	 */
	fun getEmailAddress(): String {
		return requireView().findViewById<CustomEditText>(R.id.login_email_edit_text).text.toString().trim()
	}
}
