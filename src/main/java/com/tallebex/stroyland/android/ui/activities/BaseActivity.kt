/*
 * Base class for screens. It hosts a content layout, a dependency-injection component and a shared
 * full-screen progress dialog. onCreate caps the font scale, builds fragmentComponent and injects
 * the manager fields, and prepares the dialog. It then inflates layout() and calls initialization,
 * so subclasses can use the injected fields and the dialog inside initialization. Helper methods
 * turn text into clickable spans and set system bar colors and window flags. onDestroy dismisses
 * the dialog and clears both disposable containers.
 */
package com.tallebex.stroyland.android.ui.activities

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.base.BaseView
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.di.modules.ActivityModule
import com.tallebex.stroyland.android.ui.models.manager.basket.BasketManagerInterface
import com.tallebex.stroyland.android.ui.models.manager.favorite.FavoriteManagerInterface
import com.tallebex.stroyland.android.ui.models.manager.googlepay.GooglePayManagerInterface
import com.tallebex.stroyland.android.utils.UiUtils
import javax.inject.Inject

abstract class BaseActivity : AppCompatActivity(), BaseView {

    /**
     * onDestroy clears this container rather than disposing it, so the same container can still
     * take new subscriptions.
     */
    var compositeDisposable: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    lateinit var context: Context
    /**
     * onDestroy clears this next to compositeDisposable, so it must be assigned before the
     * activity is destroyed. Reading an unassigned lateinit throws.
     */
    lateinit var requests: io.reactivex.disposables.CompositeDisposable

    /**
     * Created from StroylandApp.mainComponent with an ActivityModule that takes R.id.container and
     * this activity, either in onCreate or in initFragmentComponent.
     */
    lateinit var fragmentComponent: FragmentInjector

    @Inject
    lateinit var basketManager: BasketManagerInterface

    @Inject
    lateinit var favoriteManager: FavoriteManagerInterface

    @Inject
    lateinit var googlePayManager: GooglePayManagerInterface

    private lateinit var progressDialog: Dialog

