/*
 * Drives the sign-up form for a private customer account: it collects the name, email, phone and
 * two password fields, validates them and sends a sign-up request through the presenter. The phone
 * field uses an input mask whose listener tracks phone validity and asks the presenter whether the
 * number is known; the presenter answers through the ViewInterface callbacks, which can show a
 * club-card offer block. The fragment shares state between these paths, mainly isLoading,
 * isPhoneValid, phoneNumber and isCanceled. Navigation, error screens and back handling go through
 * the parent fragment, which is cast to RegistrationFragment or RouterProvider.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.registration.private_person

import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.AuthorizationFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.EmailTextWatcherNew
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.PasswordTextWatcherNew
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.PhoneTextWatcherNew
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.RegistrationFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.TextWatcherNew
import com.tallebex.stroyland.android.ui.models.request.authorization.registration.RequestSignUpParams
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.visible
import com.tallebex.stroyland.android.views.ButtonView
import com.tallebex.stroyland.android.views.CustomEditText
import com.tallebex.stroyland.android.views.CustomItemMenuDefaultView
import com.tallebex.stroyland.android.views.CustomItemMenuView
import com.tallebex.stroyland.android.views.CustomMenu
import javax.inject.Inject

/**
 * Views are looked up again with requireView().findViewById on each use rather than cached, so
 * every handler needs the view to exist when it runs.
 */
