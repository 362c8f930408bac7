/*
 * Drives the legal-entity sign-up screen: it validates the company, tax-number, contact, email,
 * phone and password inputs, then sends a sign-up request through
 * EntityRegistrationFragmentPresenter. The framework calls initialization(), which builds the
 * presenter and wires the listeners once. After that, text watchers and the phone mask update the
 * shared flags isPhoneValid, phoneNumber and isCanceled, and the presenter reports back through
 * the on…Success and on…Error callbacks. Those callbacks show an offer to attach a club card,
 * alert dialogs, or navigation through the parent RegistrationFragment. Every parent call casts
 * parentFragment, so this fragment must be hosted inside a RegistrationFragment (RouterProvider
 * for back navigation).
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.registration.entity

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
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.InnTextWatcherNew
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

import com.redmadrobot.inputmask.MaskedTextChangedListener

import javax.inject.Inject

/**
 * Implements the presenter's view contract and handles the back button; all results arrive as
 * callbacks that first check isViewDestroyed() before touching views.
 */
class EntityRegistrationFragment : BaseFragment(), EntityRegistrationFragmentContract.ViewInterface, BackButtonListener {

    /**
     * Created once in initialization(); stays null before that, so every presenter call uses a
     * safe call and silently does nothing until then.
     */
    private var presenter: EntityRegistrationFragmentPresenter? = null

    /**
     * Remembers the field that failed validation last, so requestFocus() can move the cursor to
     * it.
     */
    private var focusView: View? = null

    /**
     * Result of the most recent checkValidationEmptyFields() run, read by signUp(); it starts true
     * and is rewritten for each field checked.
     */
    private var isFilled: Boolean = true
    /**
     * Guards sign-up and card loading against a second request while one is in flight; each
     * success or error callback resets it.
     */
    private var isLoading: Boolean = false

    /**
     * Text of the chosen goal menu item, or empty if none was picked; signUp() sends it only when
     * the buyer checkbox is checked.
     */
    var selectedGoal = ""
    /**
     * Holds the mask's extracted value, which excludes the fixed "8 (", ")" and "-" characters, so
     * "8" is prepended whenever a full number is needed.
     */
    private var phoneNumber = ""

    /**
     * Order of insertion in init() fixes the order in which checkValidationEmptyFields() checks
     * fields and which error the user sees first.
     */
    private val listOfEditTexts = ArrayList<CustomEditText>()

    /**
     * Set only by the mask listener; decides whether signUp() sends a phone and whether the
     * club-card screen receives a number.
     */
    private var isPhoneValid = false
    /**
     * Becomes true only when the user taps cancel on the club-card offer and is never reset here;
     * from then on showClubCardLayout() and the phone check do nothing.
     */
    private var isCanceled = false

    @Inject
    lateinit var validator: InputValidator

    override fun layout(): Int = R.layout.fragment_entity_registration

