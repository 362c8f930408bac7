/*
 * Collects a review for an order: name, email, region, free text, a one-to-five star rating and a
 * personal-data consent checkbox. On first creation, initialization reads the order id from the
 * arguments, wires the buttons, creates the presenter, fills the form from PaperCache and attaches
 * the star listeners. A tap on send goes through sendFeedback. It validates the fields in list
 * order, checks consent and rating, builds a Review and hands it to the presenter. The presenter
 * answers through onSendFeedbackSuccess or onSendFeedbackError, which close the progress dialog
 * and clear isLoading so another submission can start.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_feedback

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.AuthorizationFragment
import com.tallebex.stroyland.android.ui.models.request.shoppilot_review.Review
import com.tallebex.stroyland.android.ui.models.request.shoppilot_review.ShoppilotParameters
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache

import io.reactivex.Single

/**
 * Serves as the view side of the feedback contract, so the presenter calls back into the on*, show
 * and hide methods defined here, and it also takes back presses.
 */
class FeedbackFragment : BaseFragment(), BackButtonListener, FeedbackFragmentContract.ViewInterface {

    /**
     * Assigned only in the first initialization and null before that, so every call through it is
     * null-safe.
     */
    private var presenter: FeedbackFragmentPresenter? = null

    /**
     * Declared lateinit and never assigned in this class; the email check reads it, so reading it
     * before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var validator: InputValidator

    /**
     * initView fills this in the order name, email, region, feedback, and that order decides which
     * field is validated, and focused, first.
     */
    private val listOfEditTexts: MutableList<EditText> = ArrayList()
    /**
     * Holds the field that most recently failed validation; requestFocus moves input focus to it.
     */
    private var focusView: View? = null
    /**
     * Starts true, and each field checked overwrites it; the scan stops at the first false, so it
     * ends true only when every checked field passed.
     */
    private var isFilled = true

    /**
     * Stays null until a star is tapped, and sendFeedback refuses to submit while it is null.
     */
    private var selectedRating: Int? = null

    /**
     * Index i holds star i+1, which fillStarsRating relies on.
     */
    private val arrayImageViews = mutableListOf<ImageView>()

    /**
     * When this is null or empty, sendFeedback does nothing and shows no message; otherwise the
     * value becomes the review's productId.
     */
    private var orderId: String? = null

    /**
     * Set just before the presenter call and cleared only in the success and error callbacks, so
     * send taps in between are ignored.
     */
    private var isLoading: Boolean = false

    companion object {

        /**
         * Bundle key written by getNewInstance and read back in initialization.
         */
        val ORDER_ID = "ENTITY_ID"

        /**
         * Stores the id as given; initialization reads it back through Gson rather than using the
         * raw string.
         */
        fun getNewInstance(orderId: String): FeedbackFragment {

            val layoutFragment = FeedbackFragment()

            val arguments = Bundle()
            arguments.putString(ORDER_ID, orderId)

            layoutFragment.arguments = arguments
            return layoutFragment
        }

    }

