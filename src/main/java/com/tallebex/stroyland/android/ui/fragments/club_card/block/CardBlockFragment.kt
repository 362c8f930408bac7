/*
 * Shows a form that blocks a club card by its number and a date picked from a dialog, and reports
 * the outcome in an alert. On first initialization the fragment builds its toolbar and a
 * CardBlockPresenter, and registers both fields. A throttled button click validates the fields and
 * hands a RequestBlockCardParams to the presenter. The presenter answers through
 * onBlockCardSuccess or onBlockCardError, and both clear isLoading so another attempt can be sent.
 * A card passed in the arguments travels as Gson JSON and is restored by getCardData.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.block

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.request.club_card.block.RequestBlockCardParams
import com.tallebex.stroyland.android.ui.models.ui.UiClubCards
import com.tallebex.stroyland.android.utils.DateUtils
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.Calendar

class CardBlockFragment : BaseFragment(), BackButtonListener, CardBlockContract.ViewInterface {

    companion object {
        /**
         * The no-argument factory leaves the arguments null, so getCardData yields a null card for
         * this screen.
         */
        fun newInstance(): CardBlockFragment {
            val fragment = CardBlockFragment()
            return fragment
        }

        /**
         * Serialises the card to JSON under CLUB_CARD; when card is null no Bundle is attached,
         * which getCardData also reads as no card.
         */
        fun newInstance(card: UiClubCards? = null): CardBlockFragment {
            val fragment = CardBlockFragment()
            card?.let {
                val json = Gson().toJson(it)
                val bundle = Bundle()
                bundle.putString(CLUB_CARD, json)
                fragment.arguments = bundle
            }
            return fragment
        }

        private const val CLUB_CARD = "CLUB_CARD"

        /**
         * Reverses newInstance: a missing bundle or key becomes an empty string, which maps to
         * null instead of being passed to Gson; the TypeToken supplies the target type for
         * fromJson.
         */
        fun getCardData(bundle: Bundle?): UiClubCards? {
            val type = object : TypeToken<UiClubCards>() {}.type
            val json: String? = bundle?.getString(CLUB_CARD) ?: ""
            return if (json!!.isNotEmpty()) Gson().fromJson(json, type) else null
        }
    }

    /**
     * Holds the result of the last validation pass; blockCard sets it back to true before each
     * check so an earlier failure does not stick.
     */
    private var isFilled = true
    /**
     * True from the moment a request is sent until the presenter reports back, so a second tap
     * cannot send a duplicate request.
     */
    private var isLoading = false
    private var card: UiClubCards? = null
    private var focusView: View? = null
    /**
     * The order of this list decides which empty field is flagged first: init adds the number
     * field before the date field.
     */
    private val listOfEditTexts = ArrayList<EditText>()
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    private var timerDisposable: Disposable? = null

    private var presenter: CardBlockPresenter? = null

    private var selectedDeliveryDate: Calendar? = null

    override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
        fragmentComponent.injectBaseFragment(this)
    }

    override fun layout(): Int {
        return R.layout.fragment_card_block
    }

    /**
     * Runs on every view setup, so the status bar and bottom bar are always adjusted, but the
     * toolbar, presenter, card and listeners are created only on the first initialization.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(isTransparent = false, isDarkTexts = true)
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(isShowed = false)
        }
        if (isFirstInitialization) {
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.toolbar))
            toolBarBtnHolder.setTopMarginVisibility(true)
            val title = getString(R.string.club_card_block_screen_title)
            toolBarBtnHolder.setTitle(title)
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener {
                baseActivity.onBackPressed()
            }
            presenter = CardBlockPresenter(baseView = this, stroylandApi = stroylandApi)
            card = getCardData(arguments)
            init()
        }
    }

    // Marks the first empty field with an error and moves focus to it
    private fun checkValidationEmptyFields() {
        // The loop stops at the first empty field, so at most one error shows, and fields checked
        // before it get their errors cleared. Example: number "  " trims to empty, so the number
        // field gets the error and focus, isFilled becomes false, and the date field is not
        // checked.
        for (editText in listOfEditTexts) {
            when (editText) {
                requireView().findViewById<EditText>(R.id.club_card_block_number_edittext) -> {
                    if (requireView().findViewById<EditText>(R.id.club_card_block_number_edittext).text.toString().trim().isEmpty()) {
                        requireView().findViewById<TextInputLayout>(R.id.club_card_block_number_input_layout).error = getString(R.string.error_empty_field)
                        requireView().findViewById<TextInputLayout>(R.id.club_card_block_number_input_layout).isErrorEnabled = true
                        focusView = requireView().findViewById<EditText>(R.id.club_card_block_number_edittext)
                        requestFocus()
                        isFilled = false
                        break
                    } else {
                        isFilled = true
                        requireView().findViewById<TextInputLayout>(R.id.club_card_block_number_input_layout).isErrorEnabled = false
                    }
                }

                requireView().findViewById<EditText>(R.id.club_card_block_date_edittext) -> {
                    if (requireView().findViewById<EditText>(R.id.club_card_block_date_edittext).text.toString().trim().isEmpty()) {
                        requireView().findViewById<TextInputLayout>(R.id.club_card_block_date_input_layout).error = getString(R.string.error_empty_field)
                        requireView().findViewById<TextInputLayout>(R.id.club_card_block_date_input_layout).isErrorEnabled = true
                        focusView = requireView().findViewById<EditText>(R.id.club_card_block_date_edittext)
                        requestFocus()
                        isFilled = false
                        break
                    } else {
                        isFilled = true
                        requireView().findViewById<TextInputLayout>(R.id.club_card_block_date_input_layout).isErrorEnabled = false
                    }
                }
            }
        }
    }

    /**
     * Clearing isLoading lets the user retry after reading the message; the error code is not used
     * here.
     */
    override fun onBlockCardError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            isLoading = false
            buildAlertMessage(
                title = "",
                text = errorMessage,
            )
        }
    }

    /**
     * Leaves the screen only after the user confirms the success alert.
     */
    override fun onBlockCardSuccess() {
        if (!isViewDestroyed()) {
            isLoading = false
            buildAlertMessage(
                title = "",
                text = "Карта заблокирована успешно",
                onOkClick = {
                    baseActivity.onBackPressed()
                }
            )
        }
    }

    private fun init() {
        // Both hints come from string resources parsed as HTML.
        requireView().findViewById<EditText>(R.id.club_card_block_number_edittext).hint = Html.fromHtml(getString(R.string.card_number_red_dot))
        requireView().findViewById<EditText>(R.id.club_card_block_date_edittext).hint = Html.fromHtml(getString(R.string.date_of_birth_red_dot))
        listOfEditTexts.add(requireView().findViewById<EditText>(R.id.club_card_block_number_edittext))
        listOfEditTexts.add(requireView().findViewById<EditText>(R.id.club_card_block_date_edittext))
        requireView().findViewById<Button>(R.id.club_card_block_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                blockCard()
            }
        })
        // The date field is filled from the picker on click rather than by typing.
        requireView().findViewById<EditText>(R.id.club_card_block_date_edittext).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                openDateDialog()
            }
        })
    }

    /**
     * The picker allows 1 January 1950 (month index 0) up to the current moment. Its starting
     * value is parsed from the field's text, so reopening the dialog starts at the last chosen
     * date.
     */
    private fun openDateDialog() {
        val minDate = Calendar.getInstance()
        minDate.set(1950, 0, 1, 0, 0, 0)
        val minMillis = minDate.timeInMillis
        val maxDate = Calendar.getInstance()
        val maxMillis = maxDate.timeInMillis
        val maxDelivery = DateUtils.parseToCalendar(requireView().findViewById<EditText>(R.id.club_card_block_date_edittext).text.toString())
        // The chosen date is stored and written back in short format, and parseToCalendar reads
        // that same text the next time the dialog opens.
        DateUtils.showDatePicker(minMillis, maxMillis, baseActivity, maxDelivery) { date, picker ->
            selectedDeliveryDate = date
            requireView().findViewById<EditText>(R.id.club_card_block_date_edittext).setText(
                DateUtils.formatShortDate(date)
            )
            picker.dismiss()
        }
    }

    /**
     * Validation runs before the isLoading guard, so empty fields are flagged even while a request
     * is pending. The progress dialog and keyboard hiding happen before the call. Example: a
     * second tap during loading passes validation but sends nothing.
     */
    private fun blockCard() {
        isFilled = true
        checkValidationEmptyFields()
        if (isFilled && !isLoading) {
            isLoading = true
            showProgressDialog()
            hideKeyboard()
            // Both values are sent as the raw field text, untrimmed; the date is the formatted
            // string shown in the field.
            val data = RequestBlockCardParams(
                requireView().findViewById<EditText>(R.id.club_card_block_number_edittext).text.toString(),
                requireView().findViewById<EditText>(
                    R.id.club_card_block_date_edittext
                ).text.toString(),
            )
            presenter?.blockCard(data)
        }
    }

    private fun requestFocus() {
        focusView?.requestFocus()
    }

    /**
     * Hides the keyboard whenever the screen stops being in the foreground.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    /**
     * Consumes the back event and moves back through the parent fragment's router.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.navigateBack()
        return true
    }

    /**
     * Disposes any running timer subscription before the fragment is torn down.
     */
    override fun onDestroy() {
        timerDisposable?.dispose()
        super.onDestroy()
    }

    // BaseFragment and the contract both bring a body; the screen uses BaseFragment's dialog.
    override fun showProgressDialog() = super<BaseFragment>.showProgressDialog()

    override fun hideProgressDialog() = super<BaseFragment>.hideProgressDialog()

    /**
     * Lets the presenter drop its reference to this view.
     */
    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * Acts only while the view exists and a request is given, and passes it to the base error
     * dialog with the progress bar hidden.
     */
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed()) {
            request?.let {
                showErrorDialog(showProgressBar = false, single = it)
            }
        }
    }

    /**
     * Hides the error dialog only if the view still exists.
     */
    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }
}