class PrivateRegistrationFragment : BaseFragment(), BackButtonListener,
	PrivateRegistrationFragmentContract.ViewInterface {
	
	/**
	 * Guards against overlapping sign-up or card-info requests; it is set before a request and
	 * cleared only in the success and error callbacks.
	 */
	private var isLoading: Boolean = false
	/**
	 * Result of the last checkValidationEmptyFields pass; it starts true and signUp reads it right
	 * after validation.
	 */
	private var isFilled: Boolean = true
	/**
	 * Kept in step with the mask listener on every phone text change; signUp and the club-card
	 * paths send a phone only while it is true.
	 */
	private var isPhoneValid: Boolean = false
	
	private var presenter: PrivateRegistrationFragmentPresenter? = null
	
	@Inject lateinit var validator: InputValidator
	
	/**
	 * The field that failed validation last and gets focus through requestFocus.
	 */
	private var focusView: View? = null
	
	/**
	 * Filled in init in the order name, email, phone, password, repeat password;
	 * checkValidationEmptyFields checks fields in this order and stops at the first failure.
	 */
	private val listOfEditTexts: ArrayList<CustomEditText> = ArrayList()
	/**
	 * Set once the club-card offer is dismissed and never reset in this class; after that,
	 * showClubCardLayout does nothing and no further phone checks are sent.
	 */
	private var isCanceled: Boolean = false
	/**
	 * Holds the mask's extracted value, the characters typed into the bracketed slots, even when
	 * the number is invalid.
	 */
	private var phoneNumber = ""
	
	/**
	 * Text of the chosen goal item from the custom menu; empty until the user picks one.
	 */
	internal var selectedGoal: String = ""
	
	companion object {
		fun newInstance() = PrivateRegistrationFragment()
	}
	
	override fun layout(): Int = R.layout.fragment_private_registration
	
	override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
		fragmentComponent.injectPrivateRegistrationFragment(this)
	}
	
	/**
	 * The transparent status bar is set on every initialization, but the presenter and listeners
	 * are set up only the first time, so handlers and list entries are not added twice.
	 */
	override fun initialization(view: View, isFirstInitialization: Boolean) {
		baseActivity.setTransparentStatusBar(false, true)
		if (isFirstInitialization) {
			presenter = PrivateRegistrationFragmentPresenter(this, stroylandApi)
			init()
		}
	}
	
	private fun init() {
		// Order matters here: these entries set the order in which fields are validated.
		listOfEditTexts.add(requireView().findViewById(R.id.private_reg_name_edit_text))
		listOfEditTexts.add(requireView().findViewById(R.id.private_reg_email_edit_text))
		listOfEditTexts.add(requireView().findViewById(R.id.private_reg_phone_edit_text))
		listOfEditTexts.add(requireView().findViewById(R.id.private_reg_password_edit_text))
		listOfEditTexts.add(requireView().findViewById(R.id.private_reg_repeat_password_text))
		
		initCustomMenu()
		
		requireView().findViewById<ButtonView>(R.id.private_registration_button)
			.setOnClickListener(object : ThrottledClickListener() {
				override fun performClick(v: View) {
					// The enabled state is checked again on click because the agree checkbox
					// toggles it; a disabled button does not start sign-up.
					if (requireView().findViewById<ButtonView>(R.id.private_registration_button).isEnabled) {
						signUp()
					}
				}
			})
		
		// Shows the goal group while this checkbox is ticked and hides it otherwise; the same
		// checkbox decides in signUp whether opt and optGoal are sent.
		requireView().findViewById<CheckBox>(R.id.private_bayer_checkbox)
			.setOnClickListener {
				requireView().findViewById<Group>(R.id.group_goal)
					.visibility = if (requireView().findViewById<CheckBox>(R.id.private_bayer_checkbox).isChecked) View.VISIBLE
				else View.GONE
			}
		
		// The registration button is enabled exactly while the agree checkbox is ticked.
		requireView().findViewById<CheckBox>(R.id.private_agree_checkbox)
			.setOnClickListener {
				requireView().findViewById<ButtonView>(R.id.private_registration_button)
					.isEnabled = requireView().findViewById<CheckBox>(R.id.private_agree_checkbox).isChecked
			}
		
		val editTextMask = com.redmadrobot.inputmask.MaskedTextChangedListener.Companion
		// Only the bracketed slots are extracted: typing 9123456789 shows "8 (912) 345-67-89", and
		// extractedValue is "9123456789".
		val formatTemplate = "8 ([000]) [000]-[00]-[00]"
		(requireView().findViewById<CustomEditText>(R.id.private_reg_phone_edit_text)
			.findViewById<EditText>(R.id.etCustom) as EditText)
			.apply {
				editTextMask.installOn(this, formatTemplate, object : com.redmadrobot.inputmask.MaskedTextChangedListener.ValueListener {
					override fun onTextChanged(
						maskFilled: Boolean,
						extractedValue: String,
						formattedText: String
					) {
						
						// The formatted text, with its leading 8 and punctuation, is what the
						// validator checks here, while the check request uses "8" plus the
						// extracted digits, for example "89123456789", passed through formatPhone
						// with "+" removed.
						if (validator.isValidPhone(formattedText)) {
							isPhoneValid = true
							requireView().findViewById<CustomEditText>(R.id.private_reg_phone_edit_text)
								.setError(false)
							hideHintError()
							// Once the offer has been cancelled, valid numbers no longer trigger a
							// check request.
							if (!isCanceled) {
								presenter?.checkPhoneNumber(
									validator.formatPhone("8$extractedValue")
										.replace("+", "").trim()
								)
							}
						} else {
							isPhoneValid = false
							// Empty text, or text equal to AppConstants.priceSeparator,
							// counts as no input: the error is cleared rather than shown, and a
							// pending phone check is left alone.
							if (formattedText != AppConstants.priceSeparator
									&& formattedText.isNotEmpty()
							) {
								showHintError(getString(R.string.error_invalid_phone))
								requireView().findViewById<CustomEditText>(R.id.private_reg_phone_edit_text)
									.setError(true)
								
								// An invalid number drops any pending check and hides the
								// club-card offer, so a stale result cannot show it.
								presenter?.checkPhoneDismiss()
								
								showClubCardLayout(false)
							} else {
								hideHintError()
								requireView().findViewById<CustomEditText>(R.id.private_reg_phone_edit_text)
									.setError(false)
							}
						}
						// Runs on every change, valid or not, so phoneNumber always reflects the
						// current input.
						phoneNumber = extractedValue
					}
				})
			}
		
		// Cancelling hides the offer first; only then is isCanceled set, because
		// showClubCardLayout does nothing once the flag is true.
		requireView().findViewById<ButtonView>(R.id.btn_club_card_cancel)
			.setOnClickListener(object : ThrottledClickListener() {
				override fun performClick(v: View) {
					showClubCardLayout(false)
					isCanceled = true
				}
			})
		
		requireView().findViewById<ButtonView>(R.id.btn_club_card_open)
			.setOnClickListener(object : ThrottledClickListener() {
				override fun performClick(v: View) {
					hideKeyboard()
					// An invalid phone is passed as null, so the club-card screen opens without a
					// number.
					val phone = if (isPhoneValid)
						validator.formatPhone("8${phoneNumber.trim()}")
					else null
					requireView().findViewById<Group>(R.id.group_club_card_layout).gone()
					(parentFragment as RegistrationFragment).navigateToClubCardMainFragment(
						phone
					)
				}
			})
		
		with(requireView().findViewById<TextView>(R.id.tv_processing_personal_data)) {
			val i_agree =
				getString(R.string.i_agree_to_processing_personal_data)
			val i_agree_span = SpannableString(i_agree)
			// Underline, click handling and colour all cover the text from offset 14 to its end;
			// LinkMovementMethod below is needed for the ClickableSpan to receive taps.
			i_agree_span.setSpan(UnderlineSpan(), 14, i_agree.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			i_agree_span.setSpan(object : ClickableSpan() {
				override fun onClick(widget: View) {
					openPrivacyPolicyLink()
				}
			}, 14, i_agree.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			i_agree_span.setSpan(
				ForegroundColorSpan(UiUtils.getColor(R.color.colorBlackText, requireContext())),
				14,
				i_agree.length,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			)
			text = i_agree_span
			movementMethod = LinkMovementMethod.getInstance()
		}
		
		with(requireView().findViewById<TextView>(R.id.tv_club_card_bonus_program)) {
			val bonus_program = getString(R.string.club_card_bonus_program)
			val bonus_program_span = SpannableString(bonus_program)
			// Underline and click cover offset 21 up to, but not including, the last character,
			// while the colour span starts at offset 14 and runs to the end.
			bonus_program_span.setSpan(UnderlineSpan(), 21, bonus_program_span.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			bonus_program_span.setSpan(object : ClickableSpan() {
				override fun onClick(widget: View) {
					openClubCardProgramLink()
				}
			}, 21, bonus_program_span.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			bonus_program_span.setSpan(
				ForegroundColorSpan(UiUtils.getColor(R.color.colorBlackText, requireContext())),
				14,
				bonus_program.length,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
			)
			
			text = bonus_program_span
			movementMethod = LinkMovementMethod.getInstance()
		}
		
		// Each watcher reports errors through the shared hint TextView, so only one message is
		// visible at a time and the latest call wins.
		val passwordWatcher = PasswordTextWatcherNew(
			requireView().findViewById(R.id.private_reg_password_edit_text),
			{ showHintError(it) }, ::hideHintError, resourceManager
		).also {
			(requireView().findViewById<CustomEditText>(R.id.private_reg_password_edit_text)
				.findViewById<EditText>(R.id.etCustom) as EditText).addTextChangedListener(it)
		}
		
		val repeatPasswordWatcher = PasswordTextWatcherNew(
			requireView().findViewById(R.id.private_reg_repeat_password_text),
			{ showHintError(it) },
			::hideHintError, resourceManager
		).also {
			(requireView().findViewById<CustomEditText>(R.id.private_reg_repeat_password_text)
				.findViewById<EditText>(R.id.etCustom) as EditText).addTextChangedListener(it)
		}
		
		// The name watcher gets only a hide callback, so typing clears the hint but never shows an
		// error for the name.
		val nameWatcher = TextWatcherNew(
			requireView().findViewById(R.id.private_reg_name_edit_text),
			::hideHintError
		).also {
			(requireView().findViewById<CustomEditText>(R.id.private_reg_name_edit_text)
				.findViewById<EditText>(R.id.etCustom) as EditText).addTextChangedListener(it)
		}
		
		val emailWatcher = EmailTextWatcherNew(
			requireView().findViewById(R.id.private_reg_email_edit_text),
			{ showHintError(it) }, ::hideHintError, validator, resourceManager
		).also {
			(requireView().findViewById<CustomEditText>(R.id.private_reg_email_edit_text)
				.findViewById<EditText>(R.id.etCustom) as EditText).addTextChangedListener(it)
		}
		
		// Phone errors are shown by the mask listener, so the watcher's error callback does nothing
		val phoneWatcher = PhoneTextWatcherNew(
			requireView().findViewById(R.id.private_reg_phone_edit_text),
			{ }, ::hideHintError, validator, resourceManager
		).also {
			(requireView().findViewById<CustomEditText>(R.id.private_reg_phone_edit_text)
				.findViewById<EditText>(R.id.etCustom) as EditText).addTextChangedListener(it)
		}
		
	}
	
	private fun initCustomMenu() {
		requireView().findViewById<CustomMenu>(R.id.custom_menu_goal).run {
			// Captured and changed by the lambdas below; it lives as long as those listeners and
			// tracks whether the option items are shown.
			var isOpened = false
			
			val chooseTarget = CustomItemMenuDefaultView(context).apply {
				withText(getString(R.string.popup_text_choose_target))
			}
			
			val customItemBrigadeView = CustomItemMenuView(context).apply {
				withText(getString(R.string.providing_a_private_brigade))
			}
			
			val customItemRenovationView = CustomItemMenuView(context).apply {
				withText(getString(R.string.construction_and_renovation_for_yourself))
			}
			
			val customItemOthersView = CustomItemMenuView(context).apply {
				withText(getString(R.string.other))
			}
			
			this.addMenuItems(
				chooseTarget,
				customItemBrigadeView,
				customItemRenovationView,
				customItemOthersView
			)
			
			// Sets visibility from the old value and then flips it: with isOpened false, all three
			// items become visible and isOpened becomes true.
			val toggleMenuItems = {
				customItemBrigadeView.visibility = if (!isOpened) View.VISIBLE else View.GONE
				customItemRenovationView.visibility = if (!isOpened) View.VISIBLE else View.GONE
				customItemOthersView.visibility = if (!isOpened) View.VISIBLE else View.GONE
				isOpened = !isOpened
			}
			
			// The menu starts closed with only the prompt item visible, matching isOpened = false.
			customItemBrigadeView.visibility = View.GONE
			customItemRenovationView.visibility = View.GONE
			customItemOthersView.visibility = View.GONE
			
			// The toggle runs before setItemOpened, so the prompt receives the new state.
			chooseTarget.setOnClickListener {
				toggleMenuItems.invoke()
				chooseTarget.setItemOpened(isOpened)
			}
			
			// Picking an item closes the menu, because it is only visible while open, marks it as
			// the only selected item and copies its text into the prompt and selectedGoal; the
			// next two handlers do the same for their items.
			customItemBrigadeView.setOnClickListener {
				toggleMenuItems.invoke()
				customItemBrigadeView.setIsSelected(true)
				customItemRenovationView.setIsSelected(false)
				customItemOthersView.setIsSelected(false)
				chooseTarget.setItemOpened(false)
				chooseTarget.setText(customItemBrigadeView.getText())
				
				selectedGoal = customItemBrigadeView.getText()
			}
			
			customItemRenovationView.setOnClickListener {
				toggleMenuItems.invoke()
				customItemBrigadeView.setIsSelected(false)
				customItemRenovationView.setIsSelected(true)
				customItemOthersView.setIsSelected(false)
				chooseTarget.setItemOpened(false)
				chooseTarget.setText(customItemRenovationView.getText())
				
				selectedGoal = customItemRenovationView.getText()
			}
			
			customItemOthersView.setOnClickListener {
				toggleMenuItems.invoke()
				customItemBrigadeView.setIsSelected(false)
				customItemRenovationView.setIsSelected(false)
				customItemOthersView.setIsSelected(true)
				chooseTarget.setItemOpened(false)
				chooseTarget.setText(customItemOthersView.getText())
				
				selectedGoal = customItemOthersView.getText()
			}
		}
	}
	
	/**
	 * Shares the isLoading guard with signUp, so a card-info load and a sign-up cannot overlap.
	 */
	private fun loadCardInfo() {
		
		if (!isLoading) {
			isLoading = true
			hideKeyboard()
			showProgressDialog()
			// Handler() binds to the current thread's looper, so the presenter call runs on the
			// main thread 100 ms after the progress dialog is requested.
			Handler().postDelayed({ presenter?.loadCardInfo() }, 100)
		}
	}
	
	private fun openClubCardProgramLink() {
		hideKeyboard()
		(parentFragment as RegistrationFragment).navigateToWebViewPrivacyPolicyFragment()
	}
	
	private fun openPrivacyPolicyLink() {
		hideKeyboard()
		(parentFragment as RegistrationFragment).navigateToPrivacyPolicyScreen(
			getString(R.string.privacy_policy_title),
			AuthorizationFragment.PRIVACY_LINK
		)
	}
	
	/**
	 * Does nothing while focusView is null, that is, before any field has failed.
	 */
	private fun requestFocus() {
		focusView?.requestFocus()
	}
	
	/**
	 * When-branches match a field by equality with the view found by id. Each passing field sets
	 * isFilled true and clears the hint, and the first failing one sets the error, focuses the
	 * field and breaks. So isFilled ends true only if all five pass.
	 */
	private fun checkValidationEmptyFields() {
		for (customEditText in listOfEditTexts) {
			when (customEditText) {
				requireView().findViewById<CustomEditText>(R.id.private_reg_name_edit_text) -> {
					val name = requireView().findViewById<CustomEditText>(R.id.private_reg_name_edit_text)
						.text.toString().trim()
					
					if (name.isNotEmpty()) {
						isFilled = true
						requireView().findViewById<CustomEditText>(R.id.private_reg_name_edit_text)
							.setError(false)
						hideHintError()
					} else {
						showHintError(getString(R.string.error_empty_field))
						requireView().findViewById<CustomEditText>(R.id.private_reg_name_edit_text)
							.setError(true)
						focusView = requireView().findViewById(R.id.private_reg_name_edit_text)
						requestFocus()
						isFilled = false
						break
					}
				}
				
				requireView().findViewById<CustomEditText>(R.id.private_reg_email_edit_text) -> {
					val email = requireView().findViewById<CustomEditText>(R.id.private_reg_email_edit_text)
						.text.toString().trim()
					
					if (email.isNotEmpty() && validator.isValidEmail(email)) {
						isFilled = true
						requireView().findViewById<CustomEditText>(R.id.private_reg_email_edit_text)
							.setError(false)
						hideHintError()
					} else {
						showHintError(
							if (email.isEmpty()) {
								getString(R.string.error_empty_field)
							} else {
								getString(R.string.error_invalid_email)
							}
						)
						requireView().findViewById<CustomEditText>(R.id.private_reg_email_edit_text)
							.setError(true)
						focusView = requireView().findViewById(R.id.private_reg_email_edit_text)
						requestFocus()
						isFilled = false
						break
					}
				}
				
				// Uses the stored extracted digits with an 8 prefix rather than the field text, so
				// the check does not depend on the mask's formatting.
				requireView().findViewById<CustomEditText>(R.id.private_reg_phone_edit_text) -> {
					val numberPhone = phoneNumber.trim()
					
					if (!validator.isValidPhone("8$numberPhone")) {
						focusView = requireView().findViewById(R.id.private_reg_phone_edit_text)
						requestFocus()
						showHintError(getString(R.string.error_invalid_phone))
						requireView().findViewById<CustomEditText>(R.id.private_reg_phone_edit_text)
							.setError(true)
						isFilled = false
						break
					} else {
						isFilled = true
						requireView().findViewById<CustomEditText>(R.id.private_reg_phone_edit_text)
							.setError(false)
						hideHintError()
					}
				}
				
				requireView().findViewById<CustomEditText>(R.id.private_reg_password_edit_text) -> {
					val password = requireView().findViewById<CustomEditText>(R.id.private_reg_password_edit_text)
						.text.toString()
					
					// validate shows the first failing message in map order, so an empty password
					// reports the empty-field error, not the other checks.
					isFilled = validate(
						linkedMapOf(
							getString(R.string.error_empty_field) to password.isNotEmpty(),
							getString(R.string.error_password_cyrillic) to UiUtils.createAllowedCharsRegex().matches(password),
							getString(R.string.error_invalid_password) to validator.isValidCode(password),
							getString(R.string.error_password_is_too_short) to validator.isValidPasswordLength(password)
						),
						requireView().findViewById<CustomEditText>(R.id.private_reg_password_edit_text)
					)
					
					if (!isFilled) {
						break
					}
				}
				
				requireView().findViewById<CustomEditText>(R.id.private_reg_repeat_password_text) -> {
					val confirmPassword = requireView().findViewById<CustomEditText>(R.id.private_reg_repeat_password_text)
						.text.toString()
					
					isFilled = validate(
						linkedMapOf(
							getString(R.string.error_empty_field) to confirmPassword.isNotEmpty(),
							getString(R.string.error_password_cyrillic) to UiUtils.createAllowedCharsRegex().matches(confirmPassword),
							getString(R.string.error_invalid_password) to validator.isValidCode(confirmPassword),
							getString(R.string.error_password_is_too_short) to validator.isValidPasswordLength(confirmPassword)
						),
						requireView().findViewById<CustomEditText>(R.id.private_reg_repeat_password_text)
					)
					
					if (!isFilled) {
						break
					}
					
					val password = requireView().findViewById<CustomEditText>(R.id.private_reg_password_edit_text)
						.text.toString().trim()
					
					// The first password is trimmed before comparison but the confirmation is not,
					// so trailing spaces can make them differ.
					if (validator.isSame(password, confirmPassword)) {
						isFilled = true
						requireView().findViewById<CustomEditText>(R.id.private_reg_repeat_password_text)
							.setError(false)
						requireView().findViewById<CustomEditText>(R.id.private_reg_password_edit_text)
							.setError(false)
						hideHintError()
					} else {
						showHintError(getString(R.string.error_passwords_is_not_match))
						requireView().findViewById<CustomEditText>(R.id.private_reg_password_edit_text)
							.setError(true)
						// On mismatch the first password field is marked and focused, not the
						// confirmation field.
						focusView = requireView().findViewById(R.id.private_reg_password_edit_text)
						requestFocus()
						isFilled = false
						break
					}
				}
			}
		}
	}
	
	/**
	 * Returns true only if every condition holds. Otherwise it shows the message of the first
	 * false entry in insertion order and marks the field. Example: if the format check and the
	 * length check both fail, error_invalid_password is shown because it comes first.
	 */
	private fun validate(
		conditions: LinkedHashMap<String, Boolean>,
		customEditText: CustomEditText
	): Boolean {
		if (conditions.values.all { it }) {
			customEditText.setError(false)
			hideHintError()
			return true
		} else {
			// The label lets the break leave the for loop explicitly; only one message is shown.
			loop@ for ((errorMessage, conditionResult) in conditions) {
				if (!conditionResult) {
					showHintError(errorMessage)
					break@loop
				}
			}
			
			// The field is focused directly here and focusView is not updated, unlike in
			// checkValidationEmptyFields.
			customEditText.setError(true)
			customEditText.requestFocus()
			
			return false
		}
	}
	
	/**
	 * Hides the shared hint; any watcher or check that passes can clear a message set by another
	 * field.
	 */
	private fun hideHintError() {
		requireView().findViewById<TextView>(R.id.tv_hint_error_field).visibility = View.GONE
	}
	
	private fun showHintError(text: String) {
		requireView().findViewById<TextView>(R.id.tv_hint_error_field).apply {
			visibility = View.VISIBLE
			this.text = text
		}
	}
	
	/**
	 * Validation always runs first so errors show even when a request is already in flight; the
	 * request is built only if all fields pass, the agree box is ticked and no request is loading.
	 */
	private fun signUp() {
		checkValidationEmptyFields()
		
		if (isFilled && requireView().findViewById<CheckBox>(R.id.private_agree_checkbox).isChecked) {
			
			if (!isLoading) {
				isLoading = true
				showProgressDialog()
				hideKeyboard()
				
				val params = RequestSignUpParams().apply {
					// Sent as is; name and email are trimmed but passwords are sent exactly as
					// typed.
					type = "fiz"
					name = requireView().findViewById<CustomEditText>(R.id.private_reg_name_edit_text)
						.text.toString().trim()
					email = requireView().findViewById<CustomEditText>(R.id.private_reg_email_edit_text)
						.text.toString().trim()
					password = requireView().findViewById<CustomEditText>(R.id.private_reg_password_edit_text)
						.text.toString()
					confirmPassword = requireView().findViewById<CustomEditText>(R.id.private_reg_repeat_password_text)
						.text.toString()
					// Phone is optional here: an invalid or empty number leaves it unset and does
					// not block sign-up, because the phone check in validation still has to pass
					// first.
					if (isPhoneValid) {
						phone = validator.formatPhone("8${phoneNumber.trim()}")
							.replace("+", "")
					}
					processingPersonalData = true
					
					// opt and optGoal are set only while that checkbox is ticked.
					if (requireView().findViewById<CheckBox>(R.id.private_bayer_checkbox).isChecked) {
						this.opt = true
						
						// The prompt text counts as no choice, so a goal is sent only after an
						// item has been picked.
						if (selectedGoal.isNotEmpty() && selectedGoal != baseActivity.resources.getString(
								R.string.popup_text_choose_target
							)
						) {
							this.optGoal = selectedGoal
						}
					}
				}
				presenter?.signUp(params)
			}
		}
	}
	
	/**
	 * Each presenter callback checks isViewDestroyed first, because requireView would throw once
	 * the view is gone.
	 */
	override fun onSignUpSuccess() {
		if (!isViewDestroyed()) {
			hideProgressDialog()
			isLoading = false
			// The message includes the trimmed email read from the field at callback time; closing
			// the dialog runs onBackPressed on the activity.
			buildAlertMessage(
				baseContext.resources.getString(R.string.registration),
				"Регистрация прошла успешно. " +
					"На ваш email ${requireView().findViewById<CustomEditText>(R.id.private_reg_email_edit_text)
						.findViewById<EditText>(R.id.etCustom).let { (it as EditText).text.toString().trim() }} " +
					"выслано письмо для подтверждения регистрации"
			) {
				baseActivity.onBackPressed()
			}
		}
	}
	
	/**
	 * errorCode is not used; the alert has an empty title and the presenter's message.
	 */
	override fun onSignUpError(errorMessage: String, errorCode: Int) {
		if (!isViewDestroyed()) {
			hideProgressDialog()
			isLoading = false
			buildAlertMessage("", errorMessage)
		}
	}
	
	/**
	 * The offer appears only for a non-empty, still valid number the server reports as not
	 * registered; showClubCardLayout also ignores this after a cancel.
	 */
	override fun onCheckPhoneSuccess(isRegister: Boolean) {
		if (!isViewDestroyed()) {
			// isPhoneValid is read again because the user may have changed the number while the
			// check was running.
			if (phoneNumber.isNotEmpty() && isPhoneValid && !isRegister) {
				showClubCardLayout(true)
			}
		}
	}
	
	/**
	 * A failed check hides the offer rather than showing an error.
	 */
	override fun onCheckPhoneError(errorMessage: String, errorCode: Int) {
		if (!isViewDestroyed()) {
			showClubCardLayout(false)
		}
	}
	
	/**
	 * A null card only clears the loading state; nothing else happens.
	 */
	override fun onLoadCardInfoSuccess(card: UiClubCard?) {
		if (!isViewDestroyed()) {
			hideProgressDialog()
			isLoading = false
			card?.let {
				// A card that is not attached opens the club-card flow with the phone, or null if
				// it is invalid; an attached card shows an alert instead.
				if (card.cardAttached.not()) {
					val phone = if (isPhoneValid)
						validator.formatPhone("8${phoneNumber.trim()}")
					else null
					requireView().findViewById<Group>(R.id.group_club_card_layout).gone()
					(parentFragment as RegistrationFragment).navigateToClubCardMainFragment(
						phone
					)
				} else {
					buildAlertMessage("", "Данный номер уже участвует в программе лояльности")
				}
			}
		}
	}
	
	override fun onLoadCardInfoError(errorMessage: String, errorCode: Int) {
		if (!isViewDestroyed()) {
			hideProgressDialog()
			isLoading = false
			buildAlertMessage("", errorMessage)
		}
	}
	
	/**
	 * A null request is ignored; otherwise showing the error is left to the parent fragment.
	 */
	override fun <T> showError(request: io.reactivex.Single<T>?) {
		if (!isViewDestroyed()) {
			request?.let {
				(parentFragment as RegistrationFragment).showError(request)
			}
		}
	}
	
	override fun hideErrorFragment() {
		if (!isViewDestroyed()) {
			(parentFragment as RegistrationFragment).hideErrorFragment()
		}
	}
	
	/**
	 * Once isCanceled is set, this neither shows nor hides the group, so it stays in whatever
	 * state the cancel button left it.
	 */
	private fun showClubCardLayout(isShow: Boolean) {
		if (!isCanceled) {
			if (isShow) {
				requireView().findViewById<Group>(R.id.group_club_card_layout).visible()
			} else {
				requireView().findViewById<Group>(R.id.group_club_card_layout).gone()
			}
		}
	}
	
	/**
	 * Detaches the view from the presenter.
	 */
	override fun presenterDetach() {
		presenter?.detachView()
	}
	
	/**
	 * Exits through the parent's router and returns true to mark the back press as handled here.
	 */
	override fun onBackPressed(): Boolean {
		(parentFragment as RouterProvider).router.exit()
		return true
	}
}
