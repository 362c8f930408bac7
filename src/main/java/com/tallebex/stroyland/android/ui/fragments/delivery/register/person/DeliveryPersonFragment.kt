/*
 * Collects the buyer's name, email and phone for a delivery order, then passes them on to the
 * pickup step together with the orders, promocode and club card from its arguments. newInstance
 * stores its inputs in the Bundle, serialized to JSON by Gson, and the static getters read them
 * back. On first initialization the fragment creates its presenter, wires text watchers, a phone
 * input mask and two consent checkboxes, and prefills the fields from the cached profile. A valid
 * phone starts a presenter check whose callbacks may load card info and offer a club card. The
 * order button validates the fields and, when all pass, navigates on. Flags such as isLoading,
 * isCanceled and isPhoneValid gate each of these steps.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.register.person

import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.Group

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.EmailTextWatcherNew
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.PhoneTextWatcherNew
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.TextWatcherNew
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryClubCard
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryUserData
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.navigateToWithDelay
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.visible
import com.tallebex.stroyland.android.views.ButtonView
import com.tallebex.stroyland.android.views.CustomEditText

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Single

import javax.inject.Inject

/**
 * Страница с формой для ввода данных о покупателе
 * (имя, фамилия, отчество, емейл, телефон и пр.)
 */