    /**
     * Проверка полей на заполненность
     */
    private fun checkValidationEmptyFields() {

        // The label lets a failed field end the whole scan, so only the first failing field gets
        // an error and focus, and fields after it keep their previous error state.
        loop@ for (item in listOfEditTexts) {

            when (item) {
                // Each branch compares the list item with a fresh lookup of the same view id, so
                // the item matches the branch for the view it is.
                requireView().findViewById<EditText>(R.id.name_edit_text) -> {
                    // Because of trim, input made only of whitespace counts as empty.
                    if (item.text.toString().trim().isNotEmpty()) {

                        isFilled = true
                        requireView().findViewById<TextInputLayout>(R.id.name_input_layout)
                            .isErrorEnabled = false
                    } else {
                        isFilled = false

                        val error =
                            getString(R.string.error_empty_field)

                        requireView().findViewById<TextInputLayout>(R.id.name_input_layout)
                            .error = error
                        requireView().findViewById<TextInputLayout>(R.id.name_input_layout)
                            .isErrorEnabled = true

                        focusView = item
                        requestFocus()
                    }
                }
                requireView().findViewById<EditText>(R.id.email_edit_text) -> {

                    if (item.text.toString().trim().isNotEmpty()) {

                        // An empty email gets error_empty_field, while non-empty text that the
                        // validator rejects gets error_invalid_email; both are checked after
                        // trimming.
                        if (validator.isValidEmail(item.text.toString().trim())) {

                            isFilled = true
                            requireView().findViewById<TextInputLayout>(R.id.email_input_layout)
                                .isErrorEnabled = false
                        } else {

                            isFilled = false

                            val error =
                                getString(R.string.error_invalid_email)

                            requireView().findViewById<TextInputLayout>(R.id.email_input_layout)
                                .error = error
                            requireView().findViewById<TextInputLayout>(R.id.email_input_layout)
                                .isErrorEnabled = true

                            focusView = item
                            requestFocus()
                        }
                    } else {

                        isFilled = false

                        val error =
                            getString(R.string.error_empty_field)

                        requireView().findViewById<TextInputLayout>(R.id.email_input_layout)
                            .error = error
                        requireView().findViewById<TextInputLayout>(R.id.email_input_layout)
                            .isErrorEnabled = true

                        focusView = item
                        requestFocus()
                    }
                }
                requireView().findViewById<EditText>(R.id.region_edit_text) -> {
                    if (item.text.toString().trim().isNotEmpty()) {
                        isFilled = true
                        requireView().findViewById<TextInputLayout>(R.id.region_input_layout)
                            .isErrorEnabled = false
                    } else {
                        isFilled = false

                        val error =
                            getString(R.string.error_empty_field)

                        requireView().findViewById<TextInputLayout>(R.id.region_input_layout)
                            .error = error
                        requireView().findViewById<TextInputLayout>(R.id.region_input_layout)
                            .isErrorEnabled = true

                        focusView = item
                        requestFocus()
                    }
                }
                requireView().findViewById<EditText>(R.id.feedback_edit_text) -> {
                    if (item.text.toString().trim().isNotEmpty()) {
                        isFilled = true
                        requireView().findViewById<TextInputLayout>(R.id.feedback_input_layout)
                            .isErrorEnabled = false
                    } else {
                        isFilled = false

                        val error =
                            getString(R.string.error_empty_field)

                        requireView().findViewById<TextInputLayout>(R.id.feedback_input_layout)
                            .error = error
                        requireView().findViewById<TextInputLayout>(R.id.feedback_input_layout)
                            .isErrorEnabled = true

                        focusView = item
                        requestFocus()
                    }
                }
            }

            // With all four fields filled, the loop runs to the end and isFilled is left true by
            // the feedback field.
            if (!isFilled) {
                break@loop
            }
        }
    }

    /**
     * Shows stars 1..ratingPosition as full and the rest as outlines; with five stars and
     * ratingPosition 3, stars 1–3 get the full drawable and 4–5 the outline.
     */
    private fun fillStarsRating(ratingPosition: Int) {
        val maxRating = arrayImageViews.size
        // The loop counts from 1, so the list index is ratingSymbol - 1; a ratingPosition of 0
        // would outline every star.
        for (ratingSymbol: Int in 1..maxRating) {

            arrayImageViews[ratingSymbol - 1].setImageResource(
                if (ratingSymbol <= ratingPosition) R.drawable.ic_star_full_gold
                else R.drawable.ic_star_gold
            )
        }
    }