    /**
     * Runs once per fragment instance, from initialization(); running it again would add duplicate
     * entries to listOfEditTexts and attach every watcher a second time.
     */
    private fun init() {
        listOfEditTexts.add(requireView().findViewById(R.id.entity_reg_company_name_edit_text))
        listOfEditTexts.add(requireView().findViewById(R.id.entity_reg_inn_edit_text))
        listOfEditTexts.add(requireView().findViewById(R.id.entity_reg_contact_name_edit_text))
        listOfEditTexts.add(requireView().findViewById(R.id.entity_reg_email_edit_text))
        listOfEditTexts.add(requireView().findViewById(R.id.entity_reg_phone_edit_text))
        listOfEditTexts.add(requireView().findViewById(R.id.entity_reg_password_edit_text))
        listOfEditTexts.add(requireView().findViewById(R.id.entity_reg_repeat_password_text))

        initCustomMenu()

        // The throttled listener rejects rapid repeat taps; the isEnabled check also blocks
        // sign-up while the agreement checkbox is unchecked.
        requireView().findViewById<ButtonView>(R.id.entity_registration_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                if (requireView().findViewById<ButtonView>(R.id.entity_registration_button).isEnabled) {
                    signUp()
                }
            }
        })

        // Shows the goal menu group only while the buyer checkbox is ticked, matching signUp(),
        // which reads the goal only in that case.
        requireView().findViewById<CheckBox>(R.id.entity_bayer_checkbox).setOnClickListener {
            requireView().findViewById<Group>(R.id.group_goal_entity).visibility =
                if (requireView().findViewById<CheckBox>(R.id.entity_bayer_checkbox).isChecked) View.VISIBLE
                else View.GONE
        }

        // Ties the register button's enabled state to the agreement checkbox on every click.
        requireView().findViewById<CheckBox>(R.id.entity_agree_checkbox).setOnClickListener {
            requireView().findViewById<ButtonView>(R.id.entity_registration_button).isEnabled =
                requireView().findViewById<CheckBox>(R.id.entity_agree_checkbox).isChecked
        }

        // The mask is attached to the inner etCustom EditText, not to the CustomEditText wrapper.
        // Each bracketed 0 is a required digit, so a full entry has ten digits after the fixed
        // leading 8.
        MaskedTextChangedListener.installOn(
            requireView().findViewById<CustomEditText>(R.id.entity_reg_phone_edit_text).findViewById(
                R.id.etCustom
            ),
            "8 ([000]) [000]-[00]-[00]",
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedText: String
                ) {

                    // A valid number clears the error and, unless the club-card offer was
                    // cancelled, asks the server whether it is registered. The presenter then
                    // answers through onCheckPhoneSuccess or onCheckPhoneError.
                    if (validator.isValidPhone(formattedText)) {
                        isPhoneValid = true
                        requireView().findViewById<CustomEditText>(R.id.entity_reg_phone_edit_text).setError(false)
                        hideHintError()

                        if (!isCanceled) {
                            // The number sent is the field text normalised by
                            // validator.formatPhone, with any "+" removed.
                            presenter?.checkPhoneNumber(
                                validator.formatPhone(
                                    requireView().findViewById<CustomEditText>(R.id.entity_reg_phone_edit_text).text.toString()
                                        .trim()
                                ).replace("+", "").trim()
                            )
                        }
                    } else {
                        isPhoneValid = false
                        // An empty field, or one equal to AppConstants.priceSeparator, only clears
                        // the hint, so a just-emptied field shows no invalid-phone error.
                        if (formattedText != AppConstants.priceSeparator && formattedText.isNotEmpty()) {
                            val errorMessage =
                                getString(R.string.error_invalid_phone)

                            showHintError(errorMessage)
                            requireView().findViewById<CustomEditText>(R.id.entity_reg_phone_edit_text).setError(true)
                            // Hides the club-card offer as soon as the number stops being valid,
                            // so it cannot be attached to an incomplete number.
                            showClubCardLayout(false)
                        } else {

                            requireView().findViewById<CustomEditText>(R.id.entity_reg_phone_edit_text).setError(false)
                            hideHintError()
                        }
                    }

                    // Saved after the validity branch on every change, so phoneNumber always
                    // mirrors the latest mask state, including partial input.
                    phoneNumber = extractedValue
                }
            })

        // Setting isCanceled after hiding the group means the offer stays hidden for the rest of
        // this fragment's life.
        requireView().findViewById<ButtonView>(R.id.club_card_cancel_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                showClubCardLayout(false)
                isCanceled = true
            }
        })
        // Hides the offer and opens the club-card flow in the parent, passing the full number with
        // its leading 8 only when it is currently valid, else null.
        requireView().findViewById<ButtonView>(R.id.club_card_attach_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                hideKeyboard()

                requireView().findViewById<Group>(R.id.group_club_card_layout_entity).gone()
                (parentFragment as RegistrationFragment).navigateToClubCardMainFragment(
                    if (isPhoneValid) validator.formatPhone("8${phoneNumber.trim()}")
                    else null
                )

            }
        })

        val processingPDText = requireView().findViewById<TextView>(R.id.tv_agree_processing_personal_data)

        val agreeProcessingText =
            getString(R.string.i_agree_to_processing_personal_data)
        val spannableAgreeProcessingText = SpannableString(agreeProcessingText)

        // Characters from offset 14 to the end of the resource text get an underline, a click
        // handler and a colour. setSpan throws if the translated text is ever shorter than 14
        // characters.
        spannableAgreeProcessingText.apply {
            setSpan(UnderlineSpan(), 14, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openLink()
                }
            }, 14, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val color = UiUtils.getColor(R.color.colorBlackText, requireContext())
            setSpan(ForegroundColorSpan(color), 14, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            processingPDText.text = this
            // LinkMovementMethod is what routes taps to the ClickableSpan; without it the
            // underlined part would not react.
            processingPDText.movementMethod = LinkMovementMethod.getInstance()
        }

        val clubCardProgramLink = requireView().findViewById<TextView>(R.id.tv_club_card_bonus_program)
        val clubCardProgramText = getString(R.string.club_card_bonus_program)
        val spannableClubCardProgramLink = SpannableString(clubCardProgramText)
        spannableClubCardProgramLink.apply {
            // The clickable and underlined range runs from offset 21 up to, but not including, the
            // last character.
            setSpan(UnderlineSpan(), 21, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openClubCardProgramLink()
                }
            }, 21, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val color = UiUtils.getColor(R.color.colorBlackText, requireContext())
            setSpan(ForegroundColorSpan(color), 14, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            clubCardProgramLink.text = this
            clubCardProgramLink.movementMethod = LinkMovementMethod.getInstance()
        }

        // Both password fields get their own watcher that can show and clear the shared hint text;
        // the watcher goes on the inner etCustom EditText.
        val passwordWatcher = PasswordTextWatcherNew(requireView().findViewById<CustomEditText>(R.id.entity_reg_password_edit_text),{showHintError(it)},{hideHintError()},resourceManager)
        val repeatPasswordWatcher = PasswordTextWatcherNew(requireView().findViewById<CustomEditText>(R.id.entity_reg_repeat_password_text),{showHintError(it)},{hideHintError()},resourceManager)
        requireView().findViewById<CustomEditText>(R.id.entity_reg_password_edit_text).findViewById<EditText>(R.id.etCustom).addTextChangedListener(passwordWatcher)
        requireView().findViewById<CustomEditText>(R.id.entity_reg_repeat_password_text).findViewById<EditText>(R.id.etCustom).addTextChangedListener(repeatPasswordWatcher)
        // Company and contact name watchers only clear the hint while typing; emptiness of these
        // fields is checked only on submit.
        val companyNameWatcher = TextWatcherNew(requireView().findViewById<CustomEditText>(R.id.entity_reg_company_name_edit_text),{hideHintError()})
        val contactNameWatcher = TextWatcherNew(requireView().findViewById<CustomEditText>(R.id.entity_reg_contact_name_edit_text),{hideHintError()})
        requireView().findViewById<CustomEditText>(R.id.entity_reg_company_name_edit_text).addTextWatcher(companyNameWatcher)
        requireView().findViewById<CustomEditText>(R.id.entity_reg_contact_name_edit_text).addTextWatcher(contactNameWatcher)
        val emailWatcher = EmailTextWatcherNew(requireView().findViewById<CustomEditText>(R.id.entity_reg_email_edit_text),{showHintError(it)},{hideHintError()},validator,resourceManager)
        requireView().findViewById<CustomEditText>(R.id.entity_reg_email_edit_text).findViewById<EditText>(R.id.etCustom).addTextChangedListener(emailWatcher)
        // The phone watcher gets an empty show-error callback because invalid-phone hints come
        // from the mask listener above; it only clears the hint.
        val phoneWatcher = PhoneTextWatcherNew(requireView().findViewById<CustomEditText>(R.id.entity_reg_phone_edit_text),{},{hideHintError()},validator,resourceManager)
        requireView().findViewById<CustomEditText>(R.id.entity_reg_phone_edit_text).findViewById<EditText>(R.id.etCustom).addTextChangedListener(phoneWatcher)
        val innWatcher = InnTextWatcherNew(requireView().findViewById<CustomEditText>(R.id.entity_reg_inn_edit_text),{showHintError(it)},{hideHintError()},resourceManager)
        requireView().findViewById<CustomEditText>(R.id.entity_reg_inn_edit_text).addTextWatcher(innWatcher)
    }

    /**
     * Builds a dropdown from a header item and three options. The header toggles the options'
     * visibility, and picking an option closes the list, marks only that option selected, copies
     * its text into the header and stores it in selectedGoal.
     */
    private fun initCustomMenu() {
        val customMenu = requireView().findViewById<CustomMenu>(R.id.custom_menu_goal)
        // Local open/closed flag captured by toggleMenu and the click lambdas; it starts false to
        // match the options being hidden below.
        var isMenuOpened = false

        val choosingGoalMenuItem = CustomItemMenuDefaultView(customMenu.context)
            .apply {
                withText(getString(R.string.popup_text_choose_target))
            }


        val providingPrivateBriagadeMenutItem = CustomItemMenuView(customMenu.context).apply {
            withText(getString(R.string.providing_a_private_brigade))
        }

        val constructionMenuItem = CustomItemMenuView(customMenu.context).apply {
            withText(
                getString(
                    R.string.construction_and_renovation_for_yourself
                )
            )
        }

        val otherMenuItem = CustomItemMenuView(customMenu.context).apply {
            withText(getString(R.string.other))
        }

        customMenu.addMenuItems(
            choosingGoalMenuItem,
            providingPrivateBriagadeMenutItem,
            constructionMenuItem,
            otherMenuItem
        )

        // Flips all three options together, reading the old flag before inverting it; for example,
        // closed (false) makes them VISIBLE and the flag becomes true.
        fun toggleMenu() {
            providingPrivateBriagadeMenutItem.visibility =
                if (isMenuOpened) View.GONE else View.VISIBLE

            constructionMenuItem.visibility =
                if (isMenuOpened) View.GONE else View.VISIBLE

            otherMenuItem.visibility =
                if (isMenuOpened) View.GONE else View.VISIBLE

            isMenuOpened = !isMenuOpened
        }

        // Options start hidden so the menu opens collapsed, in agreement with isMenuOpened =
        // false.
        providingPrivateBriagadeMenutItem.visibility = View.GONE
        constructionMenuItem.visibility = View.GONE
        otherMenuItem.visibility = View.GONE

        // The header's arrow state is set after toggleMenu so it reflects the new flag value.
        choosingGoalMenuItem.setOnClickListener {
            toggleMenu()
            choosingGoalMenuItem.setItemOpened(isMenuOpened)
        }

        // Each option click calls toggleMenu, which is only reached while the list is open, so the
        // call always closes it.
        providingPrivateBriagadeMenutItem.setOnClickListener {
            toggleMenu()
            providingPrivateBriagadeMenutItem.setIsSelected(true)
            constructionMenuItem.setIsSelected(false)
            otherMenuItem.setIsSelected(false)
            choosingGoalMenuItem.setItemOpened(false)
            choosingGoalMenuItem.setText(providingPrivateBriagadeMenutItem.getText())

            selectedGoal = providingPrivateBriagadeMenutItem.getText()
        }

        constructionMenuItem.setOnClickListener {
            toggleMenu()
            providingPrivateBriagadeMenutItem.setIsSelected(false)
            constructionMenuItem.setIsSelected(true)
            otherMenuItem.setIsSelected(false)
            choosingGoalMenuItem.setItemOpened(false)
            choosingGoalMenuItem.setText(constructionMenuItem.getText())

            selectedGoal = constructionMenuItem.getText()
        }

        otherMenuItem.setOnClickListener {
            toggleMenu()
            providingPrivateBriagadeMenutItem.setIsSelected(false)
            constructionMenuItem.setIsSelected(false)
            otherMenuItem.setIsSelected(true)
            choosingGoalMenuItem.setItemOpened(false)
            choosingGoalMenuItem.setText(otherMenuItem.getText())

            selectedGoal = otherMenuItem.getText()

        }
    }


    override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
        fragmentComponent.injectEntityRegistrationFragment(this)
    }

    /**
     * The status bar style is applied on every call, while presenter creation and init() happen
     * only on the first initialisation.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(isTransparent = false, isDarkTexts = true)
        if (isFirstInitialization) {
            presenter = EntityRegistrationFragmentPresenter(this@EntityRegistrationFragment, stroylandApi)
            init()
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            (parentFragment as RegistrationFragment).hideErrorFragment()
        }
    }

    /**
     * Leaves this screen through the parent's router rather than the activity's default back
     * handling.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    /**
     * A failed registration check simply hides the club-card offer; the error message and code are
     * not shown.
     */
    override fun onCheckPhoneError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            showClubCardLayout(false)
        }
    }

    /**
     * The offer appears only for a non-empty, valid number that the server reports as not yet
     * registered; showClubCardLayout still ignores it after a cancel.
     */
    override fun onCheckPhoneSuccess(isRegister: Boolean) {
        if (!isViewDestroyed()) {
            if (phoneNumber.isNotEmpty() && isPhoneValid && !isRegister) {

                showClubCardLayout(true)
            }
        }
    }

    /**
     * Ends the card-loading state and shows the server message in an untitled alert.
     */
    override fun onLoadCardInfoError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * A null cardInfo just stops loading. A card that is not yet attached opens the club-card flow
     * with the same number rule as the attach button, and an attached one produces an alert.
     */
    override fun onLoadCardInfoSuccess(cardInfo: UiClubCard?) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            if (cardInfo != null) {

                if (!cardInfo.cardAttached) {
                    requireView().findViewById<Group>(R.id.group_club_card_layout_entity).gone()
                    (parentFragment as RegistrationFragment).navigateToClubCardMainFragment(
                        if (isPhoneValid) validator.formatPhone("8${phoneNumber.trim()}")
                        else null
                    )
                } else {
                    buildAlertMessage("", "Данный номер уже участвует в программе лояльности")
                }
            }
        }
    }

    /**
     * Clears the loading flag so the user can correct the data and submit again.
     */
    override fun onSignUpError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * Reads the email back from the field to name it in the confirmation alert; the alert's action
     * leaves the screen via the activity's back handling.
     */
    override fun onSignUpSuccess() {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false


            val email =
                requireView().findViewById<CustomEditText>(R.id.entity_reg_email_edit_text).text.toString().trim()
            buildAlertMessage(
                baseContext.resources.getString(R.string.registration),
                "Регистрация прошла успешно. На ваш email "
                        + email
                        + " выслано письмо для подтверждения регистрации",
                { baseActivity.onBackPressed() })
        }
    }

    /**
     * Delegates to BaseFragment's implementation, naming that supertype explicitly.
     */
    override fun hideProgressDialog() {
        super<BaseFragment>.hideProgressDialog()
    }

    /**
     * Forwards the request to the parent RegistrationFragment only while this view exists and the
     * request is non-null.
     */
    override fun <T> showError(request: io.reactivex.Single<T>?) {
        if (!isViewDestroyed() && request != null) {
            (parentFragment as RegistrationFragment).showError(request)
        }
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * Walks listOfEditTexts in order and matches each entry against its view by id to choose the
     * rule. It stops at the first failing field, leaving isFilled false, the hint showing that
     * field's error and focus on it. If every field passes, isFilled ends true.
     */
    private fun checkValidationEmptyFields() {
        var i = 0

        while (i < listOfEditTexts.size) {
            if (listOfEditTexts[i] == requireView().findViewById<CustomEditText>(R.id.entity_reg_company_name_edit_text)) {
                val text =
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_company_name_edit_text).text.toString().trim()
                if (text.isEmpty()) {
                    showHintError(getString(R.string.error_empty_field))
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_company_name_edit_text).setError(true)
                    focusView = requireView().findViewById<CustomEditText>(R.id.entity_reg_company_name_edit_text)
                    requestFocus()
                    isFilled = false
                } else {
                    isFilled = true
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_company_name_edit_text).setError(false)
                    hideHintError()
                }
            } else if (listOfEditTexts[i] == requireView().findViewById<CustomEditText>(R.id.entity_reg_inn_edit_text)) {
                val text =
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_inn_edit_text).text.toString().trim()

                // The tax number must be at least 10 characters after trimming; an empty field and
                // a short one get different messages.
                if (text.isEmpty() || text.length < 10) {
                    showHintError(
                        if (text.isEmpty()) getString(R.string.payment_change_empty_inn)
                        else getString(R.string.payment_change_invalid_inn)
                    )
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_inn_edit_text).setError(true)
                    focusView = requireView().findViewById<CustomEditText>(R.id.entity_reg_inn_edit_text)
                    requestFocus()
                    isFilled = false
                } else {
                    isFilled = true
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_inn_edit_text).setError(false)
                    hideHintError()
                }
            } else if (listOfEditTexts[i] == requireView().findViewById<CustomEditText>(R.id.entity_reg_contact_name_edit_text)) {
                val text =
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_contact_name_edit_text).text.toString().trim()

                // Fails only when the trimmed contact name is empty, because the length check is
                // redundant after trimming.
                if (!(!text.trim().isEmpty() && text.length > 0)) {
                    showHintError(getString(R.string.error_empty_field))
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_contact_name_edit_text).setError(true)
                    focusView = requireView().findViewById<CustomEditText>(R.id.entity_reg_contact_name_edit_text)
                    requestFocus()
                    isFilled = false
                } else {
                    isFilled = true
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_contact_name_edit_text).setError(false)
                    hideHintError()
                }
            } else if (listOfEditTexts[i] == requireView().findViewById<CustomEditText>(R.id.entity_reg_email_edit_text)) {
                val email =
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_email_edit_text).text.toString().trim()


                // An empty email gets the empty-field message, and a non-empty one rejected by
                // validator.isValidEmail gets the invalid-email message.
                if (email.isEmpty() || !validator.isValidEmail(email)) {
                    showHintError(
                        if (email.isEmpty()) getString(R.string.error_empty_field)
                        else getString(R.string.error_invalid_email)
                    )
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_email_edit_text).setError(true)
                    focusView = requireView().findViewById<CustomEditText>(R.id.entity_reg_email_edit_text)
                    requestFocus()
                    isFilled = false
                } else {
                    isFilled = true
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_email_edit_text).setError(false)
                    hideHintError()
                }
            } else if (listOfEditTexts[i] == requireView().findViewById<CustomEditText>(R.id.entity_reg_phone_edit_text)) {
                // Uses a local copy that shadows the field isPhoneValid and rebuilds the full
                // number from the extracted digits; for example, ten digits "9001234567" are
                // checked as "89001234567".
                val isPhoneValid =
                    validator.isValidPhone("8${phoneNumber.trim()}")

                if (!isPhoneValid) {
                    isFilled = false

                    focusView = requireView().findViewById<CustomEditText>(R.id.entity_reg_phone_edit_text)
                    requestFocus()
                    // phoneNumber is empty only when no digit was typed, which picks the
                    // empty-field message over the invalid one.
                    showHintError(
                        if (phoneNumber.isEmpty()) getString(R.string.error_empty_field)
                        else getString(R.string.error_invalid_phone)
                    )


                    requireView().findViewById<CustomEditText>(R.id.entity_reg_phone_edit_text).setError(true)
                } else {
                    isFilled = true
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_phone_edit_text).setError(false)
                    hideHintError()
                }
            } else if (listOfEditTexts[i] == requireView().findViewById<CustomEditText>(R.id.entity_reg_password_edit_text)) {
                val password =
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_password_edit_text).text.toString()

                // Insertion order sets which failed rule is reported: empty, then disallowed
                // characters, then validator.isValidCode, then length. An empty password therefore
                // reports only the empty-field error.
                val listItems: LinkedHashMap<String, Boolean> = linkedMapOf()
                listItems[getString(R.string.error_empty_field)] = password.isNotEmpty()
                listItems[getString(R.string.error_password_cyrillic)] = UiUtils.createAllowedCharsRegex().matches(password)
                listItems[getString(R.string.error_invalid_password)] = validator.isValidCode(password)
                listItems[getString(R.string.error_password_is_too_short)] = validator.isValidPasswordLength(password)

                isFilled = validate(listItems, requireView().findViewById<CustomEditText>(R.id.entity_reg_password_edit_text))
                // Returning here skips the remaining fields, leaving isFilled false so signUp()
                // sends nothing.
                if(!isFilled){
                    return
                }
            } else if (listOfEditTexts[i] == requireView().findViewById<CustomEditText>(R.id.entity_reg_repeat_password_text)) {
                val password =
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_repeat_password_text).text.toString()

                val listItems: LinkedHashMap<String, Boolean> = linkedMapOf()
                listItems[getString(R.string.error_empty_field)] = password.isNotEmpty()
                listItems[getString(R.string.error_password_cyrillic)] = UiUtils.createAllowedCharsRegex().matches(password)
                listItems[getString(R.string.error_invalid_password)] = validator.isValidCode(password)
                listItems[getString(R.string.error_password_is_too_short)] = validator.isValidPasswordLength(password)

                // The repeat field must pass the same rules as the password before the two are
                // compared.
                isFilled = validate(listItems, requireView().findViewById<CustomEditText>(R.id.entity_reg_repeat_password_text))
                if(!isFilled){
                    return
                }

                val confirmPassword =
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_password_edit_text).text.toString().trim()
                // On a mismatch the error is marked on the first password field and focus moves
                // there; the method returns with isFilled false.
                if (!validator.isSame(confirmPassword, password)) {

                    showHintError(getString(R.string.error_passwords_is_not_match))
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_password_edit_text).setError(true)
                    focusView = requireView().findViewById<CustomEditText>(R.id.entity_reg_password_edit_text)
                    requestFocus()
                    isFilled = false
                    return
                } else {
                    isFilled = true
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_repeat_password_text).setError(false)
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_password_edit_text).setError(false)
                    hideHintError()
                }
            }
            // Advances only after a passing field, so at most one error is shown at a time.
            if (isFilled) {
                i++
            } else {
                break
            }
        }
    }

    /**
     * Reports whether every entry in listItems is true. On failure it shows the key of the first
     * false entry, marks the field and focuses it. For example, {empty: true, chars: false, code:
     * false, length: true} shows the chars message.
     */
    private fun validate(listItems: LinkedHashMap<String, Boolean>, etView: CustomEditText): Boolean {
        var isFilled = true
        for (item in listItems) {

            // Once a false entry is seen, isFilled stays false for the rest of the loop.
            if (isFilled && item.value) {
                continue
            }

            isFilled = false
        }

        if (!isFilled) {
            for (item in listItems) {

                if (!item.value) {
                    showHintError(item.key)
                    break
                }
            }

            etView.setError(true)
            etView.requestFocus()
        } else {
            etView.setError(false)
            hideHintError()
        }

        return isFilled
    }

    /**
     * Does nothing until a validation failure has stored focusView.
     */
    private fun requestFocus() {
        focusView?.let {
            it.requestFocus()
        }
    }

    /**
     * One shared hint TextView under the form serves every field, so hiding it clears whatever
     * error was last shown.
     */
    private fun hideHintError() {

        val tvError: TextView = requireView().findViewById(R.id.tv_hint_error_field_entity)
        tvError.visibility = View.GONE
    }

    private fun showHintError(text: String) {
        val tvError: TextView = requireView().findViewById(R.id.tv_hint_error_field_entity)

        tvError.visibility = View.VISIBLE
        tvError.text = text
    }

    /**
     * Shows the progress dialog first and asks the presenter for card info after 100 ms. isLoading
     * blocks repeat calls until onLoadCardInfoSuccess or onLoadCardInfoError resets it.
     */
    private fun loadCardInfo() {
        if (!isLoading) {
            isLoading = true
            hideKeyboard()
            showProgressDialog()

            Handler().postDelayed({
                presenter?.loadCardInfo()
            }, 100L)
        }
    }

    private fun openClubCardProgramLink() {
        hideKeyboard()
        (parentFragment as RegistrationFragment).navigateToWebViewPrivacyPolicyFragment()
    }

    private fun openLink() {
        hideKeyboard()
        (parentFragment as RegistrationFragment).navigateToPrivacyPolicyScreen(
            getString(R.string.privacy_policy_title),
            AuthorizationFragment.PRIVACY_LINK
        )
    }

    /**
     * Every show or hide request is ignored once isCanceled is true.
     */
    private fun showClubCardLayout(isShow: Boolean) {
        if (!isCanceled) {
            if (isShow) {
                requireView().findViewById<Group>(R.id.group_club_card_layout_entity).visible()
            } else {
                requireView().findViewById<Group>(R.id.group_club_card_layout_entity).gone()

            }
        }
    }

    /**
     * Validation runs first and sets isFilled. A request is built only if all fields pass, the
     * agreement box is ticked and no request is pending.
     */
    private fun signUp() {
        checkValidationEmptyFields()
        if (isFilled && requireView().findViewById<CheckBox>(R.id.entity_agree_checkbox).isChecked) {
            if (!isLoading) {

                isLoading = true

                hideKeyboard()

                val request = RequestSignUpParams()
                // The type, the trimmed text fields and both passwords (not trimmed) go into the
                // request as entered.
                request.type = "ur"
                request.urName =
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_company_name_edit_text).text.toString().trim()
                request.inn = requireView().findViewById<CustomEditText>(R.id.entity_reg_inn_edit_text).text.toString().trim()
                request.name =
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_contact_name_edit_text).text.toString().trim()
                request.email =
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_email_edit_text).text.toString().trim()
                request.password =
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_password_edit_text).text.toString()
                request.confirmPassword =
                    requireView().findViewById<CustomEditText>(R.id.entity_reg_repeat_password_text).text.toString()

                // The phone is sent only when the mask last reported a valid number, formatted
                // from "8" plus the extracted digits with any "+" removed.
                if (isPhoneValid) {
                    val phone = validator.formatPhone("8$phoneNumber")
                    request.phone = phone.replace("+", "").trim()
                }


                // Always true here, since the agreement checkbox was required above.
                request.processingPersonalData = true
                if (requireView().findViewById<CheckBox>(R.id.entity_bayer_checkbox).isChecked) {
                    request.opt = true

                    // The goal is skipped when it is empty or still equals the header's
                    // placeholder text.
                    if (selectedGoal.isNotEmpty() && selectedGoal != baseActivity.resources.getString(R.string.popup_text_choose_target)) {
                        request.optGoal = selectedGoal
                    }
                }


                // The result returns through onSignUpSuccess or onSignUpError, which reset
                // isLoading.
                presenter?.signUp(request)
            }
        }
    }

    companion object {
        fun newInstance() = EntityRegistrationFragment()
    }
}
