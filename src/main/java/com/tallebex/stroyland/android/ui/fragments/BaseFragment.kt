/*
 * Provides an abstract base fragment that gets its dependencies from the hosting BaseActivity's
 * fragment component, builds its view from the subclass's layout wrapped with a progress overlay,
 * and offers shared dialog, keyboard, error-overlay and intent helpers. Injection runs in
 * onAttach, before any view callback uses the injected fields. The first view built is kept in
 * rootView: each later onCreateView detaches it from its old parent and returns it again, so
 * initialization learns whether it runs for the first time. An error overlay is added to rootView
 * on demand and switched between retry controls and a spinner. Click subscriptions and Rx requests
 * are held in shared containers that onDestroy releases.
 */
package com.tallebex.stroyland.android.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api.AplautApi
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.submission_api.SubmissionApi
import com.tallebex.stroyland.android.base.BaseView
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.activities.BaseActivity
import com.tallebex.stroyland.android.ui.models.manager.ResourceManager
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager
import com.tallebex.stroyland.android.ui.models.manager.basket.BasketManagerInterface
import com.tallebex.stroyland.android.ui.models.manager.compare.CompareManagerInterface
import com.tallebex.stroyland.android.ui.models.manager.favorite.FavoriteManagerInterface
import com.tallebex.stroyland.android.ui.models.manager.googlepay.GooglePayManagerInterface
import com.tallebex.stroyland.android.ui.models.manager.sales.FiltersManagerInterface
import com.tallebex.stroyland.android.ui.models.manager.store.OrderingStoreManagerInterface
import com.tallebex.stroyland.android.utils.getDeviceName
import com.tallebex.stroyland.android.views.CustomDialog

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Subclasses supply layout() and initialization(). If layout() returns 0, the default Fragment
 * onCreateView is used and no progress wrapper is added.
 */
abstract class BaseFragment : Fragment(), BaseView {

    companion object {
        /**
         * Empty error callback for click streams: passing it makes an error end that stream
         * quietly instead of raising OnErrorNotImplementedException.
         */
        private val ClickErrorHandler = rx.functions.Action1<Throwable> {
        }

        /**
         * No-op defaults so callers may omit dialog and retry callbacks.
         */
        private val DefaultOkAction: () -> Unit = {}
        private val DefaultOkWithCancelAction: () -> Unit = {}
        private val DefaultCancelAction: () -> Unit = {}
        private val DefaultRetryAction: () -> Unit = {}
    }

    @Inject
    lateinit var analyticsManager: AnalyticsManager
    /**
     * Cleared rather than disposed in onDestroy, so the same container still accepts new
     * disposables afterwards.
     */
    @Inject
    lateinit var requests: io.reactivex.disposables.CompositeDisposable
    @Inject
    lateinit var stroylandApi: StroylandApi
    @Inject
    lateinit var aplautApi: AplautApi
    @Inject
    lateinit var submissionApi: SubmissionApi
    /**
     * Holds every getClick subscription; after unsubscribe in onDestroy, RxJava 1 unsubscribes
     * anything added later at once.
     */
    @Inject
    lateinit var compositeSubscription: rx.subscriptions.CompositeSubscription
    @Inject
    lateinit var basketManager: BasketManagerInterface
    @Inject
    lateinit var orderingStoreManager: OrderingStoreManagerInterface
    @Inject
    lateinit var filtersManager: FiltersManagerInterface
    @Inject
    lateinit var compareManager: CompareManagerInterface
    @Inject
    lateinit var favoriteManager: FavoriteManagerInterface
    @Inject
    lateinit var router: ru.terrakok.cicerone.Router
    @Inject
    lateinit var googlePayManager: GooglePayManagerInterface
    @Inject
    lateinit var sberbankOnlineManager: app.links.SberbankOnlineManager

    /**
     * Not assigned in this class, yet addProgressView, addViews and actionSizeHeight read it, so
     * it must be set before a non-zero layout is inflated.
     */
    lateinit var baseContext: Context
        protected set
    protected var bundle: Bundle? = null
    /**
     * Chooses how the error overlay clears the action bar: a top margin when true, top padding
     * when false.
     */
    protected var isToolbarExist = true
        protected set
    /**
     * Replaced in onAttach when the host activity implements the interface; otherwise it stays the
     * empty implementation.
     */
    protected var activityBottomBarInterface: ActivityBottomBarInterface = ActivityBottomBarInterface.empty

    @Inject
    lateinit var resourceManager: ResourceManager

    /**
     * Read by the progress, keyboard, dialog and overlay helpers, so it must be assigned before
     * any of them runs.
     */
    lateinit var baseActivity: BaseActivity

