/*
 * Runs the club card hub screen. Four throttled rows open the card, the FAQ web page, registration
 * or the unbind flow, and ClubCardMainPresenter answers through the ViewInterface callbacks. A
 * card or unbind click sets isLoading and shows a progress dialog before calling the presenter,
 * and the result callbacks clear isLoading again, but only while the view still exists. Navigation
 * goes through the parent fragment's router, so the parent must implement RouterProvider. The
 * toolbar, the presenter and the row listeners are created only on the first initialization.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.main

import android.view.View
import android.widget.LinearLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard
import com.tallebex.stroyland.android.utils.ClubCardDialog
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import io.reactivex.Single
import java.lang.ref.WeakReference
import javax.inject.Inject

class ClubCardMainFragment : BaseFragment(), BackButtonListener,
    ClubCardMainContract.ViewInterface {

    /**
     * Stays null until the first initialization creates it. Every presenter call here uses ?., so
     * calls made while it is null are skipped.
     */
    private var presenter: ClubCardMainPresenter? = null
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder
    /**
     * Set when a card request starts and cleared by the result callbacks. While it is set,
     * loadCardInfo ignores clicks on the card and unbind rows.
     */
    private var isLoading = false
    @Inject
    lateinit var validator: InputValidator

    companion object {
        fun newInstance(): ClubCardMainFragment {
            return ClubCardMainFragment()
        }
    }

    /**
     * Fills validator through field injection. validator is lateinit, so reading it before this
     * has run throws.
     */
    override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
        fragmentComponent.injectClubCardMainFragment(this)
    }

    override fun layout() = R.layout.fragment_club_card_main

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        // The status bar and bottom bar are set on every initialization, not only the first.
        baseActivity.setTransparentStatusBar(false, true)
        (baseActivity as? ActivityBottomBarInterface)?.showBottomBar(false)
        if (isFirstInitialization) {
            // toolBarBtnHolder is lateinit and is set only here, so it exists only after a first
            // initialization.
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.club_card_main_toolbar))
            toolBarBtnHolder.setTopMarginVisibility(true)

            toolBarBtnHolder.setTitle(getString(R.string.club_card))

            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener { baseActivity.onBackPressed() }

            // Created once with this view and stroylandApi, so later initializations of the same
            // fragment instance reuse it.
            presenter = ClubCardMainPresenter(this, stroylandApi)

            initViews()
        }
    }

    /**
     * Each row hides the keyboard before acting. The card and unbind rows go through loadCardInfo,
     * and the other two navigate straight away.
     */
    private fun initViews() {
        //клуб карта
        requireView().findViewById<LinearLayout>(R.id.club_card_layout)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    hideKeyboard()
                    loadCardInfo()
                }
            })

        //FAQ по клубной карте
        requireView().findViewById<LinearLayout>(R.id.club_card_faq_layout)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    hideKeyboard()
                    // Built at click time from the cached base url plus a fixed path and query, so
                    // it follows the current PaperCache value.
                    val faqUrl = "${PaperCache.instance.url}/club/faq/?MOBILE_APP_VIEW=Y"
                    (parentFragment as RouterProvider).router.navigateTo(
                        Screens.Companion.WebviewScreen(faqUrl)
                    )
                }
            })

        //регистрация
        requireView().findViewById<LinearLayout>(R.id.club_card_registration_layout)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    hideKeyboard()
                    (parentFragment as RouterProvider).router.navigateTo(
                        Screens.Companion.ClubCardRegistrationScreen()
                    )
                }
            })

        //отвязать
        requireView().findViewById<LinearLayout>(R.id.dismiss_card_layout)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    hideKeyboard()
                    // Unbinding first loads card info with isDismissCard set. The unbind request
                    // itself is sent only from the dialog in showDismissDialog.
                    loadCardInfo(isDismissCard = true)
                }
            })
    }

    /**
     * Calls are ignored while isLoading is set. Unbinding always uses the plain load with
     * isDismissCard set. Otherwise the cached phone is sent only when isAuthorization is set, the
     * phone is non-empty and validator.isValidPhone accepts it. Any other case falls back to the
     * plain load.
     */
    private fun loadCardInfo(isDismissCard: Boolean = false) {
        if (!isLoading) {
            isLoading = true
            showProgressDialog()

            if (isDismissCard) {
                presenter?.loadCardInfo(isDismissCard = isDismissCard)
            } else if (PaperCache.instance.isAuthorization && !PaperCache.instance.userData.phone.isNullOrEmpty()
                && this.validator.isValidPhone(PaperCache.instance.userData.phone)
            ) {
                PaperCache.instance.userData.phone.let { presenter?.loadCardInfoForAuthUser(it) }
            } else {
                presenter?.loadCardInfo(isDismissCard = false)
            }
        }
    }

    /**
     * Picks the next screen from the response. A null response or cardAttached false opens the
     * attach screen without a phone. cardAttached true opens the info screen when
     * clientInfoComplex is set, and registration otherwise.
     */
    override fun onLoadCardInfoSuccess(response: UiClubCard?) {
        if (!isViewDestroyed()) {
            if (response != null && response.cardAttached) {
                if (response.clientInfoComplex) {
                    (parentFragment as RouterProvider).router.navigateTo(
                        Screens.Companion.ClubCardInfoScreen(
                            response
                        )
                    )
                } else {
                    (parentFragment as RouterProvider).router.navigateTo(
                        Screens.Companion.ClubCardRegistrationScreen()
                    )
                }
            } else {
                openCardAttachFragment()
            }
            isLoading = false
        }
    }

    override fun onLoadCardInfoError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            isLoading = false
            // An empty message shows no alert, but isLoading is still cleared so the rows respond
            // again.
            if (errorMessage.isNotEmpty()) {
                buildAlertMessage(
                    "", errorMessage
                ) {}
            }
        }
    }

    /**
     * isLoading is cleared before the dialog opens, so the rows stay usable while it is shown.
     * Confirming sets isLoading again, shows progress and sends dismissClubCard. The dialog holds
     * the activity only through a weak reference.
     */
    override fun showDismissDialog(cardNumber: String) {
        if (!isViewDestroyed()) {
            isLoading = false
            ClubCardDialog.showDismissCardDialog(
                WeakReference(baseActivity),
                cardNumber
            ) {
                isLoading = true
                showProgressDialog()
                presenter?.dismissClubCard()
            }
        }
    }

    override fun onCheckPhoneSuccess(isRegister: Boolean) {
        if (!isViewDestroyed()) {
            isLoading = false
            // The first action opens the attach screen with the stored phone, under the same
            // isAuthorization and isValidPhone check as loadCardInfo, and with null otherwise. The
            // second action always opens it without a phone.
            ClubCardDialog.showClubCardDialog(
                isRegister, true,
                WeakReference(baseActivity),
                {
                    openCardAttachFragment(
                        if (PaperCache.instance.isAuthorization && validator.isValidPhone(
                                PaperCache.instance.userData.phone
                            )
                        ) PaperCache.instance.userData.phone else null
                    )
                },
                {
                    openCardAttachFragment()
                }
            )
        }
    }

    /**
     * Handled like onLoadCardInfoError: isLoading is cleared and a non-empty message is shown with
     * an empty title.
     */
    override fun onCheckPhoneError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            isLoading = false
            if (errorMessage.isNotEmpty()) {
                buildAlertMessage(
                    "", errorMessage
                ) {}
            }
        }
    }

    /**
     * Shows a fixed alert text and stays on this screen. No navigation follows the unbind.
     */
    override fun onDismissClubCardSuccess() {
        if (!isViewDestroyed()) {
            isLoading = false
            buildAlertMessage(
                "", "Клубная карта успешно отвязана"
            ) {}
        }
    }

    override fun onDismissClubCardError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            isLoading = false
            if (errorMessage.isNotEmpty()) {
                // Unlike the other alerts in this class, this one passes no trailing lambda.
                buildAlertMessage("", errorMessage)
            }
        }
    }

    /**
     * A null request shows nothing. Otherwise showErrorDialog gets the request with false, and
     * isLoading is left unchanged.
     */
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed()) {
            if (request != null) {
                showErrorDialog(false, request)
            }
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    /**
     * Lets the presenter drop its view. With ?. this does nothing if the first initialization
     * never ran.
     */
    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * Opens ClubCardScreen in add mode. phone defaults to null, and only the first action of the
     * phone check dialog can pass a stored phone.
     */
    private fun openCardAttachFragment(phone: String? = null) {
        (parentFragment as RouterProvider).router.navigateTo(
            Screens.Companion.ClubCardScreen(phone, isAddMode = true)
        )
    }

    /**
     * Back exits the parent's router and returns true, so the press is always reported as handled.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }
}