    /**
     * Uses the full-window AppTheme style with no title and FLAG_LAYOUT_NO_LIMITS. The transparent
     * window background leaves only dialog_progress visible over the screen. Cancelling the
     * dialog, for example with Back, also calls onBackPressed, so dismissing the spinner navigates
     * back as well.
     */
    private fun initProgressDialog() {
        progressDialog = Dialog(this, R.style.AppTheme)
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog.setContentView(R.layout.dialog_progress)
        progressDialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                                         WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        progressDialog.setOnCancelListener { onBackPressed() }
        progressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    abstract fun layout(): Int

    /**
     * Caps the font scale at 1.3 for this activity. A user scale of 1.5 becomes 1.3, and with
     * density 2.0 scaledDensity becomes 2.6, so sp text renders as at 1.3. Scales at or below 1.3
     * leave the configuration untouched. The capped values are written into the baseContext
     * resources.
     */
    private fun adjustFontScale(configuration: Configuration) {
        if (configuration.fontScale > 1.3) {
            configuration.fontScale = 1.3f
            val metrics = resources.displayMetrics
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(metrics)
            metrics.scaledDensity = configuration.fontScale * metrics.density
            baseContext.resources.updateConfiguration(configuration, metrics)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView so that inflated text already uses the capped scale.
        adjustFontScale(resources.configuration)
        // Injection happens before initialization, so subclasses can use basketManager,
        // favoriteManager and googlePayManager inside it.
        fragmentComponent = StroylandApp.mainComponent.plus(ActivityModule(R.id.container, this))
        fragmentComponent.injectBaseActivity(this)
        initProgressDialog()
        // If layout() returns 0, both setContentView and initialization are skipped, and the
        // subclass must set up its own content.
        if (layout() != 0) {
            setContentView(layout())
            initialization(savedInstanceState)
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed first so its window does not outlive the activity.
        // super.onDestroy runs last.
        hideProgressDialog()
        requests.clear()
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    fun getColorResource(colorResource: Int, context: Context?): Int {
        // The context must not be null, or the !! assertion throws.
        return ContextCompat.getColor(context!!, colorResource)
    }

    abstract fun initialization(savedInstanceState: Bundle?)

    /**
     * Makes the first occurrence of the messageHyperTextStringId string inside textView's current
     * text clickable, colored colorAccent and not underlined. For the text "Accept terms" and the
     * link "terms", startIndex is 7 and endIndex is 12. The link text must appear in the view;
     * otherwise indexOf returns -1 and setSpan rejects the range. Any spans already on the text
     * are lost, because the text is rebuilt from its plain string.
     */
    fun setHyperLink(textView: TextView, messageHyperTextStringId: Int, onClick: (View) -> Unit) {

        val spanTxt = textView.text.toString()
        val startIndex = spanTxt.indexOf(getString(messageHyperTextStringId))
        val endIndex = startIndex + getString(messageHyperTextStringId).length

        val ss = SpannableString(textView.text.toString())
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                view.invalidate()
                onClick.invoke(view)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = getColorResource(R.color.colorAccent, applicationContext)
                ds.isUnderlineText = false
            }
        }
        ss.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The transparent highlight hides the tint LinkMovementMethod draws on press.
        // LinkMovementMethod is also what routes touches to the ClickableSpan.
        textView.highlightColor = Color.TRANSPARENT
        textView.text = ss
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Unlike setHyperLink, this replaces the view's whole text with the string resource. The
     * entire string is underlined, clickable and colored colorBlackText, and each click calls
     * click without the view.
     */
    fun setAllSpan(textView: TextView, stringRes: Int, click: () -> Unit) {
        val ss = SpannableString(getString(stringRes))
        ss.setSpan(UnderlineSpan(), 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                click.invoke()
            }
        }, 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(UiUtils.getColor(R.color.colorBlackText, textView.context)),
                   0,
                   ss.length,
                   Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = ss
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setStatusBarColor(color: Int) {
        // color is a color resource id, resolved through getColorResource, not a raw color value.
        window.statusBarColor = getColorResource(color, applicationContext)
    }

    /**
     * Sets or clears only the given bits in the window's layout flags and keeps all other flags.
     * attributes is reassigned so the window applies the change.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win: Window = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    /**
     * On API 26 and above, isDarkTexts adds the light navigation bar flag for dark icons, and
     * isTransparent only chooses between a transparent and a colorWhite bar color. Below API 26
     * the method only toggles FLAG_TRANSLUCENT_NAVIGATION and returns, ignoring isDarkTexts.
     */
    fun setTransparentNavigationBar(isTransparent: Boolean, isDarkTexts: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isDarkTexts && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        } else {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, isTransparent)
            return
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = getColorResource(if (isTransparent) android.R.color.transparent else R.color.colorWhite, applicationContext)
    }

    fun setTransparentStatusBar(isTransparent: Boolean, isDarkTexts: Boolean) {
        // This assignment replaces the whole systemUiVisibility value, clearing flags set earlier,
        // including the light navigation bar flag from setTransparentNavigationBar. When using
        // both methods, call this one first. Content is laid out behind the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (isDarkTexts && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = getColorResource(if (isTransparent) android.R.color.transparent else R.color.colorWhite, applicationContext)
    }


    /**
     * The isShowing checks in hide and show make repeated or unmatched calls do nothing.
     */
    override fun hideProgressDialog() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    override fun showProgressDialog() {
        if (!progressDialog.isShowing) {
            progressDialog.show()
        }
    }

    /**
     * Builds the component and injects only if onCreate has not already done so. It can be called
     * repeatedly without injecting twice.
     */
    fun initFragmentComponent() {
        if (!::fragmentComponent.isInitialized) {
            fragmentComponent = StroylandApp.mainComponent.plus(ActivityModule(R.id.container, this))
            fragmentComponent.injectBaseActivity(this)
        }
    }
}