class DeliveryPersonFragment : BaseFragment(), BackButtonListener,
    DeliveryPersonFragmentContract.ViewInterface {

    /**
     * Bundle keys and codecs for the fragment's arguments; newInstance and the get methods must
     * use the same keys, or the decoding silently falls back to defaults.
     */
    companion object {

        private const val ORDERS_LIST_KEY = "ORDERS_LIST_KEY"
        private const val PROMOCODE = "PROMOCODE"
        private const val CLUB_CARD = "CLUB_CARD"
        private const val CLUB_CARD_EXIST = "CLUB_CARD_EXIST"

        /**
         * Decodes the club card JSON. A missing bundle or key gives an empty string and returns
         * null. When newInstance was given a null card, Gson wrote the text "null", which is not
         * empty and decodes back to null.
         */
        fun getClubCard(bundle: Bundle?): UiDeliveryClubCard? {
            val json = bundle?.getString(CLUB_CARD) ?: ""
            return if (json.isNotEmpty()) {
                Gson().fromJson<UiDeliveryClubCard>(
                    json,
                    object : TypeToken<UiDeliveryClubCard>() {}.type
                )
            } else null
        }

        /**
         * Bundle.getBoolean returns false for a missing key, and a null bundle also gives false,
         * so "no card" is the default.
         */
        fun getClubCardExist(bundle: Bundle?): Boolean {
            return bundle?.getBoolean(CLUB_CARD_EXIST) ?: false
        }

        /**
         * Returns a new empty list when there is no stored JSON. The TypeToken keeps the element
         * type, so Gson builds UiBasketOrder items and not generic maps.
         */
        fun getOrders(bundle: Bundle?): ArrayList<UiBasketOrder> {
            val json = bundle?.getString(ORDERS_LIST_KEY) ?: ""
            return if (json.isNotEmpty()) {
                Gson().fromJson(json, object : TypeToken<ArrayList<UiBasketOrder>>() {}.type)
            } else arrayListOf()
        }

        /**
         * Null when the key was never stored or when newInstance received a null promocode.
         */
        fun getPromocode(bundle: Bundle?): String? {
            return bundle?.getString(PROMOCODE)
        }

        /**
         * Packs all inputs into arguments, so they survive fragment recreation; orders and
         * clubCard are stored as JSON strings and read back with the static getters above.
         */
        fun newInstance(
            orders: ArrayList<UiBasketOrder>,
            promocode: String?,
            clubCard: UiDeliveryClubCard?,
            isClubCardExist: Boolean
        ): DeliveryPersonFragment = DeliveryPersonFragment().apply {
            arguments = Bundle().apply {
                val listOfProducts = Gson().toJson(orders)
                val clubCardData = Gson().toJson(clubCard)
                putString(ORDERS_LIST_KEY, listOfProducts)
                putString(PROMOCODE, promocode)
                putString(CLUB_CARD, clubCardData)
                putBoolean(CLUB_CARD_EXIST, isClubCardExist)
            }
        }
    }

    /**
     * Created only in initialization on the first pass; every call goes through ?., so calls made
     * before that are skipped without error.
     */
    private var presenter: DeliveryPersonFragmentPresenter? = null

    /**
     * The field that failed the last validation; requestFocus moves input focus to it.
     */
    private var focusView: View? = null
    /**
     * Starts true and is rewritten by checkValidationEmptyFields, which signUp reads right after
     * calling it.
     */
    private var isFilled = true
    /**
     * True while a card info request is in flight; it blocks a second loadCardInfo and blocks
     * signUp until one of the load callbacks clears it.
     */
    private var isLoading = false
    /**
     * Set by the card info callbacks and cleared when the phone turns invalid; while false,
     * loadCardInfo also hides the keyboard.
     */
    private var isCardInfoLoaded = false
    /**
     * Holds the mask's extracted digits without the fixed leading 8. For example, digits
     * 9001112233 are stored as is, and "8" is prefixed wherever the full number is needed, giving
     * 89001112233.
     */
    private var phoneNumber = ""
    private var isPhoneValid = false
    /**
     * Read from the arguments in initViews; when true, the phone listener never asks the presenter
     * to check the number.
     */
    private var isClubCardExist = false
    /**
     * Set once by the club card cancel button and never reset, so afterwards showClubCardLayout
     * does nothing and no further phone checks are sent.
     */
    private var isCanceled = false

    /**
     * Filled in initViews in the order name, email, phone, and that order is the order in which
     * validation reports errors.
     */
    private val listOfEditTexts: ArrayList<CustomEditText> = ArrayList()

    @Inject
    lateinit var validator: InputValidator

    /**
     * Checks the fields in list order and stops at the first failure: it shows the matching hint,
     * marks that field as an error, stores it in focusView and focuses it. Each passing field sets
     * isFilled to true and clears the hint, so the method returns normally with isFilled true only
     * when all three fields pass.
     */
    private fun checkValidationEmptyFields() {
        for (view in listOfEditTexts) {
            // Matches the list entry against the view found by id, which is the same instance that
            // initViews added.
            if (view == requireView().findViewById<CustomEditText>(R.id.name_edit_text)) {
                val firstNameCetForm =
                    requireView().findViewById<CustomEditText>(R.id.name_edit_text)
                        .findViewById<EditText>(
                            R.id.etCustom
                        )
                val firsNameText = firstNameCetForm.text.toString().trim()
                if (firsNameText.isEmpty()) {
                    isFilled = false
                    showHintError(getString(R.string.error_empty_field))
                    requireView().findViewById<CustomEditText>(R.id.name_edit_text).setError(true)
                    focusView = requireView().findViewById<CustomEditText>(R.id.name_edit_text)
                    requestFocus()
                    return
                } else {
                    isFilled = true
                    requireView().findViewById<CustomEditText>(R.id.name_edit_text).setError(false)
                    hideHintError()
                }
            } else if (view == requireView().findViewById<CustomEditText>(R.id.email_edit_text)) {
                val emailCetForm =
                    requireView().findViewById<CustomEditText>(R.id.email_edit_text)
                        .findViewById<EditText>(
                            R.id.etCustom
                        )
                val emailText = emailCetForm.text.toString().trim()
                if (emailText.isEmpty()) {
                    showHintError(getString(R.string.error_empty_field))
                    isFilled = false
                    requireView().findViewById<CustomEditText>(R.id.email_edit_text).setError(true)
                    focusView = requireView().findViewById<CustomEditText>(R.id.email_edit_text)
                    requestFocus()
                    return
                } else if (!validator.isValidEmail(emailText)) {
                    showHintError(getString(R.string.error_invalid_email))
                    isFilled = false
                    requireView().findViewById<CustomEditText>(R.id.email_edit_text).setError(true)
                    focusView = requireView().findViewById<CustomEditText>(R.id.email_edit_text)
                    requestFocus()
                    return
                } else {
                    isFilled = true
                    requireView().findViewById<CustomEditText>(R.id.email_edit_text).setError(false)
                    hideHintError()
                }
            } else if (view == requireView().findViewById<CustomEditText>(R.id.phone_edit_text)) {
                // Validates the same form that signUp sends: the fixed "8" plus the stored digits.
                var phoneText = "8" + this.phoneNumber.trim()
                if (phoneText.isEmpty()) {
                    isFilled = false
                    showHintError(getString(R.string.error_empty_field))
                    requireView().findViewById<CustomEditText>(R.id.phone_edit_text).setError(true)
                    focusView = requireView().findViewById<CustomEditText>(R.id.phone_edit_text)
                    requestFocus()
                    return
                } else if (!validator.isValidPhone(phoneText)) {
                    isFilled = false
                    showHintError(getString(R.string.error_invalid_phone))
                    requireView().findViewById<CustomEditText>(R.id.phone_edit_text).setError(true)
                    focusView = requireView().findViewById<CustomEditText>(R.id.phone_edit_text)
                    requestFocus()
                    return
                } else {
                    isFilled = true
                    requireView().findViewById<CustomEditText>(R.id.phone_edit_text).setError(false)
                    hideHintError()
                }
            }
            if (!isFilled) break
        }
    }

    /**
     * The order button is enabled and clickable only while both consent checkboxes are checked;
     * each checkbox click calls this again.
     */
    private fun controlButton() {
        requireView().findViewById<AppCompatButton>(R.id.delivery_person_fast_order_button).isEnabled =
            requireView().findViewById<CheckBox>(R.id.private_agree_checkbox).isChecked && requireView().findViewById<CheckBox>(R.id.privace_policy).isChecked

        requireView().findViewById<AppCompatButton>(R.id.delivery_person_fast_order_button).isClickable =
            requireView().findViewById<CheckBox>(R.id.private_agree_checkbox).isChecked && requireView().findViewById<CheckBox>(R.id.privace_policy).isChecked
    }

    /**
     * Builds the span used for the policy links. A click hides the keyboard and opens the link.
     */
    private fun getClickableSpanLink(
        nameLink: String, link: String, textColor: Int
    ): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                hideKeyboard()
                openLink(nameLink, link)
            }

            /**
             * ClickableSpan's default drawing applies the link color and an underline; resetting
             * the color afterwards keeps the underline but shows the text view's own color.
             */
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = textColor
            }
        }
    }

    private fun hideHintError() {
        requireView().findViewById<TextView>(R.id.personal_hint_error_field).visibility =
            View.GONE
    }

    /**
     * Called once from initialization. It registers the fields, sets the initial button state,
     * attaches the watchers and the phone mask, sets up the club card buttons and finally prefills
     * from the cached profile.
     */
    private fun initViews() {
        listOfEditTexts.add(requireView().findViewById(R.id.name_edit_text))
        listOfEditTexts.add(requireView().findViewById(R.id.email_edit_text))
        listOfEditTexts.add(requireView().findViewById(R.id.phone_edit_text))

        controlButton()

        // Typing in the name field only clears the shared hint; the name is checked for emptiness
        // at submit time.
        val firstNameWatcher = TextWatcherNew(requireView().findViewById(R.id.name_edit_text)) {
            hideHintError()
        }

        val emailWatcher = EmailTextWatcherNew(
            requireView().findViewById(R.id.email_edit_text),
            { hint -> showHintError(hint) },
            { hideHintError() },
            validator,
            resourceManager
        )

        // The first callback is empty, so this watcher never shows a phone hint; phone errors come
        // from the mask listener below.
        val phoneWatcher = PhoneTextWatcherNew(
            requireView().findViewById(R.id.phone_edit_text),
            {},
            { hideHintError() },
            validator,
            resourceManager
        )
        requireView().findViewById<CustomEditText>(R.id.name_edit_text)
            .findViewById<EditText>(
                R.id.etCustom
            ).addTextChangedListener(firstNameWatcher)

        requireView().findViewById<CustomEditText>(R.id.email_edit_text)
            .findViewById<EditText>(
                R.id.etCustom
            ).addTextChangedListener(emailWatcher)

        requireView().findViewById<CustomEditText>(R.id.phone_edit_text)
            .findViewById<EditText>(R.id.etCustom)
            .addTextChangedListener(phoneWatcher)

        // Read before the mask listener is attached, so the first phone callbacks already see the
        // flag.
        isClubCardExist = getClubCardExist(arguments)

        requireView().findViewById<AppCompatButton>(R.id.delivery_person_fast_order_button)
            .setOnClickListener(object : ThrottledClickListener() {
                // The enabled state is checked again here, so a click cannot submit unless both
                // checkboxes are checked.
                override fun performClick(v: View) {
                    if (requireView().findViewById<AppCompatButton>(R.id.delivery_person_fast_order_button).isEnabled)
                        signUp()
                }
            })

        requireView().findViewById<CheckBox>(R.id.private_agree_checkbox)
            .setOnClickListener {
                controlButton()
            }

        requireView().findViewById<CheckBox>(R.id.privace_policy)
            .setOnClickListener {
                controlButton()
            }

        // The input-mask library fixes the leading "8 (" and fills the bracketed digit slots. Its
        // callback gives extractedValue, the entered digits only, and formattedText, the full
        // masked text.
        com.redmadrobot.inputmask.MaskedTextChangedListener.installOn(
            requireView().findViewById<CustomEditText>(R.id.phone_edit_text).findViewById<EditText>(
                R.id.etCustom
            ),
            "8 ([000]) [000]-[00]-[00]", object : com.redmadrobot.inputmask.MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedText: String
                ) {
                    // Validity is judged on the masked text. A valid number clears the error and,
                    // unless the offer was cancelled or a card already exists, sends the number to
                    // the presenter. The number is run through validator.formatPhone, and any plus
                    // sign is stripped.
                    if (validator.isValidPhone(formattedText)) {
                        isPhoneValid = true
                        requireView().findViewById<CustomEditText>(R.id.phone_edit_text).setError(false)
                        hideHintError()

                        if (!isCanceled && !isClubCardExist) {
                            val phone =
                                validator.formatPhone(
                                    (requireView().findViewById<CustomEditText>(R.id.phone_edit_text)
                                        .findViewById<EditText>(
                                            R.id.etCustom
                                        ).text.toString().trim())
                                ).replace("+", "")
                                    .trim()

                            presenter?.checkPhoneNumber(phone)
                        }
                    } else {
                        // An invalid number also clears isCardInfoLoaded, so the next valid number
                        // loads card info again with the keyboard hidden.
                        isPhoneValid = false
                        isCardInfoLoaded = false

                        // An empty field, or one equal to AppConstants.priceSeparator, counts as
                        // cleared and shows no error. Any other invalid text shows the hint and
                        // hides the club card offer.
                        if (formattedText == AppConstants.priceSeparator || formattedText.isEmpty()) {
                            hideHintError()
                            requireView().findViewById<CustomEditText>(R.id.phone_edit_text).setError(false)
                        } else {
                            showHintError(getString(R.string.error_invalid_phone))
                            requireView().findViewById<CustomEditText>(R.id.phone_edit_text).setError(true)
                            showClubCardLayout(false)
                        }
                    }

                    // Saved after the checks above, so within this callback phoneNumber still
                    // holds the previous value, which is why the presenter gets the number from
                    // the EditText text instead.
                    phoneNumber = extractedValue
                }
            }
        )

        requireView().findViewById<ButtonView>(R.id.club_card_cancel_button)
            .setOnClickListener(object : ThrottledClickListener() {
                // The layout is hidden before isCanceled is set, because showClubCardLayout does
                // nothing once the flag is true.
                override fun performClick(v: View) {
                    showClubCardLayout(false)
                    isCanceled = true
                }
            })

        requireView().findViewById<ButtonView>(R.id.club_card_accept_button)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    hideKeyboard()
                    // Navigation runs 100 ms later on a Handler, after the keyboard hide request.
                    // The club card screen gets the full formatted number when the phone is valid
                    // and null otherwise.
                    Handler().postDelayed({
                        val phone =
                            if (isPhoneValid) {
                                validator.formatPhone("8" + this@DeliveryPersonFragment.phoneNumber.trim())
                            } else null

                        requireView().findViewById<Group>(R.id.club_card_layout).gone()

                        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ClubCardScreen(phone, true))

                    }, 100L)
                }
            })

        // Prefill happens only for an authorized profile. The name field gets the name, last name
        // and second name joined by spaces; email and phone are set only when non-empty, and the
        // phone is first normalized by the validator.
        val cacheData = PaperCache.instance
        val isProfileExist = cacheData.isAuthorization

        if (isProfileExist) {
            val userData = cacheData.userData
            userData?.also { data ->
                requireView().findViewById<CustomEditText>(R.id.name_edit_text).setText("${data.name} ${data.lastName} ${data.secondName}")
                if (!data.email.isNullOrEmpty()) requireView().findViewById<CustomEditText>(
                    R.id.email_edit_text
                ).setText(data.email)
                if (!data.phone.isNullOrEmpty()) requireView().findViewById<CustomEditText>(
                    R.id.phone_edit_text
                ).setText(validator.normalizeInput(data.phone))
            }

        }
    }

    /**
     * isLoading makes repeated calls no-ops until one of the card info callbacks resets it.
     */
    private fun loadCardInfo() {
        if (!isLoading) {
            isLoading = true
            if (!isCardInfoLoaded) hideKeyboard()
            showProgressDialog()
            presenter?.loadCardInfo()
        }
    }

    /**
     * Opens the club card screen 150 ms after hiding the keyboard, with the phone passed as given,
     * null by default.
     */
    private fun navigateToClubCardMainFragment(phone: String? = null) {
        hideKeyboard()
        Handler().postDelayed({ (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ClubCardScreen(phone, true)) }, 150L)
    }

    /**
     * Opens the club FAQ page on the cached base URL in a web screen, navigated with a 150 ms
     * delay.
     */
    private fun openLink() {
        hideKeyboard()
        val title = resources.getString(R.string.club_card)
        val link = PaperCache.instance.url + "/club/faq/"
        (parentFragment as RouterProvider).router.navigateToWithDelay(Screens.Companion.WebScreen(title, link), 150L)
    }

    /**
     * link is a path appended to the cached base URL; navigation to the link screen runs after 100
     * ms.
     */
    private fun openLink(nameLink: String, link: String) {
        Handler().postDelayed({
            val siteLink = PaperCache.instance.url + link
            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.LinkScreen(nameLink, siteLink))
        }, 100L)
    }

    private fun requestFocus() {
        focusView?.requestFocus()
    }

    /**
     * Makes characters from startNameView up to but not including endNameLen clickable.
     * SpannableString copies the spans already on the text, so repeated calls on the same view
     * keep the earlier links. LinkMovementMethod is required for ClickableSpan to receive taps.
     */
    private fun setViewLink(
        nameLink: String, link: String, textView: TextView,
        startNameView: Int, endNameLen: Int
    ) {
        val spannableString = SpannableString(textView.text)
        spannableString.setSpan(
            getClickableSpanLink(
                nameLink,
                link,
                textView.currentTextColor
            ),
            startNameView,
            endNameLen,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spannableString
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Does nothing after the user cancelled. When shown, isExist picks the title: for false, the
     * bonus program text, and tapping the title opens the FAQ; for true, the use-card text, and
     * the tap handler is removed.
     */
    private fun showClubCardLayout(isShow: Boolean, isExist: Boolean = false) {
        if (!isCanceled) {
            if (isShow) {
                if (!isExist) {
                    requireView().findViewById<TextView>(R.id.club_card_title).text =
                        getString(R.string.bonus_program_accept)

                    requireView().findViewById<TextView>(R.id.club_card_title).setOnClickListener {
                        openLink()
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.club_card_title).text =
                        getString(R.string.club_card_use_bonus_card)

                    requireView().findViewById<TextView>(R.id.club_card_title).setOnClickListener(null)
                }
                requireView().findViewById<Group>(R.id.club_card_layout).visible()
            } else {
                requireView().findViewById<Group>(R.id.club_card_layout).gone()
            }
        }
    }

    /**
     * All field errors share this one hint view, so each new message replaces the previous one.
     */
    private fun showHintError(text: String) {
        requireView().findViewById<TextView>(R.id.personal_hint_error_field).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.personal_hint_error_field).text = text
    }

    /**
     * Runs validation first and goes on only when every field passed and no card info load is
     * pending. After 100 ms it builds the user data from the trimmed fields and the "8"-prefixed
     * phone. It then opens the pickup screen as a new root screen, together with the orders,
     * promocode and club card decoded from the arguments.
     */
    private fun signUp() {
        checkValidationEmptyFields()
        if (isFilled && !isLoading) {
            hideKeyboard()
            showProgressDialog()
            Handler().postDelayed({

                val userData = UiDeliveryUserData().apply {
                    name = requireView().findViewById<CustomEditText>(R.id.name_edit_text)
                        .findViewById<EditText>(
                            R.id.etCustom
                        ).text.toString().trim()
                    phone = "8" + phoneNumber.trim()
                    email = requireView().findViewById<CustomEditText>(R.id.email_edit_text)
                        .findViewById<EditText>(
                            R.id.etCustom
                        ).text.toString().trim()
                }

                val clubCard: UiDeliveryClubCard? = getClubCard(arguments)

                (parentFragment as RouterProvider).router.newRootScreen(
                    Screens.Companion.DeliveryPickupScreen(
                        getOrders(arguments), userData, getPromocode(arguments), clubCard
                    )
                )
            }, 100L)
        }
    }

    /**
     * Every view callback checks isViewDestroyed first, because the presenter may answer after the
     * view is gone.
     */
    override fun hideErrorFragment() {
        if (!isViewDestroyed()) hideErrorDialog()
    }

    /**
     * Status bar and bottom bar are set on every call. The toolbar, presenter and views are set up
     * only on the first initialization. The presenter is created before initViews, so the
     * listeners' presenter?. calls reach it and are not skipped.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, false)
        baseActivity.setStatusBarColor(R.color.blue)

        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
        }

        if (isFirstInitialization) {
            requireView().findViewById<View>(R.id.person_toolbar)
                .findViewById<TextView>(R.id.ordering_toolbar_title).text =
                getString(R.string.basket)
            // The back arrow hides the keyboard and calls the activity's back handling 100 ms
            // later.
            requireView().findViewById<View>(R.id.person_toolbar)
                .findViewById<ImageView>(R.id.ordering_toolbar_back).setOnClickListener {
                    hideKeyboard()
                    Handler().postDelayed({
                        baseActivity.onBackPressed()
                    }, 100L)
                }

            presenter = DeliveryPersonFragmentPresenter(this, stroylandApi)
            initViews()
            presenter?.loadInformationData()
        }
    }

    override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
        fragmentComponent.injectDeliveryPersonFragment(this)
    }

    override fun layout(): Int = R.layout.fragment_delivery_person

    /**
     * Leaves through the parent's router and returns true to mark the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    /**
     * A failed check only hides the offer; no error is shown to the user.
     */
    override fun onCheckPhoneError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            showClubCardLayout(false)
        }
    }

    /**
     * Phone state is checked again on arrival, so a number that was cleared or became invalid
     * since the request shows nothing. A registered number loads card info; an unregistered one
     * gets the bonus program offer.
     */
    override fun onCheckPhoneSuccess(isRegister: Boolean) {
        if (!isViewDestroyed() && phoneNumber.isNotEmpty() && isPhoneValid) {
            if (isRegister) {
                loadCardInfo()
            } else {
                showClubCardLayout(true, false)
            }
        }
    }

    /**
     * Resets both flags so a later valid number can start a new load, then shows the server
     * message.
     */
    override fun onLoadCardInfoError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            isCardInfoLoaded = false
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * Offers the card only when one exists and is not yet attached; a null card leaves the layout
     * unchanged.
     */
    override fun onLoadCardInfoSuccess(card: UiClubCard?) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            isCardInfoLoaded = true

            if (card != null && !card.cardAttached) {
                showClubCardLayout(true, true)
            }
        }
    }

    /**
     * Shows the generic error title; the errorMessage argument is not displayed.
     */
    override fun onSignUpError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            val errorTitle = baseActivity.resources.getString(R.string.error)
            buildAlertMessage("", errorTitle)
        }
    }

    /**
     * Shows the registration message; the trailing lambda is empty, so closing the alert does
     * nothing more.
     */
    override fun onSignUpSuccess() {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            val registration = baseContext.resources.getString(R.string.registration)
            buildAlertMessage(
                registration,
                "Регистрация прошла успешно"
            ) {
            }
        }
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * Adds the same link to two text views: fixed offsets 14 to 43 in the agreement text, and from
     * offset 23 to one before the end of the policy text.
     */
    override fun setPrivacyPolicyLink(nameLink: String, link: String) {
        setViewLink(
            nameLink, link, requireView().findViewById(R.id.tv_agreement_personal_data), 14, 43
        )

        setViewLink(
            nameLink, link,
            requireView().findViewById(R.id.privace_policy_text_view), 23,
            requireView().findViewById<TextView>(R.id.privace_policy_text_view).text.length - 1
        )
    }

    /**
     * The span ends one character before the end; for example, with a text length of 80 it covers
     * offsets 59 to 78.
     */
    override fun setProductSellingPolicyLink(nameLink: String, link: String) {
        setViewLink(
            nameLink, link,
            requireView().findViewById(R.id.tv_agreement_personal_data), 59,
            requireView().findViewById<TextView>(R.id.tv_agreement_personal_data).text.length - 1
        )
    }

    /**
     * Fixed character offsets 54 to 78 within the return information text.
     */
    override fun setReturnPolicyLink(nameLink: String, link: String) {
        setViewLink(
            nameLink, link,
            requireView().findViewById(R.id.tv_return_information),
            54, 78
        )
    }

    /**
     * A null request, or a view that is already destroyed, shows nothing; otherwise the request is
     * passed to the base error dialog.
     */
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null) showErrorDialog(
            false,
            request
        )
    }

    override fun style(): Int {
        return R.style.NewAppTheme
    }
}