    /**
     * A function-typed var, so the forwarding rule can be swapped per instance without overriding
     * showProgressDialog or hideProgressDialog.
     */
    var visible: (Fragment) -> Boolean = FragmentVisibilityFilter.accept

    /**
     * Converts the theme's actionBarSize to pixels and subtracts 3, or gives 0 if the theme lacks
     * the attribute; a 56dp bar at density 3.0 gives 168 - 3 = 165.
     */
    private val actionSizeHeight: Int
        get() {
            val tv = TypedValue()

            if (baseContext.theme.resolveAttribute(
                            android.R.attr.actionBarSize,
                            tv,
                            true
                    )
            ) {
                return TypedValue.complexToDimensionPixelSize(
                        tv.data,
                        resources.displayMetrics
                ) - 3
            }

            return 0
        }

    protected var rootView: View? = null

    /**
     * The cast to BaseActivity throws ClassCastException for any other host, so this fragment can
     * only be attached to a BaseActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is ActivityBottomBarInterface) {
            activityBottomBarInterface = context
        }

        // Base fields are injected first, then the subclass hook receives the same component.
        try {
            (context as BaseActivity).fragmentComponent.injectBaseFragment(this)
            injectValidationComponent((context as BaseActivity).fragmentComponent)
        } catch (e: UninitializedPropertyAccessException) {
            // The activity's component is not created yet: create it and inject again
            (context as BaseActivity).apply {
                // Only UninitializedPropertyAccessException, which reading an unset lateinit
                // component throws, leads to this retry; any other failure propagates.
                initFragmentComponent()
                fragmentComponent.injectBaseFragment(this@BaseFragment)
                this@BaseFragment.injectValidationComponent(this.fragmentComponent)
            }
        }
    }

    /**
     * Empty by default; subclasses override it to inject their own fields from the component.
     */
    open fun injectValidationComponent(fragmentComponent: FragmentInjector) {}

    /**
     * Returning 0 skips inflation and the progress wrapper in onCreateView.
     */
    @LayoutRes
    protected abstract fun layout(): Int

    @StyleRes
    protected open fun style(): Int {
        return R.style.AppTheme
    }


    /**
     * Called from onViewCreated; isFirstInitialization is true only when no earlier rootView was
     * kept, so one-time setup can be skipped on recreation.
     */
    protected abstract fun initialization(view: View, isFirstInitialization: Boolean)

    @SuppressLint("RestrictedApi")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // A View can have only one parent, so a kept rootView is detached first; otherwise the
        // container would throw when it is attached again.
        prepareView(rootView)

        val themedContext = ContextThemeWrapper(activity, style())
        val customizedInflater = inflater.cloneInContext(themedContext)

