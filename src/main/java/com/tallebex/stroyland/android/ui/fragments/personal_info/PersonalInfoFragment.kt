/*
 * Shows and edits the user's profile data. The fragment builds its toolbar and fields once, asks
 * PersonalInfoPresenter to load the user data, and fills the form in updateUIData when it arrives.
 * Pressing save runs checkValidationEmptyFields, which marks the first empty or invalid required
 * field. updateUserData then packs the form into RequestUpdateUserDataParams and hands it to the
 * presenter, which answers through onUpdateUserDataSuccess or onUpdateUserDataError. The enabled
 * state of radio1, set from the loaded account type, decides whether the company INN and name are
 * checked and sent.
 */
package com.tallebex.stroyland.android.ui.fragments.personal_info

import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.google.android.material.textfield.TextInputLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.authorization.user_data.UserData
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.request.user.RequestUpdateUserDataParams
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache

import com.redmadrobot.inputmask.MaskedTextChangedListener

import io.reactivex.Single

/**
 * Acts as the view for PersonalInfoPresenter and as the back-press handler. Each presenter
 * callback first checks isViewDestroyed, because answers can arrive after the view is gone.
 */
class PersonalInfoFragment : BaseFragment(), BackButtonListener,
    PersonalInfoFragmentContract.ViewInterface {

    /**
     * Created only on the first initialization and null until then, so calls on it use safe calls
     * and are skipped if it was never made.
     */
    private var presenter: PersonalInfoPresenter? = null
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder
    /**
     * Filled in initViews in the order name, email, phone, INN, company name.
     * checkValidationEmptyFields walks this order, so the first failing field in it is the one
     * that gets focus.
     */
    private val listOfEditTexts: ArrayList<EditText> = ArrayList()
    /**
     * True while an update request is open. It is set in updateUserData and cleared by both
     * presenter callbacks, so a second save press in between sends nothing.
     */
    private var isLoading = false
    /**
     * Injected through injectValidationComponent. The phone listener and updateUIData both use it,
     * so it must be set before either runs.
     */
    lateinit var validator: InputValidator
    /**
     * Result of the last checkValidationEmptyFields run; updateUserData sends only when it is
     * true.
     */
    private var isFilled = true
    /**
     * Field that last failed validation; requestFocus moves focus to it.
     */
    private var focusView: View? = null
    /**
     * Updated on every change of the phone text. When it is false, updateUserData sends an empty
     * phone.
     */
    private var isPhoneValid = false
    /**
     * Digits that the mask takes from the phone field, without the fixed 8 and the punctuation.
     */
    private var phoneNumber = ""

    companion object {
        fun newInstance(): PersonalInfoFragment {
            return PersonalInfoFragment()
        }
    }

    override fun layout(): Int {
        return R.layout.fragment_personal_info
    }

    /**
     * Status bar and bottom bar are set on each call. The toolbar, presenter and views are built
     * only on the first call, so listeners are not added twice and user data is loaded once.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(isTransparent = false, isDarkTexts = true)
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
        }
        if (isFirstInitialization) {
            // The holder is lateinit, so it exists only after the first initialization.
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.toolbar))
            toolBarBtnHolder.setTitle(getString(R.string.personal_info_title))
            toolBarBtnHolder.setTopMarginVisibility(true)
            toolBarBtnHolder.setLeftButtonEnable()
            // The left toolbar button hides the keyboard before going back through the activity.
            toolBarBtnHolder.setLeftListener({
                hideKeyboard()
                baseActivity.onBackPressed()
            })
            presenter = PersonalInfoPresenter(this, stroylandApi)
            // initViews runs before loadUserData, so listOfEditTexts and the phone mask exist when
            // the loaded data is written into the fields.
            initViews()
            presenter?.loadUserData()
        }
    }

    /**
     * Lists the cooperation targets. The chosen item's title goes into opt_goal_textview, and
     * updateUserData later reads it from there as optGoal.
     */
    private fun showTargetMenu(view: View) {
        // Создание PopupMenu.
        val popupMenu =
            PopupMenu(baseContext, view)
        // The first item is the placeholder text. Choosing it restores the placeholder, which
        // updateUserData treats as no target chosen and answers with a prompt.
        popupMenu.menu.add(getString(R.string.popup_text_choose_target))
        popupMenu.menu.add("Обеспечение частной бригады")
        popupMenu.menu.add("Строительство и ремонт для себя")
        popupMenu.menu.add("Другое")

        popupMenu.setOnMenuItemClickListener { item ->
            requireView().findViewById<TextView>(R.id.opt_goal_textview).text = item.title
            // Returning true marks the menu click as handled.
            true
        }
        popupMenu.show()

    }

    /**
     * Lets the injector fill lateinit fields such as validator.
     */
    override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
        fragmentComponent.injectPersonalInfoFragment(this)
    }

    /**
     * Writes the loaded data into the form, and does nothing once the view is gone.
     */
    override fun updateUIData(userData: UserData) {
        if (!isViewDestroyed()) {
            // Joins first, last and second name with spaces into one field. With parts A, B and C
            // the field shows "A B C". An empty second name leaves a trailing space, which
            // updateUserData trims on save.
            requireView().findViewById<EditText>(R.id.name_edit_text).setText(
                userData.name + " " + userData.lastName + " " + userData.secondName
            )
            // Empty server values leave the field as it is, so the cached email set in initViews
            // stays.
            if (userData.email.isNotEmpty())
                requireView().findViewById<EditText>(R.id.email_edit_text).setText(userData.email)

            // The phone is passed through validator.normalizeInput before it reaches the masked
            // field.
            if (userData.phone.isNotEmpty())
                requireView().findViewById<EditText>(R.id.phone_edit_text)
                    .setText(validator.normalizeInput(userData.phone))
            requireView().findViewById<CheckBox>(R.id.opt_client_checkbox).isChecked = userData.opt
            // The target card shows only when the opt flag is on and a target was stored.
            // Otherwise it is hidden, even with the box checked.
            if (requireView().findViewById<CheckBox>(R.id.opt_client_checkbox).isChecked && userData.optGoal != null) {
                requireView().findViewById<CardView>(R.id.object_layout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.opt_goal_textview).setText(userData.optGoal)
            } else {
                requireView().findViewById<CardView>(R.id.object_layout).visibility = View.GONE
            }
            // An empty type or "fiz" selects radio0 and disables radio1. Any other type does the
            // reverse and fills the INN and company name. radio1.isEnabled then serves as the
            // company flag in validation and in updateUserData.
            if (userData.type.isEmpty() || userData.type == "fiz") {
                requireView().findViewById<RadioButton>(R.id.radio0).isEnabled = true
                requireView().findViewById<RadioButton>(R.id.radio0).isChecked = true
                requireView().findViewById<RadioButton>(R.id.radio1).isEnabled = false
                requireView().findViewById<RadioButton>(R.id.radio1).isChecked = false
            } else {
                requireView().findViewById<RadioButton>(R.id.radio1).isEnabled = true
                requireView().findViewById<RadioButton>(R.id.radio1).isChecked = true
                requireView().findViewById<RadioButton>(R.id.radio0).isEnabled = false
                requireView().findViewById<RadioButton>(R.id.radio0).isChecked = false
                requireView().findViewById<EditText>(R.id.inn_edit_text).setText(userData.inn)
                requireView().findViewById<EditText>(R.id.name_organization_edit_text).setText(userData.urName)

            }
        }
    }

    /**
     * Clears isLoading so the form can be saved again.
     */
    override fun onUpdateUserDataSuccess() {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage("", "Данные изменены успешно", {})
        }
    }

    /**
     * Shows the presenter's message; errorCode is not used here.
     */
    override fun onUpdateUserDataError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage("Ошибка", errorMessage)
        }
    }


    /**
     * Sets up the fields and listeners. It is called only from the first initialization, so each
     * listener is installed once.
     */
    private fun initViews() {
        listOfEditTexts.add(requireView().findViewById(R.id.name_edit_text))
        listOfEditTexts.add(requireView().findViewById(R.id.email_edit_text))
        listOfEditTexts.add(requireView().findViewById(R.id.phone_edit_text))
        listOfEditTexts.add(requireView().findViewById(R.id.inn_edit_text))
        listOfEditTexts.add(requireView().findViewById(R.id.name_organization_edit_text))

        // Hints are parsed as HTML, so markup in the string resources is rendered in them.
        requireView().findViewById<EditText>(R.id.name_edit_text)
            .hint = Html.fromHtml(getString(R.string.your_name_red_dot))
        requireView().findViewById<EditText>(R.id.email_edit_text).hint =
            Html.fromHtml(getString(R.string.your_email_red_dot))

        /**
         *
         * Форматирование поля номера телефона
         * */
        MaskedTextChangedListener.installOn(requireView().findViewById<EditText>(R.id.phone_edit_text), "8 ([000]) [000]-[00]-[00]", object : MaskedTextChangedListener.ValueListener {
            // Runs on each change of the phone text, including text set by updateUIData.
            override fun onTextChanged(
                maskFilled: Boolean,
                extractedValue: String,
                formattedText: String
            ) {
                // This first pass shows an error only for non-empty text, so a cleared field shows
                // no error.
                if (validator.isValidPhone(formattedText)) {
                    isPhoneValid = true
                    requireView().findViewById<TextInputLayout>(R.id.phone_input_layout).isErrorEnabled = false
                } else {
                    isPhoneValid = false
                    if (formattedText.isNotEmpty()) {
                        requireView().findViewById<TextInputLayout>(R.id.phone_input_layout)
                            .error = getString(R.string.error_invalid_phone)
                        requireView().findViewById<TextInputLayout>(R.id.phone_input_layout)
                            .isErrorEnabled = true
                    } else {
                        requireView().findViewById<TextInputLayout>(R.id.phone_input_layout)
                            .isErrorEnabled = false
                    }


                }
                // This pass runs after the first one and sets isPhoneValid and the error state in
                // each of its branches. Its result is therefore the one left after every change.
                if (formattedText.isNotEmpty() && (formattedText.length > 1) && !validator.isValidPhone(
                        formattedText
                    )
                ) {
                    isPhoneValid = false
                    requireView().findViewById<TextInputLayout>(R.id.phone_input_layout)
                        .error = getString(R.string.error_invalid_phone)
                    requireView().findViewById<TextInputLayout>(R.id.phone_input_layout).isErrorEnabled = true
                } else {
                    isPhoneValid = true
                    requireView().findViewById<TextInputLayout>(R.id.phone_input_layout).isErrorEnabled = false
                }
                // Example: typing 9161234567 shows "8 (916) 123-45-67" and stores "9161234567"
                // here.
                phoneNumber = extractedValue
            }
        })


        requireView().findViewById<EditText>(R.id.inn_edit_text).hint =
            Html.fromHtml(getString(R.string.company_inn_red_dot))
        requireView().findViewById<EditText>(R.id.name_organization_edit_text).hint =
            Html.fromHtml(getString(R.string.company_name_red_dot))

        // Prefills the email from the local cache before the server data is loaded. updateUIData
        // overwrites it only with a non-empty email.
        val userData = PaperCache.instance.getUserData()
        if (userData != null) {
            requireView().findViewById<EditText>(R.id.email_edit_text).setText(userData.email)
        }
        // ThrottledClickListener limits repeated taps, and isLoading blocks resends while a
        // request is open.
        requireView().findViewById<Button>(R.id.save_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                updateUserData()
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.opt_goal_layout).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    showTargetMenu(v)
                }
            })

        /***
         *
         * CardView which contains additional layout with textview for select target
         */
        requireView().findViewById<CheckBox>(R.id.opt_client_checkbox).setOnClickListener {
            // Toggling the box only shows or hides the card. The chosen target text stays and is
            // read again if the box is checked again.
            if (requireView().findViewById<CheckBox>(R.id.opt_client_checkbox).isChecked) {
                requireView().findViewById<CardView>(R.id.object_layout).visibility = View.VISIBLE
            } else {
                requireView().findViewById<CardView>(R.id.object_layout).visibility = View.GONE
            }
        }

    }

    /**
     * Forwarded to the presenter; null-safe because the presenter exists only after the first
     * initialization.
     */
    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * The failed request is passed to the error dialog. Nothing is shown when it is null or when
     * the view is gone.
     */
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null) {
            showErrorDialog(false, request)
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    private fun requestFocus() {
        focusView?.requestFocus()
    }

    /**
     * Walks listOfEditTexts, stops at the first failing field, marks it with an error, focuses it
     * and leaves the result in isFilled. The email field matches no branch, so it is not checked
     * here.
     */
    private fun checkValidationEmptyFields() {
        var isChecked = false
        for (editText in listOfEditTexts) {
            when (editText) {
                // Each branch compares the list element with a fresh findViewById lookup of the
                // same id, which returns the same view instance.
                requireView().findViewById<EditText>(R.id.name_edit_text) -> {
                    isChecked = !requireView().findViewById<EditText>(R.id.name_edit_text).text.toString()
                        .trim().isEmpty()
                    if (!isChecked) {
                        val errorMessage = getString(R.string.error_empty_field)
                        requireView().findViewById<TextInputLayout>(R.id.name_input_layout)
                            .error = errorMessage
                        requireView().findViewById<TextInputLayout>(R.id.name_input_layout)
                            .isErrorEnabled = true
                        focusView = requireView().findViewById<EditText>(R.id.name_edit_text)
                        requestFocus()
                        isFilled = false
                        break
                    } else {
                        requireView().findViewById<TextInputLayout>(R.id.name_input_layout)
                            .isErrorEnabled = false
                        isFilled = true
                        continue
                    }

                }

                // An empty phone counts as filled and shows no error, so it does not block saving;
                // updateUserData then sends an empty phone. Only non-empty invalid text stops the
                // walk.
                requireView().findViewById<EditText>(R.id.phone_edit_text) ->{
                    val inputText = requireView().findViewById<EditText>(R.id.phone_edit_text).text.toString().trim()
                    if (validator.isValidPhone(inputText)) {
                        requireView().findViewById<TextInputLayout>(R.id.phone_input_layout)
                            .isErrorEnabled = false
                        isFilled = true
                    } else {
                        isFilled = false
                        if (inputText.isNotEmpty()) {
                            requireView().findViewById<TextInputLayout>(R.id.phone_input_layout)
                                .error = getString(R.string.error_invalid_phone)
                            requireView().findViewById<TextInputLayout>(R.id.phone_input_layout)
                                .isErrorEnabled = true
                            focusView = requireView().findViewById<EditText>(R.id.phone_edit_text)
                            requestFocus()
                            break
                        } else {
                            requireView().findViewById<TextInputLayout>(R.id.phone_input_layout)
                                .isErrorEnabled = false
                            isFilled = true
                        }


                    }


                }
                // INN and company name are required only when radio1 is enabled, that is for a
                // non-"fiz" account. Otherwise isFilled keeps the value from the earlier fields.
                requireView().findViewById<EditText>(R.id.inn_edit_text) -> {
                    if (requireView().findViewById<RadioButton>(R.id.radio1).isEnabled) {
                        isChecked =
                            !requireView().findViewById<EditText>(R.id.inn_edit_text).text.toString()
                                .trim().isEmpty()
                        if (!isChecked) {
                            val errorMessage = getString(R.string.error_empty_field)
                            requireView().findViewById<TextInputLayout>(R.id.inn_input_layout)
                                .setError(errorMessage)
                            requireView().findViewById<TextInputLayout>(R.id.inn_input_layout)
                                .setErrorEnabled(true)
                            focusView = requireView().findViewById<EditText>(R.id.inn_edit_text)
                            requestFocus()
                            isFilled = false
                            break
                        } else {
                            requireView().findViewById<TextInputLayout>(R.id.inn_input_layout)
                                .setErrorEnabled(false)
                            isFilled = true
                        }
                    }
                }
                requireView().findViewById<EditText>(R.id.name_organization_edit_text) -> {
                    if (requireView().findViewById<RadioButton>(R.id.radio1).isEnabled) {
                        isChecked =
                            !requireView().findViewById<EditText>(R.id.name_organization_edit_text).text.toString()
                                .trim().isEmpty()
                        if (!isChecked) {
                            val errorMessage = getString(R.string.error_empty_field)
                            requireView().findViewById<TextInputLayout>(R.id.name_organization_input_layout)
                                .setError(errorMessage)
                            requireView().findViewById<TextInputLayout>(R.id.name_organization_input_layout)
                                .setErrorEnabled(true)
                            focusView = requireView().findViewById<EditText>(R.id.name_organization_edit_text)
                            requestFocus()
                            isFilled = false
                            break
                        } else {
                            requireView().findViewById<TextInputLayout>(R.id.name_organization_input_layout)
                                .setErrorEnabled(false)
                            isFilled = true

                        }
                    }
                }
            }
            // Stops the walk once any branch has left isFilled false.
            if (!isFilled) break
        }
    }

    /**
     * Validation runs first, so field errors show even when the target prompt below appears
     * instead of a save.
     */
    private fun updateUserData() {
        checkValidationEmptyFields()
        // While the box is checked and the placeholder is still shown, nothing is sent.
        if (requireView().findViewById<CheckBox>(R.id.opt_client_checkbox).isChecked &&
            requireView().findViewById<TextView>(R.id.opt_goal_textview).text == getString(R.string.popup_text_choose_target)) {
            buildAlertMessage("", "Выберите цель сотрудичества")
        } else {
            if (isFilled && !isLoading) {
                isLoading = true
                showProgressDialog()
                hideKeyboard()
                val params = RequestUpdateUserDataParams()
                params.name =
                    requireView().findViewById<EditText>(R.id.name_edit_text).text.toString().trim()
                params.email =
                    requireView().findViewById<EditText>(R.id.email_edit_text).text.toString().trim()

                // the mask's extracted value omits the leading "8"
                val phoneNumberStr: String = if (isPhoneValid)
                    "8${phoneNumber.trim()}" else
                        ""
                params.phone = phoneNumberStr
                // optGoal is set only for a real choice. opt is left unset when the box is
                // unchecked.
                if (requireView().findViewById<CheckBox>(R.id.opt_client_checkbox).isChecked) {
                    params.opt = true
                    val target = requireView().findViewById<TextView>(R.id.opt_goal_textview).text.toString()
                    if (target.isNotEmpty() && target != baseActivity.resources.getString(R.string.popup_text_choose_target)) {
                        params.optGoal = target
                    }
                }
                // Company fields are sent only for the company type chosen in updateUIData.
                if (requireView().findViewById<RadioButton>(R.id.radio1).isEnabled) {
                    params.inn = requireView().findViewById<EditText>(R.id.inn_edit_text)
                        .text.toString().trim()
                    params.urName = requireView().findViewById<EditText>(R.id.name_organization_edit_text)
                        .text.toString().trim()
                }
                // The reply comes back through onUpdateUserDataSuccess or onUpdateUserDataError,
                // which clear isLoading.
                presenter?.updateUserData(params)
            }
        }
    }

    /**
     * Requires the parent fragment to implement RouterProvider. Returning true tells the caller
     * the back press was handled.
     */
    override fun onBackPressed(): Boolean {
        hideKeyboard()
        (parentFragment as RouterProvider).router.exit()
        return true
    }
}
