/*
 * Lets a user edit club card personal data and confirm the change with an SMS code. On first
 * initialization the fragment wires the form, then asks ClubCardPersonalDataPresenter for the
 * saved questionnaire and fills the fields from it. The save button validates the required fields
 * and the consent checkbox, copies the form into a RequestQuestionnaireSaveParams and asks the
 * presenter to send an SMS; a successful send swaps the form for the code entry layout and starts
 * a countdown. The accept button sends the same params with the code, and the presenter answers
 * through the ViewInterface callbacks. The isLoading flag is set before each load, SMS or save
 * request and cleared in its callbacks, so a new one is not started while one is pending.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.edit

import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.google.android.material.textfield.TextInputLayout
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.club_card.questionnaire.save.QuestionnaireSaveData
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.save.RequestQuestionnaireSaveParams
import com.tallebex.stroyland.android.ui.models.ui.UiClubCardPersonalData
import com.tallebex.stroyland.android.utils.DateUtils
import com.tallebex.stroyland.android.utils.ThrottledClickListener

import com.redmadrobot.inputmask.MaskedTextChangedListener

import io.reactivex.Single

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Implements the presenter's view contract for the result callbacks and BackButtonListener so the
 * host can route back presses here.
 */
class ClubCardPersonalDataFragment: BaseFragment(), ClubCardPersonalDataContract.ViewInterface, BackButtonListener {

    companion object {
        /**
         * Creates the fragment with no arguments; all data comes from the presenter once the view
         * exists.
         */
        fun newInstance() = ClubCardPersonalDataFragment()
    }

    /**
     * Countdown length in seconds: startTimer takes this many one-second ticks before the resend
     * link appears.
     */
    private val timerLoadingTime = 180L
    /**
     * Required fields that checkValidationEmptyFields checks, in the order initView adds them.
     */
    private val listOfEditTexts: ArrayList<EditText> = ArrayList()
    /**
     * Field that failed validation last; requestFocus moves input focus to it.
     */
    private var focusView: View?=null
    /**
     * Result of the last required-field check; the save handler reads it right after
     * checkValidationEmptyFields.
     */
    private var isFilled: Boolean = true
    /**
     * Subscription of the running countdown, disposed before a new one starts and when saving
     * fails.
     */
    private var timerDisposable: Disposable?= null
    /**
     * Becomes true only when the countdown finishes and false after one resend, so the resend link
     * sends at most one SMS per countdown.
     */
    private var isHyperTextClickable: Boolean = false

    /**
     * Request body built lazily by getRegistrationData and reused for the SMS request and for the
     * final save, which adds the SMS code to it.
     */
    private var personalData: RequestQuestionnaireSaveParams ?= null
    /**
     * Last Calendar chosen in the date dialog.
     */
    private var selectedDeliveryDate: Calendar?=null

    //Вызывается после успешного обновления данных пользователя
    var onDataUpdateSuccess: () -> Unit = {}

    /**
     * Guards loadClubCardData, sendQuestionnaireSMS and sendRegistrationData against starting
     * while a previous request is pending; the presenter callbacks reset it.
     */
    private var isLoading: Boolean = false
    @Inject
    lateinit var validator: InputValidator

    /**
     * Created in initialization and null until then; the ?. calls skip their work while it is
     * null.
     */
    private var presenter: ClubCardPersonalDataPresenter? = null

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder


