/*
 * Runs a form for sending a question about an entity. The entity type and an optional entity ID
 * arrive in the fragment arguments. On first initialization the fragment reads those arguments,
 * sets up the toolbar and a QuestionFragmentPresenter, wires the inputs, and asks the presenter
 * for the form's contact types and question themes. The presenter answers through the
 * ViewInterface callbacks, which keep both lists for the two popup menus. Sending runs field
 * validation, requires a picked contact type and theme, then passes a RequestSendMessageParams to
 * the presenter; the isLoading flag blocks overlapping requests until a callback clears it.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_question

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.textfield.TextInputLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.question.get_form.ContactTypeItem
import com.tallebex.stroyland.android.api.response.question.get_form.QuestionThemeItem
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.request.question.send_message.RequestSendMessageParams
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single

class QuestionFragment : BaseFragment(), BackButtonListener, QuestionFragmentContract.ViewInterface {

    companion object {
        val ENTITY_ID = "ENTITY_ID"
        val ENTITY_TYPE = "ENTITY_TYPE"

        // Bundle values are read back as JSON-encoded strings
        fun getEntityIdData(bundle: Bundle?): String? {
            // A missing bundle or key becomes an empty string, and that returns null.
            // getNewInstance never stores an empty ID, so an absent ID and a blank ID read back
            // the same way.
            val jsonData = bundle?.getString(ENTITY_ID) ?: ""
            return if (jsonData.isNotEmpty()) {
                val object_data = object : TypeToken<String>() {
                }.type
                // The stored text is parsed by Gson as a JSON string value, so what comes back
                // depends on Gson reading the raw argument text.
                Gson().fromJson<String>(jsonData, object_data)
            } else {
                null
            }
        }

        /**
         * Same as getEntityIdData, but for the entity type key. initialization and
         * loadFormQuestion treat a null result as "do nothing".
         */
        fun getEntityTypeData(bundle: Bundle?): String? {
            val jsonData = bundle?.getString(ENTITY_TYPE) ?: ""
            return if (jsonData.isNotEmpty()) {
                val object_data = object : TypeToken<String>() {
                }.type
                Gson().fromJson<String>(jsonData, object_data)
            } else {
                null
            }
        }

        /**
         * The type is always stored, but the ID is left out when it is null or empty. Both later
         * reach the request sent by sendReview.
         */
        fun getNewInstance(orderId: String?, type: String): QuestionFragment {
            val fragment = QuestionFragment()
            val bundle = Bundle()
            if (orderId != null && orderId.isNotEmpty())
                bundle.putString(ENTITY_ID, orderId)
            bundle.putString(ENTITY_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set when a form load or send request starts. Cleared only by the four presenter callbacks,
     * so a request that never answers keeps loading and sending blocked.
     */
    private var isLoading: Boolean = false

    /**
     * The field that failed validation last. requestFocus moves input focus here.
     */
    private var focusView: View? = null
    /**
     * Filled once in init() in the order name, email, phone, comment. checkValidationEmptyFields
     * walks the fields in this order and stops at the first failure.
     */
    private val listOfEditTexts = arrayListOf<EditText>()
    /**
     * Result of the last validation pass, read by sendReview right after
     * checkValidationEmptyFields. A full pass always ends at the comment field, which sets it
     * either way, so the value is never left over from an earlier pass.
     */
    private var isFilled = true
    /**
     * Written by the phone mask listener on each edit but not read by the send path, which
     * validates phoneNumber itself.
     */
    private var isPhoneValid = false
    /**
     * Digits taken from the masked phone input without the fixed leading 8. Code that needs the
     * full number puts the 8 back in front.
     */
    private var phoneNumber = ""

    private var presenter: QuestionFragmentPresenter? = null

    private var toolBarBtnHolder: ToolBarRightLeftBtnHolder? = null

    /**
     * Set from the contact popup; null until the user picks a known item. The name of the picked
     * item decides which contact field is checked and sent.
     */
    private var selectedContactType: ContactTypeItem? = null
    private var selectedQuestionType: QuestionThemeItem? = null
    private var entityId: String? = null
    private var entityType: String? = null
    /**
     * Both popups are built on first use and then reused, so their items come from the lists
     * present at that first tap.
     */
    private var popupContactType: PopupMenu? = null
    private var popupThemeType: PopupMenu? = null

    lateinit var validator: InputValidator
    /**
     * Filled only by onLoadFormQuestionSuccess. The popup builders read these, so the form load
     * must succeed before a menu is first opened.
     */
    private lateinit var contactType: ArrayList<ContactTypeItem>
    private lateinit var questionTheme: ArrayList<QuestionThemeItem>

    /**
     * The when matches each list entry by identity against the view found by ID, so it only works
     * while listOfEditTexts holds the same views as the current layout. The email and phone
     * entries are checked only when their contact type is selected; otherwise they leave isFilled
     * as it was.
     */
    private fun checkValidationEmptyFields() {

        for (editText in listOfEditTexts) {

            when (editText) {
                // For a non-empty name: clears the error and moves on. For an empty one: shows the
                // empty-field error, focuses the field and stops the pass.
                requireView().findViewById<EditText>(R.id.name_edit_text) -> {
                    val string = requireView().findViewById<EditText>(R.id.name_edit_text).text.toString().trim()

                    if (string.isNotEmpty()) {
                        isFilled = true
                        requireView().findViewById<TextInputLayout>(R.id.name_input_layout).isErrorEnabled =
                                false
                    } else {

                        val message = getString(R.string.error_empty_field)

                        requireView().findViewById<TextInputLayout>(R.id.name_input_layout).error = message
                        requireView().findViewById<TextInputLayout>(R.id.name_input_layout).isErrorEnabled =
                                true
                        focusView = requireView().findViewById<EditText>(R.id.name_edit_text)
                        requestFocus()
                        isFilled = false
                        break
                    }
                }
                requireView().findViewById<EditText>(R.id.email_edit_text) -> {
                    // Compares the selected contact type name to the literal "E-mail", the same
                    // literal the popup handler and sendReview use.
                    if (selectedContactType?.name == "E-mail") {
                        val emailField = requireView().findViewById<EditText>(R.id.email_edit_text)
                                .text.toString().trim()

                        if (emailField.isNotEmpty() && validator.isValidEmail(
                                emailField
                            )
                        ) {
                            isFilled = true
                            requireView().findViewById<TextInputLayout>(R.id.email_input_layout)
                                .isErrorEnabled = false
                        } else {
                            // An empty field gets the empty-field message. Text that is present
                            // but rejected by the validator gets the invalid-email message.
                            val message = if (emailField.isEmpty())
                                getString(R.string.error_empty_field)
                            else
                                getString(R.string.error_invalid_email)
                            requireView().findViewById<TextInputLayout>(R.id.email_input_layout).error =
                                message
                            requireView().findViewById<TextInputLayout>(R.id.email_input_layout)
                                .isErrorEnabled = true
                            focusView = requireView().findViewById<EditText>(R.id.email_edit_text)
                            requestFocus()
                            isFilled = false
                            break
                        }
                    }
                }
                requireView().findViewById<EditText>(R.id.phone_edit_text) -> {
                    // Runs only when the selected contact type is named "Телефон".
                    if (selectedContactType?.name == "Телефон") {
                        // Rebuilds the full number the mask shows. For example, typing 9161234567
                        // gives phoneNumber "9161234567", and the check runs on "89161234567".
                        val phone = "8${phoneNumber.trim()}"
                        val isValid = validator.isValidPhone(phone)

                        if (!isValid) {

                            isFilled = false
                            val message = when {
                                phone.isEmpty() -> getString(R.string.error_empty_field)
                                phone != AppConstants.priceSeparator -> getString(R.string.error_invalid_phone)
                                else -> getString(R.string.error_empty_field)
                            }

                            requireView().findViewById<TextInputLayout>(R.id.phone_input_layout).error =
                                message
                            requireView().findViewById<TextInputLayout>(R.id.phone_input_layout).isErrorEnabled =
                                true
                            focusView = requireView().findViewById<EditText>(R.id.phone_edit_text)
                            requestFocus()
                            break
                        } else {
                            isFilled = true
                            requireView().findViewById<TextInputLayout>(R.id.phone_input_layout)
                                .isErrorEnabled = false
                        }
                    }
                }
                requireView().findViewById<EditText>(R.id.comment_edit_text) -> {
                    val comment = requireView().findViewById<EditText>(R.id.comment_edit_text)
                        .text.toString().trim()

                    if (comment.isNotEmpty()) {
                        isFilled = true
                        requireView().findViewById<TextInputLayout>(R.id.comment_input_layout)
                            .isErrorEnabled = false
                    } else {
                        val message = getString(R.string.error_empty_field)
                        requireView().findViewById<TextInputLayout>(R.id.comment_input_layout).error = message
                        requireView().findViewById<TextInputLayout>(R.id.comment_input_layout).isErrorEnabled =
                                true
                        focusView = requireView().findViewById<EditText>(R.id.comment_edit_text)
                        requestFocus()
                        isFilled = false
                        break
                    }
                }
            }

            // Backs up the breaks inside the when, so the loop ends as soon as one field has
            // failed.
            if (!isFilled) break
        }
    }

    /**
     * Must run after the view exists, since every lookup here uses requireView(). initialization
     * calls it only on the first initialization, so listOfEditTexts and the listeners are not
     * added twice.
     */
    private fun init() {
        listOfEditTexts.add(requireView().findViewById<EditText>(R.id.name_edit_text))
        listOfEditTexts.add(requireView().findViewById<EditText>(R.id.email_edit_text))
        listOfEditTexts.add(requireView().findViewById<EditText>(R.id.phone_edit_text))
        listOfEditTexts.add(requireView().findViewById<EditText>(R.id.comment_edit_text))

        // The hint strings are rendered as HTML, so markup in these resources, such as a colored
        // required-field mark, is shown as styled text.
        requireView().findViewById<EditText>(R.id.name_edit_text).hint =
                Html.fromHtml(getString(R.string.your_name_red_dot))
        requireView().findViewById<EditText>(R.id.email_edit_text).hint =
                Html.fromHtml(getString(R.string.your_email_red_dot))
        requireView().findViewById<EditText>(R.id.phone_edit_text).hint =
                Html.fromHtml(getString(R.string.your_phone_red_dot))
        requireView().findViewById<EditText>(R.id.comment_edit_text).hint =
                Html.fromHtml(getString(R.string.your_comment_red_dot))
        requireView().findViewById<TextView>(R.id.communication_textview).text =
                Html.fromHtml(getString(R.string.type_communication_red_dot))
        requireView().findViewById<TextView>(R.id.theme_textview).text =
                Html.fromHtml(getString(R.string.theme_question_red_dot))

        // Uses the inputmask library. Bracketed slots take digits, and the 8 and the punctuation
        // are fixed. extractedValue holds only the slot digits, while formattedText is the text as
        // shown.
        com.redmadrobot.inputmask.MaskedTextChangedListener.installOn(
            requireView().findViewById<EditText>(R.id.phone_edit_text), "8 ([000]) [000]-[00]-[00]",
            object : com.redmadrobot.inputmask.MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedText: String
                ) {
                    // Shows an error live while the user types. Empty text counts as valid here,
                    // so clearing the field removes the error.
                    if (formattedText.isNotEmpty() && !validator.isValidPhone(formattedText)) {
                        isPhoneValid = false
                        val message = when {
                            formattedText.isNotEmpty() && formattedText != AppConstants.priceSeparator -> getString(
                                R.string.error_invalid_phone
                            )
                            else -> getString(R.string.error_empty_field)
                        }

                        requireView().findViewById<TextInputLayout>(R.id.phone_input_layout).error = message
                        requireView().findViewById<TextInputLayout>(R.id.phone_input_layout).isErrorEnabled =
                                true
                    } else {
                        isPhoneValid = true
                        requireView().findViewById<TextInputLayout>(R.id.phone_input_layout).isErrorEnabled =
                                false
                    }

                    // Kept after validation, so the send path always sees the latest digits, even
                    // when they are invalid.
                    phoneNumber = extractedValue
                }
            }
        )

        // Prefill the contact fields from the stored user data
        val paperCache = PaperCache.instance
        // Prefills only non-empty stored values. The name is built by joining first, second and
        // last name with spaces.
        if (paperCache.hasUser()) {
            val userData = paperCache.userData

            if (userData.name.isNotEmpty() || userData.secondName.isNotEmpty() || userData.lastName.isNotEmpty())
                requireView().findViewById<EditText>(R.id.name_edit_text)
                    .setText("${userData.name} ${userData.secondName} ${userData.lastName}")
            if (userData.email.isNotEmpty())
                requireView().findViewById<EditText>(R.id.email_edit_text).setText(userData.email)
            if (userData.phone.isNotEmpty())
                requireView().findViewById<EditText>(R.id.phone_edit_text).setText(userData.phone)
        }

        // Both contact inputs start hidden. Picking an item in the contact popup reveals one of
        // them.
        requireView().findViewById<TextInputLayout>(R.id.email_input_layout).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(R.id.phone_input_layout).visibility = View.GONE

        requireView().findViewById<Button>(R.id.send_button).setOnClickListener {
            sendReview()
        }

        // ThrottledClickListener passes the tap to performClick. Both popups open through it,
        // before any contact type or theme is selected.
        requireView().findViewById<RelativeLayout>(R.id.communication_layout).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(view: View) {
                showContactTypeMenu(view, true)
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.theme_layout).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(view: View) {
                showThemeMenu(view, true)
            }
        })
    }

    /**
     * Needs a non-null entity type. Returns early if a request is already running. The result
     * arrives in onLoadFormQuestionSuccess or onLoadFormQuestionError, which close the progress
     * dialog.
     */
    private fun loadFormQuestion() {
        val entityTypeNonNull = entityType

        if (entityTypeNonNull == null || isLoading) return

        isLoading = true
        showProgressDialog()

        presenter?.loadFormQuestion(entityTypeNonNull)
    }

    /**
     * Does nothing until a validation failure has set focusView.
     */
    private fun requestFocus() {
        if (focusView != null) {
            focusView!!.requestFocus()
        }
    }

    /**
     * Checks run in this order: field validation, contact type choice, theme choice, the loading
     * guard, then a non-empty entity type. Each failure returns before isLoading is set, so
     * nothing needs resetting.
     */
    private fun sendReview() {
        checkValidationEmptyFields()

        if (!isFilled) return

        if (selectedContactType == null) {
            buildAlertMessage(
                "",
                "Выберите предпочтительный способ связи"
            )
            return
        }

        if (selectedQuestionType == null) {
            buildAlertMessage(
                "",
                "Выберите тему обращения"
            )
            return
        }

        // Blocks a second send while one is running, and also while the form is still loading.
        if (isLoading) return

        val entityTypeNonNull = entityType

        if (entityTypeNonNull == null || entityTypeNonNull.isEmpty()) return

        isLoading = true
        hideKeyboard()

        val params = RequestSendMessageParams()

        // Optional values are copied only when present, so the request keeps its own defaults for
        // a missing entity ID.
        entityType?.let { params.formType = it }
        params.name = requireView().findViewById<EditText>(R.id.name_edit_text).text.toString().trim()
        params.questionTheme = selectedQuestionType?.id ?: ""
        // A null contact type cannot reach this point because of the earlier check. The fallback 0
        // only satisfies the nullable type.
        params.contactType = selectedContactType?.id ?: 0
        params.message = requireView().findViewById<EditText>(R.id.comment_edit_text).text.toString().trim()
        entityId?.let { params.entityId = it }

        // The contact value is chosen by the contact type name. Any other name leaves
        // params.contact unset. The phone branch adds the same leading 8 as validation does.
        if (selectedContactType?.name?.isNotEmpty() == true && selectedContactType?.name == "E-mail") {
            params.contact =
                requireView().findViewById<EditText>(R.id.email_edit_text).text.toString().trim()
        } else if (selectedContactType?.name?.isNotEmpty() == true && selectedContactType?.name == "Телефон") {
            params.contact = "8${phoneNumber.trim()}"
        }

        showProgressDialog()

        // The answer arrives in onSendMessageSuccess or onSendMessageError, which clear isLoading.
        presenter?.sendMessage(params)
    }

    /**
     * The show flag separates building the menu from displaying it. Both callers pass true.
     */
    private fun showContactTypeMenu(v: View, show: Boolean) {
        if (popupContactType == null) {
            val popup = PopupMenu(baseContext, v)
            popupContactType = popup

            for (contactTypeItem in contactType) {
                popup.menu.add(contactTypeItem.name)
            }

            // Picking "E-mail" or "Телефон" shows only the matching input. It fills that input
            // from the stored user when the input is empty, and stores the matching item from
            // contactType. Any other title clears the selection but still shows the title as the
            // label.
            popup.setOnMenuItemClickListener { item ->

                when {
                    item.title == "E-mail" -> {
                        requireView().findViewById<TextInputLayout>(R.id.email_input_layout).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextInputLayout>(R.id.phone_input_layout).visibility =
                            View.GONE

                        val paperCache = PaperCache.instance
                        if (paperCache.hasUser()) {

                            if (requireView().findViewById<EditText>(R.id.email_edit_text).text.isEmpty()) {

                                val userData = paperCache.userData

                                if (userData != null && userData.email.isNotEmpty())
                                    requireView().findViewById<EditText>(R.id.email_edit_text)
                                        .setText(userData.email)
                            }
                        }
                        // The item is looked up by title, so if two items share a name, find
                        // returns the first one.
                        selectedContactType =
                            contactType.find { it.name == item.title }
                    }
                    item.title == "Телефон" -> {
                        requireView().findViewById<TextInputLayout>(R.id.email_input_layout).visibility =
                            View.GONE
                        requireView().findViewById<TextInputLayout>(R.id.phone_input_layout).visibility =
                            View.VISIBLE

                        val paperCache = PaperCache.instance
                        if (paperCache.hasUser()) {

                            if (requireView().findViewById<EditText>(R.id.phone_edit_text).text.isEmpty()) {

                                val userData = paperCache.userData

                                if (userData != null && userData.phone.isNotEmpty())
                                    requireView().findViewById<EditText>(R.id.phone_edit_text)
                                        .setText(userData.phone)
                            }
                        }

                        selectedContactType =
                            contactType.find { it.name == item.title }
                    }
                    else -> selectedContactType = null
                }

                // The tapped title replaces the label text set in init(). The earlier HTML
                // formatting of that label is lost.
                requireView().findViewById<TextView>(R.id.communication_textview).text = item.title
                true
            }
        }

        if (show) {
            popupContactType?.show()
        }
    }

    /**
     * Built like the contact menu. The theme's id goes into params.questionTheme when the form is
     * sent.
     */
    private fun showThemeMenu(v: View, show: Boolean) {
        if (popupThemeType == null) {
            val popup = PopupMenu(baseContext, v)
            popupThemeType = popup

            for (type in questionTheme) {
                popup.menu.add(type.name)
            }

            // An item with no matching name leaves selectedQuestionType null, and sendReview then
            // asks for a theme.
            popup.setOnMenuItemClickListener { item ->

                selectedQuestionType =
                    questionTheme.find { it.name == item.title }

                requireView().findViewById<TextView>(R.id.theme_textview).text = item.title
                true
            }
        }

        if (show) {
            popupThemeType?.show()
        }
    }

    /**
     * Each view callback returns early once the view is gone, so a late presenter answer never
     * touches a destroyed layout.
     */
    override fun hideEmptyFragment() {
        if (isViewDestroyed()) return

        requireView().findViewById<Button>(R.id.send_button).visibility = View.VISIBLE
        requireView().findViewById<NestedScrollView>(R.id.question_main_layout).visibility = View.VISIBLE
    }

    override fun hideErrorFragment() {
        if (isViewDestroyed()) return
        hideErrorDialog()
    }

    /**
     * The status bar and bottom bar settings run on every call. The steps below run only on the
     * first initialization, and their order matters: arguments are read first, then the presenter
     * is made, init() wires the views, and loadFormQuestion needs both entityType and the
     * presenter.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {

        baseActivity.setTransparentStatusBar(false, true)

        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
        }

        if (!isFirstInitialization) {
            return
        }

        val arguments = this.arguments
        if (arguments != null) {
            entityId =
                getEntityIdData(
                    arguments
                )
            entityType =
                getEntityTypeData(
                    arguments
                )
        }

        // initialization toolBar
        toolBarBtnHolder =
            ToolBarRightLeftBtnHolder(
                requireView().findViewById(R.id.toolbar)
            )
        toolBarBtnHolder?.setTopMarginVisibility(true)
        toolBarBtnHolder?.setTitle(getString(R.string.new_question))
        toolBarBtnHolder?.setLeftButtonEnable()
        toolBarBtnHolder?.setLeftListener { baseActivity.onBackPressed() }

        // stroylandApi comes from BaseFragment and is handed to the presenter, which makes the
        // network calls.
        val api = stroylandApi

        presenter = QuestionFragmentPresenter(
            this,
            api
        )

        init()

        loadFormQuestion()
    }

    override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
        fragmentComponent.injectQuestionFragment(this)
    }

    override fun layout(): Int {
        return R.layout.fragment_question
    }

    /**
     * Always consumes the back press and leaves through the parent fragment's router. The cast
     * assumes the parent implements RouterProvider.
     */
    override fun onBackPressed(): Boolean {
        hideKeyboard()
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    /**
     * Closes the progress dialog and clears the loading flag without showing a message. The menus
     * then have no data.
     */
    override fun onLoadFormQuestionError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) return
        hideProgressDialog()
        isLoading = false
    }

    /**
     * Stores the lists that the contact and theme popups are built from when first opened.
     */
    override fun onLoadFormQuestionSuccess(
        contactType: ArrayList<ContactTypeItem>,
        questionTheme: ArrayList<QuestionThemeItem>
    ) {
        if (isViewDestroyed()) return

        this.contactType = contactType
        this.questionTheme = questionTheme

        hideProgressDialog()
        isLoading = false
    }

    /**
     * Shows the presenter's message in an alert after clearing the loading state, so the user can
     * correct the form and send again.
     */
    override fun onSendMessageError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) return
        hideProgressDialog()
        isLoading = false

        buildAlertMessage("", errorMessage)
    }

    /**
     * The alert's callback leaves the screen through the activity's back handling once the user
     * dismisses it.
     */
    override fun onSendMessageSuccess() {
        if (isViewDestroyed()) return
        hideProgressDialog()
        isLoading = false

        buildAlertMessage(
            "",
            "Ваше сообщение отправлено успешно"
        ) {
            baseActivity.onBackPressed()
        }
    }

    /**
     * Lets the presenter drop its reference to this view when the base fragment detaches it.
     */
    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * Points the ViewInterface methods to the BaseFragment versions, since both supertypes declare
     * these names.
     */
    override fun showProgressDialog() = super<BaseFragment>.showProgressDialog()

    override fun hideProgressDialog() = super<BaseFragment>.hideProgressDialog()

    /**
     * Hides the form and the send button. hideEmptyFragment shows them again.
     */
    override fun showEmptyFragment() {
        if (isViewDestroyed()) return

        requireView().findViewById<Button>(R.id.send_button).visibility = View.GONE
        requireView().findViewById<NestedScrollView>(R.id.question_main_layout).visibility = View.GONE
    }

    /**
     * Ignores a null request, and ignores errors after the view is destroyed. Otherwise the base
     * error dialog gets the failed Single.
     */
    override fun <T : Any?> showError(request: Single<T>?) {
        if (isViewDestroyed() || request == null) return
        showErrorDialog(false, request)
    }
}