        // Inflation runs on every call, but a non-null rootView is returned in place of
        // composedView, so the earlier view and its state are reused.
        val composedView = if (layout() != 0)
            addProgressView(customizedInflater.inflate(layout(), container, false))
        else
            super.onCreateView(customizedInflater, container, savedInstanceState)
        return rootView ?: composedView
    }

    /**
     * Detaches the kept rootView so the next onCreateView can reattach it, and asks the activity
     * to hide its progress dialog, subject to visible.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        prepareView(rootView)
        hideProgressDialog()
    }

    /**
     * Ends all getClick subscriptions and drops pending requests only when the fragment itself is
     * destroyed, not when just its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeSubscription.unsubscribe()
        requests.clear()
    }

    /**
     * bundle holds the latest saved state, null on a fresh start; rootView is set only after
     * initialization so that call can still tell first creation from reuse.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bundle = savedInstanceState
        initialization(view, rootView == null)
        rootView = view
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Puts the content and the progress layout in a full-size FrameLayout; the progress layout is
     * added later, so it draws on top.
     */
    private fun addProgressView(root: View): View {
        val progressBar = FrameLayout(baseContext)
        progressBar.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        )
        progressBar.addView(root)
        progressBar.addView(baseActivity.layoutInflater.inflate(R.layout.dialog_progress_bar, null, false))
        return progressBar
    }

    /**
     * Builds the same wrapper as addProgressView; trueView uses it.
     */
    private fun addViews(root: View): View {
        val frameLayout = FrameLayout(baseContext)
        frameLayout.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
        )
        frameLayout.addView(root)
        frameLayout.addView(baseActivity.layoutInflater.inflate(R.layout.dialog_progress_bar, null, false))
        return frameLayout
    }

    override fun showProgressDialog() {
        // Forwarded only when the visible filter accepts this fragment. The default filter
        // accepts every fragment, and each instance can replace it.
        if (visible(this)) baseActivity.showProgressDialog()
    }

    override fun hideProgressDialog() {
        if (visible(this)) baseActivity.hideProgressDialog()
    }

    /**
     * requireContext throws IllegalStateException if the fragment is not attached.
     */
    fun showToast(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Hiding uses the decor view's window token; showing goes through a toggle, so passing true
     * while the keyboard is already open closes it.
     */
    fun toggleSoftKeyboard(show: Boolean) {
        val inputMethodManager = baseActivity
                .getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        if (!show) {
            inputMethodManager.hideSoftInputFromWindow(baseActivity.window.decorView.windowToken, 0)
        } else {
            inputMethodManager.toggleSoftInputFromWindow(baseActivity.window.decorView.windowToken, InputMethodManager.SHOW_FORCED, 0)
        }
    }

    /**
     * Not cancelable, so the dialog closes only through its single button, which cancels it before
     * onOkClick runs.
     */
    fun buildAlertMessage(title: String, text: String, onOkClick: () -> Unit = DefaultOkAction) {
        CustomDialog.Builder(baseActivity).apply {
            setCancelable(false)
            setMessageText(text)
            setNegativeButton(R.string.ok) { dialog ->
                dialog.cancel()
                onOkClick()
            }
            show()
        }
    }

    /**
     * Does not call setCancelable; each button cancels the dialog before running its own callback.
     */
    fun buildAlertMessageWithCancel(text: String, onOkClick: () -> Unit = DefaultOkWithCancelAction, onCancelClick: () -> Unit = DefaultCancelAction) {
        CustomDialog.Builder(baseActivity)
                .apply {
                    setMessageText(text)
                    setNegativeButton(R.string.ok) { dialog ->
                        dialog.cancel()
                        onOkClick()
                    }
                    setPositiveButton(getString(R.string.cancel)) { dialog ->
                        dialog.cancel()
                        onCancelClick()
                    }
                    show()
                }
    }

    // Throttled click listener; the subscription is released in onDestroy
    fun View.getClick(durationMillis: Long = 500L, onClick: (view: View) -> Unit) {
        // throttleFirst passes the first click and drops any others within durationMillis: with
        // the default 500 ms, taps at 0, 200 and 600 ms fire onClick at 0 and 600.
        val sub = com.jakewharton.rxbinding.view.RxView
                .clicks(this)
                .throttleFirst(durationMillis, TimeUnit.MILLISECONDS)
                .subscribe(rx.functions.Action1<Void> {
                    // this is the receiver View, not the fragment.
                    onClick(this)
                }, ClickErrorHandler)

        compositeSubscription.add(sub)
    }

    /**
     * false shows the retry state and wires its buttons; true hides the retry controls and shows
     * the spinner. Retry subscribes to single if one is given, ignoring its result and error,
     * calls onClick, then calls this method again with true to switch to the spinner. Returns
     * early when rootView is not a ViewGroup.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun <T> showErrorDialog(showProgressBar: Boolean,
                            single: Single<T>? = null,
                            onClick: () -> Unit = DefaultRetryAction) {
        if (!addErrorFragment()) return
        // Nothing changes if the overlay's main layout cannot be found.
        if (requireView().findViewById<RelativeLayout>(R.id.error_fragment_main_layout) != null) {
            if (!showProgressBar) {
                // Any exception while binding listeners, such as a NullPointerException from a
                // missing view, is swallowed, so the overlay stays shown.
                try {
                    errorViewsVisibility(true)
                    requireView().findViewById<Button>(R.id.error_fragment_reply_button)?.setOnClickListener {
                        single?.subscribe({ }, { })
                        onClick()
                        showErrorDialog<T>(true)
                    }
                    requireView().findViewById<LinearLayout>(R.id.error_fragment_phone_layout).setOnClickListener {
                        callPhoneNumber()
                    }
                    requireView().findViewById<TextView>(R.id.error_fragment_site_link).setOnClickListener {
                        openUrl()
                    }

                } catch (e: Exception) {

                }
            } else {
                errorViewsVisibility(false)
            }
        }
    }

    /**
     * The true branch only reveals the main layout and never hides it; the false branch leaves it
     * as it is, and hideErrorDialog is what hides it.
     */
    private fun errorViewsVisibility(isVisible: Boolean) {
        if (isVisible) {
            if (requireView().findViewById<RelativeLayout>(R.id.error_fragment_main_layout).visibility == View.GONE) requireView().findViewById<RelativeLayout>(R.id.error_fragment_main_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.error_fragment_reply_layout).visibility = View.VISIBLE
            requireView().findViewById<ProgressBar>(R.id.error_fragment_progressbar).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.error_fragment_reply_layout).visibility = View.GONE
            requireView().findViewById<ProgressBar>(R.id.error_fragment_progressbar).visibility = View.VISIBLE
        }
    }

    /**
     * Inflates error_fragment on each call only to read its root id, and adds it only when no view
     * with that id is under rootView, so repeated calls add one copy. Returns false when rootView
     * is null or not a ViewGroup.
     */
    private fun addErrorFragment(): Boolean {
        val root = rootView
        if (root is ViewGroup) {
            val inflatedView = baseActivity.layoutInflater.inflate(R.layout.error_fragment, null, false)
            if (root.findViewById<View>(inflatedView.id) == null) {
                val paramsForErrorDialog = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER)
                // With a toolbar the whole overlay moves down by the bar height; without one it
                // covers the full area, and its content is padded down instead.
                if (isToolbarExist) {
                    paramsForErrorDialog.topMargin = actionSizeHeight
                } else {
                    inflatedView.setPadding(0, actionSizeHeight, 0, 0)
                }

                inflatedView.layoutParams = paramsForErrorDialog
                root.addView(inflatedView)

                // Underlines the site link; this runs only when the overlay is first added, so the
                // flag is set once.
                requireView().findViewById<TextView>(R.id.error_fragment_site_link).paintFlags = requireView().findViewById<TextView>(R.id.error_fragment_site_link).paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
            return true
        }
        return false
    }


    /**
     * Adds the overlay if needed and hides it, then removes its listeners so the retry closure,
     * and any single it captured, are no longer referenced. All exceptions are swallowed.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected fun hideErrorDialog() {
        try {
            if (!addErrorFragment()) return
            if (requireView().findViewById<RelativeLayout>(R.id.error_fragment_main_layout) != null) {
                requireView().findViewById<RelativeLayout>(R.id.error_fragment_main_layout).visibility = View.GONE
                requireView().findViewById<Button>(R.id.error_fragment_reply_button)?.setOnClickListener(null)
                requireView().findViewById<LinearLayout>(R.id.error_fragment_phone_layout).setOnClickListener(null)
                requireView().findViewById<TextView>(R.id.error_fragment_site_link).setOnClickListener(null)

            }
        } catch (e: Exception) {

        }
    }

    /**
     * Opens a fixed web address with ACTION_VIEW; the error overlay's site link calls it.
     */
    protected fun openUrl() {
        val i = Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example"))
        startActivity(i)
    }

    /**
     * ACTION_DIAL only fills in the number in the dialer, so no call permission is needed.
     */
    protected fun callPhoneNumber() {
        val phoneNumber = "tel:" + "80000000000".trim()
        val intent = Intent(Intent.ACTION_DIAL).setData(Uri.parse(phoneNumber))
        try {
            startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            // No dialer app is installed on this device; nothing to open.
        }
    }

    /**
     * The ACTION_SENDTO selector with a mailto URI limits the chooser to email apps. The
     * ACTION_SEND intent carries the recipient, a subject made of the app name, build identifiers
     * and SDK level, and the device name as its body.
     */
    protected fun sendEmail() {
        val appName = getString(R.string.app_name)
        val sdkInt = Build.VERSION.SDK_INT
        val emailSelectorIntent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:android@shop.example"))
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("android@shop.example"))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "$appName-2.6.5.1 (2651)-android-$sdkInt")
        emailIntent.putExtra(Intent.EXTRA_TEXT, getDeviceName())
        emailIntent.selector = emailSelectorIntent
        startActivity(Intent.createChooser(emailIntent, "Отправка письма..."))
    }

    fun hideKeyboard() {
        // Clear the focused view and hide the keyboard for it
        val view = baseActivity.currentFocus
        // Does nothing when no view in the activity has focus; the focused view's window token is
        // used to hide the keyboard.
        if (view != null) {
            view.clearFocus()
            val inputManager = baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * True before the first onCreateView and after onDestroyView; async callbacks can check it
     * before they touch views.
     */
    fun isViewDestroyed(): Boolean {
        return view == null
    }

    /**
     * Finds progress_bar anywhere under the fragment view; if the layout has none, nothing
     * happens, but requireView throws once the view is gone.
     */
    fun showProgressBar(show: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Returns the same view; a null view or one without a parent is left untouched.
     */
    private fun prepareView(view: View?): View? {
        (view?.parent as? ViewGroup)?.removeView(view)
        return view
    }

    /**
     * Inflates layout() with the given inflater, without the theme wrapper onCreateView uses, and
     * wraps the result through addViews.
     */
    private fun trueView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view: View? = inflater.inflate(layout(), container, false)
        return addViews(view!!)
    }

}

/**
 * Holds the default predicate assigned to visible.
 */
private object FragmentVisibilityFilter {

    val accept = { f: Fragment -> true }
}