    override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
        fragmentComponent.injectClubCardPersonalDataFragment( this)
    }

    override fun layout(): Int = R.layout.fragment_club_card_personal_data


    /**
     * Status bar and bottom bar settings are applied on every call, while the toolbar, presenter,
     * listeners and data load run only on the first initialization, so listOfEditTexts is not
     * filled twice and the questionnaire is loaded once.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        if (baseActivity is ActivityBottomBarInterface) (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
        if (isFirstInitialization) {
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById<View>(R.id.club_card_registration_toolbar))
            toolBarBtnHolder.setTopMarginVisibility(true)
            toolBarBtnHolder.setTitle(getString(R.string.update_personal_data))
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener { baseActivity.onBackPressed() }

            // The presenter is created before loadClubCardData, which calls into it; with a null
            // presenter the load would do nothing while isLoading stayed true.
            presenter = ClubCardPersonalDataPresenter(this, stroylandApi)
            initView()
            loadClubCardData()
        }
    }

    /**
     * Closes this screen through the parent's router and returns true to mark the press as
     * handled; the parent fragment has to implement RouterProvider, otherwise the cast throws
     * ClassCastException.
     */
    override fun onBackPressed(): Boolean {
        val parentFragment = parentFragment as RouterProvider
        parentFragment.router.exit()
        return true
    }

    // Проверка на пустые поля
    private fun checkValidationEmptyFields() {

        // Walks listOfEditTexts in order (phone, name, surname, birth date) and stops at the first
        // field that fails, showing its error, focusing it and leaving isFilled false; each
        // passing field clears its error and sets isFilled true. With an empty name and an empty
        // date, only the name error is shown.
        for (field in listOfEditTexts) {
            // The when compares each list entry with the view found by id, which matches because
            // the list holds those same views; the patronym field is not in the list and is not
            // checked.
            when(field) {
                // Phone fails when empty or rejected by validator.isValidPhone; the message tells
                // the two apart, empty text giving error_empty_field and non-empty text the
                // validator rejects giving error_invalid_phone.
                requireView().findViewById<EditText>(R.id.club_card_reg_phone_edittext) -> {
                    with(requireView().findViewById<EditText>(R.id.club_card_reg_phone_edittext).text.toString().trim()){
                        if (this.isEmpty() || !validator.isValidPhone(this)) {
                            val error  = if(this.isEmpty()) getString(R.string.error_empty_field) else getString(R.string.error_invalid_phone)
                            requireView().findViewById<TextInputLayout>(R.id.club_card_reg_phone_input_layout).error = error
                            requireView().findViewById<TextInputLayout>(R.id.club_card_reg_phone_input_layout).isErrorEnabled = true
                            focusView = requireView().findViewById<EditText>(R.id.club_card_reg_phone_edittext)
                            requestFocus()
                            // This return leaves the whole method, so fields after the failing one
                            // keep whatever error state they had.
                            isFilled = false
                            return
                        }
                        else{
                            isFilled = true
                            requireView().findViewById<TextInputLayout>(R.id.club_card_reg_phone_input_layout).isErrorEnabled = false
                        }

                    }
                }
                requireView().findViewById<EditText>(R.id.club_card_reg_name_edittext) -> {
                    with(requireView().findViewById<EditText>(R.id.club_card_reg_name_edittext).text.toString().trim()){
                        if (this.isEmpty()) {
                            val error = getString(R.string.error_empty_field)
                            requireView().findViewById<TextInputLayout>(R.id.club_card_reg_name_input_layout).error = error
                            requireView().findViewById<TextInputLayout>(R.id.club_card_reg_name_input_layout).isErrorEnabled = true
                            focusView = requireView().findViewById<EditText>(R.id.club_card_reg_name_edittext)
                            requestFocus()
                            isFilled = false
                            return
                        }
                        else{
                            isFilled = true
                            requireView().findViewById<TextInputLayout>(R.id.club_card_reg_name_input_layout).isErrorEnabled = false

                        }

                    }
                }

                requireView().findViewById<EditText>(R.id.club_card_reg_surname_name_edittext) -> {
                with(requireView().findViewById<EditText>(R.id.club_card_reg_surname_name_edittext).text.toString().trim()){
                    if (this.isEmpty()) {
                        val error = getString(R.string.error_empty_field)
                        requireView().findViewById<TextInputLayout>(R.id.club_card_reg_surname_name_input_layout).error = error
                        requireView().findViewById<TextInputLayout>(R.id.club_card_reg_surname_name_input_layout).isErrorEnabled = true
                        focusView = requireView().findViewById<EditText>(R.id.club_card_reg_surname_name_edittext)
                        requestFocus()
                        isFilled = false
                        return
                    }
                    else{
                        isFilled = true
                        requireView().findViewById<TextInputLayout>(R.id.club_card_reg_surname_name_input_layout).isErrorEnabled = false

                    }

                }
            }
                requireView().findViewById<EditText>(R.id.club_card_reg_date_edittext) -> {
                    with(requireView().findViewById<EditText>(R.id.club_card_reg_date_edittext).text.toString().trim()){
                        if (this.isEmpty()) {
                            val error = getString(R.string.error_empty_field)
                            requireView().findViewById<TextInputLayout>(R.id.club_card_reg_date_input_layout).error = error
                            requireView().findViewById<TextInputLayout>(R.id.club_card_reg_date_input_layout).isErrorEnabled = true
                            focusView = requireView().findViewById<EditText>(R.id.club_card_reg_date_edittext)
                            requestFocus()
                            isFilled = false
                            return
                        }
                        else{
                            isFilled = true
                            requireView().findViewById<TextInputLayout>(R.id.club_card_reg_date_input_layout).isErrorEnabled = false

                        }

                    }
                }

            }
            if(!isFilled)return

        }

    }

    //Проверка sms кода
    private fun checkValidationSMSField(): Boolean {
        // Returns false when the SMS code is empty or rejected by validator.isValidPassword,
        // showing the matching error and focusing the code field; a valid code clears the error.
        var flag = true
        with(requireView().findViewById<EditText>(R.id.card_personal_data_sms_edit_text).text.toString().trim()) {
            if (isEmpty() || !validator.isValidPassword(this)) {
                val error  = if(isEmpty()) getString(R.string.error_empty_field) else getString(R.string.error_invalid_sms_code)
                requireView().findViewById<TextInputLayout>(R.id.card_personal_data_sms_input_layout).error = error
                requireView().findViewById<TextInputLayout>(R.id.card_personal_data_sms_input_layout).isErrorEnabled = true
                focusView = requireView().findViewById<EditText>(R.id.card_personal_data_sms_edit_text)
                focusView?.requestFocus()
                flag = false

            }
            else{
                requireView().findViewById<TextInputLayout>(R.id.card_personal_data_sms_input_layout).isErrorEnabled = false
            }

        }
        return flag
    }

    //Заполнение объекта данными и проверка валидности
    private fun getRegistrationData() {
        // The params object is created once and then overwritten field by field, so it keeps the
        // SMS code from an earlier attempt until sendRegistrationData replaces it.
        if (personalData == null){
            personalData = RequestQuestionnaireSaveParams()
        }

            val correctPhone = requireView().findViewById<EditText>(R.id.club_card_reg_phone_edittext).text.toString().trim()
            // Fields are copied only for a valid phone, which the save handler has already checked
            // in checkValidationEmptyFields; the phone goes through validator.formatPhone while
            // the other texts are copied untrimmed.
            if (validator.isValidPhone(correctPhone)) {
                personalData?.phone = validator.formatPhone(correctPhone)
                personalData?.name = requireView().findViewById<EditText>(R.id.club_card_reg_name_edittext).text.toString()
                personalData?. family = requireView().findViewById<EditText>(R.id.club_card_reg_surname_name_edittext).text.toString()
                personalData?.patronym = requireView().findViewById<EditText>(R.id.club_card_reg_lastname_edittext).text.toString()
                personalData?.birthDate = requireView().findViewById<EditText>(R.id.club_card_reg_date_edittext).text.toString()
                // A checked first radio button maps to "M", any other state to "W";
                // updateViewsWithData applies the reverse mapping.
                personalData?.sex = if(requireView().findViewById<RadioButton>(R.id.delivery_radio1).isChecked) "M" else "W"
                // Both flags are sent as true; the save handler checks the consent checkbox before
                // this method runs.
                personalData?.autoAttach = true
                personalData?.processingPersonalData = true
            }

    }

    //Инициализация View
    private fun initView(){
        // The order of these adds sets the order in which checkValidationEmptyFields reports
        // errors.
        listOfEditTexts.add(requireView().findViewById<EditText>(R.id.club_card_reg_phone_edittext))
        listOfEditTexts.add(requireView().findViewById<EditText>(R.id.club_card_reg_name_edittext))
        listOfEditTexts.add(requireView().findViewById<EditText>(R.id.club_card_reg_surname_name_edittext))
        listOfEditTexts.add(requireView().findViewById<EditText>(R.id.club_card_reg_date_edittext))
        // These string resources are parsed as HTML so their markup renders in the labels; the
        // patronym label below is set as plain text.
        requireView().findViewById<TextView>(R.id.club_personal_data_phone_placeholder_txt).text = Html.fromHtml(getString(R.string.your_phone_red_dot))
        requireView().findViewById<TextView>(R.id.club_personal_data_name_placeholder_txt).text = Html.fromHtml(getString(R.string.name_red_dot))
        requireView().findViewById<TextView>(R.id.club_personal_data_surname_placeholder_txt).text = Html.fromHtml(getString(R.string.surname_red_dot))
        requireView().findViewById<TextView>(R.id.club_personal_data_date_placeholder_txt).text = Html.fromHtml(getString(R.string.date_of_birth_red_dot))
        requireView().findViewById<TextView>(R.id.club_personal_data_family_placeholder_txt).text = getString(R.string.last_name)

        requireView().findViewById<EditText>(R.id.club_card_reg_date_edittext).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                openDateDialog()
            }
        })

        // Save flow: required fields, then the consent checkbox, then build params and request an
        // SMS for the formatted phone; a null phone skips the request.
        requireView().findViewById<Button>(R.id.club_personal_data_save_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                checkValidationEmptyFields()
                if (isFilled) {
                    if(requireView().findViewById<CheckBox>(R.id.club_card_agree_checkbox).isChecked) {
                        getRegistrationData()
                        personalData?.phone?.let { it1 -> sendQuestionnaireSMS(it1) }
                    }
                    else {
                        // Missing consent shows an alert with an empty title and sends nothing.
                        buildAlertMessage("", "Подтвердите обработку персональных данных")
                    }
                }
            }
        })

        // The mask keeps its fixed characters and fills each [0] slot with one digit; the value
        // listener does nothing, so validation reads the formatted text straight from the field.
        MaskedTextChangedListener.installOn(requireView().findViewById<EditText>(R.id.club_card_reg_phone_edittext), "8 ([000]) [000]-[00]-[00]", object : MaskedTextChangedListener.ValueListener {
            override fun onTextChanged(
                maskFilled: Boolean,
                extractedValue: String,
                formattedText: String
            ) {
            }
        })


        // Shown only in SMS mode (see setViewsVisible); sends the params together with the entered
        // code.
        requireView().findViewById<Button>(R.id.club_personal_data_accept_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                sendRegistrationData()
            }
        })



        // Resend link: hides its own layout at once, then onSmsResendClicked sends only if the
        // countdown has finished.
        baseActivity.setHyperLink(requireView().findViewById<TextView>(R.id.repeat_send), R.string.send_again) {
            requireView().findViewById<LinearLayout>(R.id.code_again_layout).visibility = View.GONE
            onSmsResendClicked()
        }

    }

    //Загрузка данных
    private fun loadClubCardData() {
        // isLoading stays true until onLoadQuestionnaireDataSuccess or onLoadQuestionnaireDatError
        // resets it.
        if (!isLoading) {
            isLoading = true
            presenter?.loadQuestionnaireData()
        }
    }

    //Повторная отправка SMS-кода
    private fun onSmsResendClicked() {
        // Clearing the flag after sending makes a second tap before the next countdown ends do
        // nothing.
        if (isHyperTextClickable) {
            personalData?.phone?.let { it1 -> sendQuestionnaireSMS(it1) }
            isHyperTextClickable = false
        }
    }

    // Запрос SMS-кода для подтверждения анкеты
    private fun sendQuestionnaireSMS(phone: String) {
        // Shows the progress dialog and hides the keyboard before the presenter call;
        // onQuestionnaireSMSError hides the dialog again.
        if (!isLoading) {
            isLoading = true
            showProgressDialog()
            hideKeyboard()
            presenter?.questionnaireSMS(phone)

        }
    }

    //Отправка данных
    private fun sendRegistrationData() {
        // The SMS code is checked before isLoading is set, so an invalid code shows its error
        // without blocking later taps; while personalData is null nothing is sent.
        if (!isLoading && checkValidationSMSField()) {
            personalData?.let { it ->
                isLoading = true
                showProgressDialog()
                hideKeyboard()
                // The code is written into the shared params object right before sending,
                // replacing any earlier code.
                it.smsCode = requireView().findViewById<EditText>(R.id.card_personal_data_sms_edit_text).text.toString().trim()

                presenter?.editPersonalData(it)

            }


        }
    }

    /**
     * On success the countdown starts and the layout switches to SMS entry; a false result shows
     * error_unexpected and leaves the form as it is. In both cases isLoading is reset so the user
     * can retry.
     */
    override fun onQuestionnaireSMSSuccess(success: Boolean) {
        if (!isViewDestroyed()) {
            if (success){
                startTimer()
            }
            else{
                val error = resources.getString(R.string.error_unexpected)
                buildAlertMessage("", error)
            }
            isLoading = false
        }
    }

    /**
     * Resets isLoading and hides the progress dialog; errorMessage and errorCode are not shown
     * here.
     */
    override fun onQuestionnaireSMSError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
        }
    }

    /**
     * showEmptyLayout(false) hides the progress bar and shows the form before the fields are
     * filled.
     */
    override fun onLoadQuestionnaireDataSuccess(personalData: UiClubCardPersonalData) {
        if(!isViewDestroyed()) {
            showEmptyLayout(false)
            updateViewsWithData(personalData)
            isLoading = false
        }
    }

    /**
     * Resets isLoading so loadClubCardData could start again; the error details are not shown
     * here.
     */
    override fun onLoadQuestionnaireDatError(errorMessage: String, errorCode: Int) {
        if(!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
        }
    }

    /**
     * The birth date goes through DateUtils.normalizeDate before display, and that displayed text
     * is what getRegistrationData later sends as birthDate. Sex "M" checks the first radio button,
     * any other value the second.
     */
    private fun updateViewsWithData(personalData: UiClubCardPersonalData) {
        requireView().findViewById<EditText>(R.id.club_card_reg_phone_edittext).setText(personalData.phone)
        requireView().findViewById<EditText>(R.id.club_card_reg_name_edittext).setText(personalData.name)
        requireView().findViewById<EditText>(R.id.club_card_reg_surname_name_edittext).setText(personalData.family)
        requireView().findViewById<EditText>(R.id.club_card_reg_lastname_edittext).setText(personalData.patronym)
        requireView().findViewById<EditText>(R.id.club_card_reg_date_edittext).setText(DateUtils.normalizeDate(personalData.birthDate))
        if(personalData.sex=="M"){
            requireView().findViewById<RadioButton>(R.id.delivery_radio1).isChecked = true
            requireView().findViewById<RadioButton>(R.id.delivery_radio2).isChecked = false
        }
        else{
            requireView().findViewById<RadioButton>(R.id.delivery_radio1).isChecked = false
            requireView().findViewById<RadioButton>(R.id.delivery_radio2).isChecked = true

        }
    }

    /**
     * Clears the code field and shows a confirmation; onDataUpdateSuccess and leaving the screen
     * happen in the callback given to buildAlertMessage, not immediately.
     */
    override fun onEditPersonalDataSuccess(response: QuestionnaireSaveData) {
        if (!isViewDestroyed()) {
            requireView().findViewById<EditText>(R.id.card_personal_data_sms_edit_text).setText("")
            val title = ""
            val message = "Данные сохранены успешно"
            this.buildAlertMessage(title, message) {
                onDataUpdateSuccess()
                baseActivity.onBackPressed()
            }
            isLoading = false
        }
    }

    /**
     * Stops the countdown, clears the entered code and returns to the main form so the user can
     * edit and request a new SMS; the server message is shown as is.
     */
    override fun onEditPersonalDataError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            isLoading = false
            timerDisposable?.dispose()
            requireView().findViewById<EditText>(R.id.card_personal_data_sms_edit_text).setText("")
            setViewsVisible(true)
            this.buildAlertMessage("", errorMessage)
        }
    }

    //Выбор даты
    private fun openDateDialog() {
        // Calendar months are zero based, so 0 here is January; set leaves the milliseconds of the
        // current time in place. The latest selectable date is the current moment.
        val min = Calendar.getInstance().apply { set(1950, 0, 1, 0, 0, 0) }.timeInMillis
        val max = Calendar.getInstance().timeInMillis
        // The picker opens on the date parsed from the field; the callback stores the Calendar,
        // writes it back with formatShortDate and closes the picker.
        DateUtils.showDatePicker(
            min,
            max,
            baseActivity,
            DateUtils.parseToCalendar(requireView().findViewById<EditText>(R.id.club_card_reg_date_edittext).text.toString())
        ) { newDate, picker ->
            selectedDeliveryDate = newDate
            requireView().findViewById<EditText>(R.id.club_card_reg_date_edittext).setText(DateUtils.formatShortDate(newDate))
            picker.dismiss()

        }
    }

    /**
     * Forwards a failed request to the base error dialog with false as its first argument; a null
     * request shows nothing.
     */
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed()) {
            if (request != null) {
            showErrorDialog(false, request)
        }
        }
    }
    /**
     * Hides the loading spinner in both cases; true shows the empty text, false shows the scroll
     * content and the button bar.
     */
    override fun showEmptyLayout(isEmpty: Boolean) {
        if(!isViewDestroyed()) {
            requireView().findViewById<ProgressBar>(R.id.card_personal_data_progress_bar).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.card_personal_data_empty_txt).visibility =
                if (isEmpty) View.VISIBLE else View.GONE
            requireView().findViewById<NestedScrollView>(R.id.card_personal_data_nestedscroll).visibility =
                if (isEmpty) View.GONE else View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.club_personal_data_button_layout).visibility =
                if (isEmpty) View.GONE else View.VISIBLE
        }
    }

    override fun hideErrorFragment() {
        if(!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    override fun hideProgressDialog() {
        super<BaseFragment>.hideProgressDialog()
        if (isViewDestroyed()) return
    }


    /**
     * The ?. skips the detach when the presenter was never created.
     */
    override fun presenterDetach() {
        //Перехватчик окончания жизни View для презентера
        presenter?.detachView()

    }

    private fun requestFocus() {
        if (focusView != null) {
            focusView?.requestFocus()
        }
    }

    /**
     * One switch for both modes: true shows the form and save button, false shows the SMS layout,
     * accept button and countdown; code_again_layout is not touched here.
     */
    private fun setViewsVisible(isShowMainLayout: Boolean) {
        requireView().findViewById<Button>(R.id.club_personal_data_save_button).visibility = if (isShowMainLayout) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.club_personal_data_accept_button).visibility = if (isShowMainLayout) View.GONE else View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.card_personal_data_main_layout).visibility =
            if (isShowMainLayout) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.card_personal_data_sms_layout).visibility = if (isShowMainLayout) View.GONE else View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.timer_layout).visibility = if (isShowMainLayout) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.seconds_place_holder).visibility = if (isShowMainLayout) View.GONE else View.VISIBLE

    }

    /**
     * Switches to SMS mode and shows the full time before the first tick: setProgress(-1) gives 0%
     * and "180". Any earlier countdown is disposed so two never update the views together.
     */
    private fun startTimer() {
        setViewsVisible(false)
        setProgress(-1L)

        timerDisposable?.dispose()
        // interval ticks on the io scheduler starting at 0, and take stops after timerLoadingTime
        // values, 0 to 179; observeOn moves the updates to the main thread because they touch
        // views. Completion calls onTimerCompleted and errors are ignored.
        timerDisposable = Observable
            .interval(1, TimeUnit.SECONDS, Schedulers.io())
            .take(timerLoadingTime)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                setProgress(it)
            }, { }, {
               onTimerCompleted()
            })
    }


    private fun setProgress(it: Long) {
        // Tick it means it + 1 seconds have passed: it = 0 gives about 0.56% and "179", it = 179
        // gives 100% and "00". The float literal keeps fractional progress.
        requireView().findViewById<CircularProgressBar>(R.id.progress_bar).progress = ((it + 1) * 100f / (timerLoadingTime))
        requireView().findViewById<TextView>(R.id.timer_text).text = secondsToString(timerLoadingTime - it - 1)
    }

    /**
     * Hides the countdown and shows the resend link, enabling exactly one resend.
     */
    private fun onTimerCompleted() {
        requireView().findViewById<RelativeLayout>(R.id.timer_layout).visibility=View.GONE
        requireView().findViewById<TextView>(R.id.seconds_place_holder).visibility=View.GONE
        requireView().findViewById<LinearLayout>(R.id.code_again_layout).visibility=View.VISIBLE
        isHyperTextClickable = true
    }

    /**
     * Pads to at least two digits: 5 becomes "05", while 180 stays "180".
     */
    private fun secondsToString(pTime: Long): String {
        return String.format("%02d", pTime)
    }

}
