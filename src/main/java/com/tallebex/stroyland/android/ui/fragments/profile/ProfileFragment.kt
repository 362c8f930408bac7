/*
 * Runs the profile screen: it fills name and email from cached user data, wires quick-link rows
 * and buttons to router navigation, and sends data requests to a ProfileFragmentPresenter that
 * answers through the ViewInterface callbacks. The presenter is created once, on first
 * initialization, and the user data load starts right after the views are wired. A single
 * isLoading flag, shared by loadData and loadCardInfo, blocks a second request while one is
 * pending. Each callback checks isViewDestroyed first, and only then clears the flag and touches
 * views, so a late reply leaves a torn-down view alone. All navigation uses the router of the
 * parent fragment, which must implement RouterProvider.
 */
package com.tallebex.stroyland.android.ui.fragments.profile

import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.api.response.authorization.user_data.UserData
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.models.request.token.get_token.RequestTokenItem
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard
import com.tallebex.stroyland.android.utils.ClubCardDialog
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import io.reactivex.Single
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Implements BackButtonListener so a back press exits through the parent's router, and
 * ViewInterface so the presenter can report results back here.
 */
class ProfileFragment : BaseFragment(), BackButtonListener,
    ProfileFragmentContract.ViewInterface {

    /**
     * Set by injectValidationComponent through FragmentInjector. It must be set before
     * loadCardInfo or the club card dialog action runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var validator: InputValidator

    /**
     * Null until the first initialization; every call uses ?., so a request made before then is
     * skipped.
     */
    private var presenter: ProfileFragmentPresenter? = null

    /**
     * Set when loadData or loadCardInfo starts a request; while true, both return at once.
     * getTokenData does not check it, yet the token callbacks also clear it.
     */
    private var isLoading: Boolean = false

    override fun layout(): Int = R.layout.fragment_profile

    /**
     * Runs on every view setup: the status bar and bottom bar are reset each time, but the
     * presenter, listeners and first load happen only when isFirstInitialization is true.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        // Only a host activity that implements ActivityBottomBarInterface gets its bottom bar
        // shown; other hosts skip this step.
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)
        }
        if (isFirstInitialization) {
            // Created before loadData, which calls into it, so the first load is not skipped by
            // the null check.
            presenter = ProfileFragmentPresenter(this, stroylandApi)
            initViews()
            loadData()
        }
    }

    /**
     * Uses the fragment's injector component to fill validator.
     */
    override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
        fragmentComponent.injectProfileFragment(this)
    }

    /**
     * Each quick link has a row and a button that run the same action, so each destination is
     * wired twice. Each navigation casts parentFragment to RouterProvider, which throws if the
     * parent is null or of another type.
     */
    private fun initViews() {
        requireView().findViewById<LinearLayout>(R.id.layout_ql_orders)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.OrdersScreen(0))
                }
            })

        requireView().findViewById<ImageButton>(R.id.btn_ql_orders)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.OrdersScreen(0))
                }
            })

        // AddressScreen gets true and an empty callback, so nothing runs here if that screen
        // invokes it.
        requireView().findViewById<ImageButton>(R.id.btn_ql_address)
            .setOnClickListener(object :
                ThrottledClickListener() {
                override fun performClick(v: View) {
                    (parentFragment as RouterProvider).router
                        .navigateTo(Screens.Companion.AddressScreen(true) {})
                }
            })
        requireView().findViewById<LinearLayout>(R.id.layout_ql_address)
            .setOnClickListener(object :
                ThrottledClickListener() {
                override fun performClick(v: View) {
                    (parentFragment as RouterProvider).router
                        .navigateTo(Screens.Companion.AddressScreen(true) {})
                }
            })
        requireView().findViewById<ImageButton>(R.id.btn_ql_favorite)
            .setOnClickListener(object : ThrottledClickListener() {
                // The favorite row and button open the favourites, the compare row and button the
                // comparison.
                override fun performClick(v: View) {
                    (parentFragment as RouterProvider).router
                        .navigateTo(Screens.Companion.FavoriteScreen())
                }
            })
        requireView().findViewById<LinearLayout>(R.id.layout_ql_favorite)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    (parentFragment as RouterProvider).router
                        .navigateTo(Screens.Companion.FavoriteScreen())
                }
            })
        requireView().findViewById<ImageButton>(R.id.btn_ql_compare)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    (parentFragment as RouterProvider).router
                        .navigateTo(Screens.Companion.CompareOrdersScreen())
                }
            })
        requireView().findViewById<LinearLayout>(R.id.layout_ql_compare)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    (parentFragment as RouterProvider).router
                        .navigateTo(Screens.Companion.CompareOrdersScreen())
                }
            })
        // The club card row and info button both go through loadCardInfo, so its isLoading guard
        // also stops two requests from taps on both.
        requireView().findViewById<LinearLayout>(R.id.layout_club_card)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    loadCardInfo()
                }
            })
        requireView().findViewById<ImageButton>(R.id.btn_club_card_info)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    loadCardInfo()
                }
            })
        requireView().findViewById<ImageButton>(R.id.btn_ql_notice)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    (parentFragment as RouterProvider).router
                        .navigateTo(Screens.Companion.NotificationsScreen())
                }
            })
        requireView().findViewById<LinearLayout>(R.id.layout_ql_notice)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    (parentFragment as RouterProvider).router
                        .navigateTo(Screens.Companion.NotificationsScreen())
                }
            })
        // The progress dialog is shown at the click; it is hidden by onGetTokenSuccess or
        // onGetTokensError.
        requireView().findViewById<ImageButton>(R.id.btn_faq)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    showProgressDialog()
                    getTokenData()
                }
            })
        requireView().findViewById<LinearLayout>(R.id.layout_faq)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    showProgressDialog()
                    getTokenData()
                }
            })
    }

    /**
     * Builds a RequestTokenItem from device data and fixed client fields, stores two of its values
     * in PaperCache, then asks the presenter for a token.
     */
    private fun getTokenData() {
        val native_id: String = Settings.Secure.
            getString(baseActivity.getContentResolver(), Settings.Secure.ANDROID_ID).toString()
        val version = Build.VERSION.RELEASE
        // Manufacturer and product are joined by one space, so maker M and product P give "M P".
        val os =  Build.MANUFACTURER + " " + Build.PRODUCT
        val requestData = RequestTokenItem()
        requestData.deviceId = native_id
        requestData.deviceName = os
        requestData.clientId = "CLIENT_ID_PLACEHOLDER"
        requestData.clientSecret = "CLIENT_SECRET_PLACEHOLDER"
        requestData.platform = "android"
        requestData.android_versions = "2.6.5.1"
        requestData.platformVersion = version
        // The isNotEmpty checks mean an empty value never overwrites what PaperCache already
        // holds.
        if (requestData.clientId.isNotEmpty()) {
            PaperCache.instance.saveAccessToken(requestData.clientId)
        }
        if (requestData.deviceId.isNotEmpty()) {
            PaperCache.instance.saveRefreshToken(requestData.deviceId)
        }
        presenter?.getToken(requestData)
    }

    /**
     * On success the session is ended: updateUserData wipes cached session data, the basket and
     * favorites, then makes authorization the root screen.
     */
    override fun onGetTokenSuccess() {
                if (!isViewDestroyed()) {
                        hideProgressDialog()
                        isLoading = false
                        updateUserData()
        }
            }

    /**
     * The message is shown with an empty title, and unlike the card and phone errors it is shown
     * even when empty.
     */
    override fun onGetTokensError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
                    hideProgressDialog()
                        isLoading = false
                        buildAlertMessage("", errorMessage)
                }
            }

    /**
     * Chooses the presenter call from the cached phone. A null or empty phone, or one that
     * validator.isValidPhone rejects, goes to loadCardInfo. Only an accepted value is passed to
     * loadCardInfoForAuthUser.
     */
    private fun loadCardInfo() {
        // A tap while a request is pending is ignored; onLoadCardInfoSuccess or
        // onLoadCardInfoError clears the flag.
        if (!isLoading) {
            isLoading = true
            showProgressDialog()
            val phone = PaperCache.instance.userData.phone
            if (phone.isNullOrEmpty() || !validator.isValidPhone(phone)) {
                presenter?.loadCardInfo()
            } else {
                presenter?.loadCardInfoForAuthUser(phone)
            }
        }
    }

    private fun loadData() {
        if (!isLoading) {
            isLoading = true
            showProgressDialog()
            presenter?.loadUserData()
        }
    }

    /**
     * Fills name and email from the fresh data; onResume later shows whatever PaperCache holds.
     */
    override fun onGetUserDataSuccess(data: UserData) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            updateProfile(data)
        }
    }

    override fun onGetUserDataError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            // Uses a fixed title string, while the other error alerts here pass an empty title.
            buildAlertMessage(
                "\u041e\u0448\u0438\u0431\u043a\u0430",
                errorMessage
            )
        }
    }

    /**
     * Clears isLoading and shows ClubCardDialog with isRegister and true, handing it the activity
     * through a WeakReference. The first action opens the card screen with the cached phone when
     * the validator accepts it, else null; the second opens it with no phone.
     */
    override fun onCheckPhoneSuccess(isRegister: Boolean) {
        if (!isViewDestroyed()) {
            isLoading = false
            ClubCardDialog.showClubCardDialog(
                isRegister,
                true,
                WeakReference(baseActivity),
                {
                    // The phone is read when the action runs, so it reflects the cache at tap
                    // time, not when the dialog opened.
                    val phone = PaperCache.instance.userData.phone
                    val phoneFormatted: String? = if (validator.isValidPhone(phone)) {
                        phone
                    } else {
                        null
                    }
                    openCardAttachFragment(phoneFormatted)
                },
                {
                    openCardAttachFragment()
                }
            )
        }
    }

    /**
     * An empty message shows no alert, so the failure only clears isLoading.
     */
    override fun onCheckPhoneError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            isLoading = false
            if (errorMessage.isNotEmpty()) {
                buildAlertMessage("", errorMessage) {}
            }
        }
    }

    /**
     * An attached card opens its info screen with the response; a null response or one without an
     * attached card opens ClubCardScreen with its defaults. isLoading is cleared after navigating.
     */
    override fun onLoadCardInfoSuccess(response: UiClubCard?) {
        if (!isViewDestroyed()) {
            if (response != null && response.cardAttached) {
                openClubCardInfoFragmentScreen(response)
            } else {
                openCardAttachFragmentScreen()
            }
            isLoading = false
        }
    }

    override fun onLoadCardInfoError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            isLoading = false
            if (errorMessage.isNotEmpty()) {
                buildAlertMessage("", errorMessage)
            }
        }
    }

    private fun updateProfile(data: UserData) {
        val nameTv = requireView().findViewById<TextView>(R.id.profile_name)
        nameTv.text = data.name + " " + data.lastName
        val emailTv = requireView().findViewById<TextView>(R.id.profile_email)
        emailTv.text = data.email
    }

    private fun openCardAttachFragmentScreen() {
        (parentFragment as RouterProvider).router
            .navigateTo(Screens.Companion.ClubCardScreen())
    }

    /**
     * newRootScreen makes the authorization screen the new root of the router's stack instead of
     * pushing it on top.
     */
    private fun openAuthorizationFragmentScreen() {
        (parentFragment as RouterProvider).router
            .newRootScreen(Screens.Companion.AuthorizationScreen())
    }

    /**
     * phone defaults to null; this passes true as the second argument, unlike
     * openCardAttachFragmentScreen, which uses ClubCardScreen's defaults.
     */
    private fun openCardAttachFragment(phone: String? = null) {
        (parentFragment as RouterProvider).router
            .navigateTo(Screens.Companion.ClubCardScreen(phone, true))
    }

    private fun openClubCardInfoFragmentScreen(responseCard: UiClubCard) {
        (parentFragment as RouterProvider).router
            .navigateTo(Screens.Companion.ClubCardInfoScreen(responseCard))
    }

    companion object {
        fun newInstance(): ProfileFragment =
            ProfileFragment()
    }

    /**
     * Passes the detach on to the presenter; ?. skips it when no presenter was created.
     */
    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * Returns true so the back press counts as handled once the router has exited.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    /**
     * A null request shows nothing; otherwise showErrorDialog gets false and the request.
     */
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null) {
            showErrorDialog(
                false,
                request
            )
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    /**
     * Refreshes name and email from PaperCache each time the fragment resumes, covering returns
     * from other screens; with no cached user data the views keep their text.
     */
    override fun onResume() {
        super.onResume()
        val userData =  PaperCache.instance.userData
            if (userData != null) {
                updateProfile(userData)
        }
    }

    /**
     * Cached session data is cleared and authorization set to false before the basket and
     * favorites are emptied and the authorization screen becomes the root.
     */
    private fun updateUserData() {
                    val accessor = PaperCache.instance
                    accessor.clearSessionData()
                    accessor.setAuthorization(false)
                    basketManager.removeAllItems()
                    favoriteManager.removeAllOrders()
                    openAuthorizationFragmentScreen()
                }
}