    private fun initStarsViews() {
        // Each star's listener stores its rating first and then repaints, so selectedRating and
        // the drawn stars agree.
        requireView().findViewById<ImageView>(R.id.feedback_star_1).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(v: View) {
                selectedRating = 1
                fillStarsRating(1)
            }
        })
        requireView().findViewById<ImageView>(R.id.feedback_star_2).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(v: View) {
                selectedRating = 2
                fillStarsRating(2)
            }
        })
        requireView().findViewById<ImageView>(R.id.feedback_star_3).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(v: View) {
                selectedRating = 3
                fillStarsRating(3)
            }
        })
        requireView().findViewById<ImageView>(R.id.feedback_star_4).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(v: View) {
                selectedRating = 4
                fillStarsRating(4)
            }
        })
        requireView().findViewById<ImageView>(R.id.feedback_star_5).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(v: View) {
                selectedRating = 5
                fillStarsRating(5)
            }
        })
    }

    /**
     * Настройка полей формы и звёзд рейтинга
     */

    private fun initView() {
        // This order sets the validation order in checkValidationEmptyFields.
        listOfEditTexts.add(requireView().findViewById(R.id.name_edit_text))
        listOfEditTexts.add(requireView().findViewById(R.id.email_edit_text))
        listOfEditTexts.add(requireView().findViewById(R.id.region_edit_text))
        listOfEditTexts.add(requireView().findViewById(R.id.feedback_edit_text))

        // Hints come from HTML string resources through Html.fromHtml, so markup in those strings
        // is rendered in the hint.
        requireView().findViewById<EditText>(R.id.name_edit_text).setHint(
            Html.fromHtml(
                getString(R.string.your_name_red_dot)
            )
        )
        requireView().findViewById<EditText>(R.id.email_edit_text)
            .setHint(
                Html.fromHtml(
                    getString(R.string.your_email_red_dot)
                )
            )
        requireView().findViewById<EditText>(R.id.region_edit_text)
            .setHint(
                Html.fromHtml(
                    getString(R.string.your_region_red_dot)
                )
            )
        requireView().findViewById<EditText>(R.id.feedback_edit_text)
            .setHint(
                Html.fromHtml(
                    getString(R.string.your_feedback_red_dot)
                )
            )

        val paperAccessor = PaperCache.instance
        // Prefill from the cache happens only when isAuthorization() is true and userData is non-null.
        // Otherwise the name and email fields start empty.
        if (paperAccessor.isAuthorization()) {

            // When there is no cached user, the name and email fields keep whatever they hold.
            paperAccessor.userData?.let { user ->

                if (user.name.isNotEmpty() || user.secondName.isNotEmpty() || user.lastName.isNotEmpty()
                ) {
                    // The parts are joined with single spaces even when one is empty, e.g. "Ann",
                    // "" and "Lee" give "Ann  Lee" with two spaces.
                    requireView().findViewById<EditText>(R.id.name_edit_text)
                        .setText(
                            user.name + " " + user.secondName + " " + user.lastName
                        )
                }

                if (user.email.isNotEmpty()) {
                    requireView().findViewById<EditText>(R.id.email_edit_text)
                        .setText(user.email)
                }

            }

        }

        // Stars are added in order 1 to 5 to match the index rule fillStarsRating uses.
        arrayImageViews.add(requireView().findViewById(R.id.feedback_star_1))
        arrayImageViews.add(requireView().findViewById(R.id.feedback_star_2))
        arrayImageViews.add(requireView().findViewById(R.id.feedback_star_3))
        arrayImageViews.add(requireView().findViewById(R.id.feedback_star_4))
        arrayImageViews.add(requireView().findViewById(R.id.feedback_star_5))

        // This runs after the guarded setText in initialization and replaces whatever was set
        // there with paperAccessor.name, even when that value is empty.
        val region = requireView().findViewById<EditText>(R.id.region_edit_text)
        region.setText(
            paperAccessor.name
        )
    }

    /**
     * Октрытие ссылки
     */

    private fun openLink() {
        // Hides the keyboard before leaving; the cast throws ClassCastException if the parent
        // fragment is not a RouterProvider.
        hideKeyboard()
        (parentFragment as RouterProvider).router.navigateTo(
            Screens.Companion.WebScreen(
                "Политика конфиденциальности",
                AuthorizationFragment.PRIVACY_LINK
            )
        )
    }

    private fun requestFocus() {
        // Does nothing when no field has failed yet.
        focusView?.requestFocus()
    }

    /**
     * Отправляет запрос обратной связи
     */
    private fun sendFeedback() {
        // The gates run in order: field validation, consent checkbox, rating, no request in
        // flight, non-empty orderId. A request is made only when all of them pass.
        checkValidationEmptyFields()
        if (isFilled) {
            if (requireView().findViewById<CheckBox>(R.id.personal_info_checkbox).isChecked) {

                if (selectedRating == null) {
                    buildAlertMessage(
                        "",
                        "Укажите оценку товару"
                    )
                } else {
                    // A tap while a request is pending falls through and does nothing.
                    if (!isLoading) {
                        if (!orderId.isNullOrEmpty()) {

                            // Set before the request so that a second tap during the wait is
                            // ignored.
                            isLoading = true

                            hideKeyboard()

                            val review = Review()

                            // selectedRating cannot be null in this branch, because the null case
                            // took the alert branch above.
                            if (selectedRating != null) {
                                review.rating = selectedRating!!
                            }
                            // All text fields are trimmed before sending, matching the trimmed
                            // checks done during validation.
                            review.body =
                                requireView().findViewById<EditText>(R.id.feedback_edit_text)
                                    .text.toString()
                                    .trim()
                            review.authorName =
                                requireView().findViewById<EditText>(R.id.name_edit_text)
                                    .text.toString()
                                    .trim()
                            review.authorEmail =
                                requireView().findViewById<EditText>(R.id.email_edit_text)
                                    .text.toString()
                                    .trim()
                            review.locationName =
                                requireView().findViewById<EditText>(R.id.region_edit_text)
                                    .text.toString()
                                    .trim()
                            // id заказа
                            if (orderId != null) {
                                review.productId = orderId!!
                            }

                            // Records the checkbox state as text; this branch needs the box
                            // checked, so the tag is always "processingPersonalData: true".
                            review.tags.add(
                                "processingPersonalData: " + requireView().findViewById<CheckBox>(
                                    R.id.personal_info_checkbox
                                ).isChecked
                            )

                            val params = ShoppilotParameters(review)

                            // The progress dialog opens before the call and is closed only by
                            // onSendFeedbackSuccess or onSendFeedbackError.
                            showProgressDialog()
                            presenter?.sendFeedback(params)

                        }
                    }
                }
            } else {
                // Shown when every field is valid but the consent box is unchecked.
                buildAlertMessage(
                    "",
                    "Подтвердите обработку персональных данных"
                )
            }
        }
    }

    /**
     * Skips the dialog call once the view is gone.
     */
    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        // The status bar and bottom bar are set on every initialization, unlike the
        // first-time-only block below.
        baseActivity.setTransparentStatusBar(false, true)
        if (baseActivity is ActivityBottomBarInterface) (baseActivity as ActivityBottomBarInterface).showBottomBar(false)

        // Listeners, presenter and list filling run only on first initialization; initView appends
        // to the lists, so running it again would add duplicate entries.
        if (isFirstInitialization) {

            if (arguments != null) {
                // The !! throws NullPointerException if arguments exist but have no ORDER_ID
                // entry; when there are no arguments at all, orderId stays null.
                val data = arguments!!.getString(ORDER_ID)!!
                if (data.isNotEmpty()) {
                    // The stored value is parsed as JSON into a String, using the TypeToken to
                    // give Gson the target type.
                    orderId = Gson().fromJson(data, object : TypeToken<String>() {}.type)
                }
            }

            // The back arrow goes through the activity's back handling rather than calling the
            // router directly.
            requireView().findViewById<ImageView>(R.id.feedback_back_button)
                .setOnClickListener { baseActivity.onBackPressed() }
            requireView().findViewById<Button>(R.id.feedback_send_button)
                .setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        sendFeedback()
                    }
                })
            requireView().findViewById<TextView>(R.id.privacy_policy_textview)
                .setText(
                    Html.fromHtml(
                        getString(R.string.privacy_policy_person_check)
                    )
                )
            // A tap anywhere on the policy text opens the policy screen through openLink.
            requireView().findViewById<TextView>(R.id.privacy_policy_textview)
                .setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        openLink()
                    }
                })

            val region = requireView().findViewById<EditText>(R.id.region_edit_text)
            val paperAccessor = PaperCache.instance
            val regionCity = paperAccessor.name
            if (!regionCity.isNullOrEmpty()) {
                region.setText(
                    regionCity
                )
            }

            // The presenter receives this fragment as its view together with submissionApi.
            presenter =
                FeedbackFragmentPresenter(
                    this@FeedbackFragment,
                    submissionApi
                )

            // initView must fill arrayImageViews before any star can be tapped, because the star
            // listeners call fillStarsRating, which indexes that list.
            initView()
            initStarsViews()
        }
    }

    /**
     * Hands this fragment to the injector component, which is the only place in view here where
     * injected fields such as validator could be set.
     */
    override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
        fragmentComponent.injectFeedbackFragment(this@FeedbackFragment)
    }

    override fun layout(): Int = R.layout.fragment_feedback

    /**
     * Closes the keyboard and leaves through the parent's router; returning true marks the back
     * press as handled.
     */
    override fun onBackPressed(): Boolean {
        hideKeyboard()
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // presenterDetach tolerates a null presenter, for example when initialization never ran.
        presenterDetach()
    }

    /**
     * Clearing isLoading lets the user fix the problem and send again; nothing here runs if the
     * view is already destroyed.
     */
    override fun onSendFeedbackError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage(
                "",
                errorMessage
            )
        }
    }

    /**
     * The thank-you alert gets a callback that triggers back navigation, so the screen closes
     * after a successful send.
     */
    override fun onSendFeedbackSuccess() {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage(
                "",
                "Спасибо за ваш отзыв"
            ) { baseActivity.onBackPressed() }
        }
    }

    override fun presenterDetach() {
        if (presenter != null) {
            presenter?.detachView()
        }
    }

    /**
     * Kotlin needs the explicit super<BaseFragment> because the contract declares this method too;
     * the call goes to BaseFragment's version.
     */
    override fun showProgressDialog() = super<BaseFragment>.showProgressDialog()

    override fun hideProgressDialog() = super<BaseFragment>.hideProgressDialog()

    /**
     * A null request, or a destroyed view, means no error dialog is shown.
     */
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null) {
            showErrorDialog(false, request)
        }
    }

}
