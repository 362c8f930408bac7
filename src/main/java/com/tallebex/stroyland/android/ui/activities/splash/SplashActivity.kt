/*
 * Runs the launch screen. Once storage permissions are settled, it empties the cache on first
 * launch. It then either waits one second, when already authorized, or fetches a token, and after
 * that asks the presenter for the minimal version. updateRequired or noUpdateRequired then opens
 * the update screen or the welcome, location or main screen, and the splash finishes either way.
 * The wait timer lives in compositeDisposable: onPause clears it, and onResume reschedules it if
 * waitTimerPending shows it never fired.
 */
package com.tallebex.stroyland.android.ui.activities.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.token.get_token.TokenResponse
import com.tallebex.stroyland.android.ui.activities.choose_location.ChooseLocation
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.activities.need_update.NeedUpdateActivity
import com.tallebex.stroyland.android.ui.activities.welcome.WelcomeActivity
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager
import com.tallebex.stroyland.android.utils.analytics.TYPE
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.wang.avi.AVLoadingIndicatorView
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SplashActivity : AppCompatActivity(), SplashActivityContract.ViewInterface {

    /**
     * Built with this activity as its view, so the presenter's results arrive through the
     * ViewInterface overrides below.
     */
    private val presenter: SplashScreenPresenter = SplashScreenPresenter(this)

    @Inject
    lateinit var context: Context

    private fun openUrl(){
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example"))
        startActivity(intent)
    }

    private fun getToken() {
        presenter.getToken()
    }

    /**
     * The contract's progress callbacks do nothing here; the loader view is shown in onResume and
     * hidden in onDestroy.
     */
    override fun showProgressDialog() { }

    override fun hideProgressDialog() { }

    /**
     * Undoes showErrorDialog: hides the error layout and clears the three click listeners it set.
     */
    private fun hideErrorDialog() {
        findViewById<View>(R.id.layout_error).gone()
        findViewById<Button>(R.id.view_error_content_try_withdrawal_button)?.setOnClickListener(null)
        findViewById<LinearLayout>(R.id.view_error_content_connect_with_assistance_button).setOnClickListener(null)
        findViewById<TextView>(R.id.view_error_content_site).setOnClickListener(null)
    }

    override fun onBackPressed() {
        // Disposes a pending wait timer so checkVersion does not run after the user backs out.
        compositeDisposable.clear()
        super.onBackPressed()
    }

    /**
     * Holds the wait timer subscription. onPause and onBackPressed clear it to size zero, and
     * onResume reads that as a cancelled timer.
     */
    var compositeDisposable = CompositeDisposable()

    /**
     * True from the moment the timer is scheduled until it completes. It lets onResume reschedule
     * a timer that onPause cancelled before it fired.
     */
    private var waitTimerPending = false

    /**
     * Reached from the presenter's version check; the update screen replaces the splash.
     */
    override fun updateRequired(minimalVersion: String) {
        openNeedUpdateActivity(minimalVersion)
    }

    override fun noUpdateRequired() {
        openActivity()
    }

    private fun openNeedUpdateActivity(minimalVersion : String) {
        NeedUpdateActivity.start(this, minimalVersion)
        // Finishing keeps the splash off the back stack, so pressing back on the update screen
        // does not return here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before openActivity uses analyticsManager.
        StroylandApp.appComponent.inject(this)
        setContentView(R.layout.activity_splash)
        // start() runs here only if both storage permissions are already granted. Otherwise
        // onRequestPermissionsResult calls it, whatever the user chose.
        if(!checkPermission()){
            requestPermission()
        } else
            start()
    }

    private fun start(){
        // isFirstLaunch stays true until openActivity resets it, so the cache is cleared on every
        // launch up to then, including launches that end on the update screen.
        if(PaperCache.instance.isFirstLaunch) clearDirectory()
        // An authorized user skips the token request and gets the one-second timer. Otherwise the
        // token is fetched, and onGetTokenSuccess starts the version check.
        if(PaperCache.instance.isAuthorization) startWaitTimer() else getToken()
    }

    private fun requestPermission() {
        // The answer arrives in onRequestPermissionsResult, which does not look at request code
        // 200.
        ActivityCompat.requestPermissions(this, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE), 200)
    }

    // Checks the version once a one-second delay has passed
    @SuppressLint("CheckResult")
    private fun startWaitTimer() {
        // Set before scheduling, so onResume can tell that a timer is outstanding.
        waitTimerPending = true
        // The timer emits once after 1000 ms and completes. Only the completion callback acts, on
        // the main thread, where checkVersion and the later screen changes then run.
        compositeDisposable.add(Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {},
                { waitTimerPending = false
                  checkVersion() }))
    }

    private fun checkVersion(){
        presenter.getMinimalVersion()
    }

    private fun openActivity() {
        // Sent each time the splash hands off through this method, including after a token error.
        analyticsManager.sendEvent(TYPE.DidFinishLaunchingApp)
        when {
            // The first launch opens the welcome screen and clears the flag, so later launches go
            // to openMainScreen.
            PaperCache.instance.isFirstLaunch -> {
                PaperCache.instance.setFirstLaunch(false)
                openWelcomeScreen()
            }
            else -> openMainScreen()
        }
        // Finishing after the next screen is started keeps the splash off the back stack.
        finish()
    }

    private fun openWelcomeScreen() {
        WelcomeActivity.start(this)
    }

    private fun openMainScreen() {
        // With no stored url, the location screen opens instead of the main screen.
        if (PaperCache.instance.url.isEmpty())
            ChooseLocation.start(this)
        else
            MainActivity.start(this)
    }

    override fun onGetTokenSuccess() {
        // With a token in hand, the version check runs at once, without the one-second wait.
        checkVersion()
    }

    override fun onGetTokenFailure() {
        // The retry button hides the error layout and requests the token again, which can repeat
        // any number of times.
        showErrorDialog(false) {
            hideErrorDialog()
            getToken()
        }
    }

    override fun onGetTokensError(errorMessage: String, errorCode: Int, request: Single<BaseResponse<TokenResponse>>) {
        // A token error bypasses the version check and continues straight to the next screen.
        openActivity()
    }

    // Deletes the directory contents recursively, stopping at the first failure
    private fun deleteDir(dir: File): Boolean {
        // Works depth first: for a directory d holding a/b.txt, b.txt is deleted first, then a,
        // then d.
        if (dir.isDirectory) {
            val children = dir.list()
            var i = 0
            val len = children.size
            while (i < len) {
                val child = File(dir, children[i])
                if (!deleteDir(child)) {
                    return false
                }
                i++
            }
        }
        // Reached for plain files and for directories whose children all deleted. File.delete
        // removes only empty directories, so children must go first.
        return dir.delete()
    }

    private fun trimCache() {
        try {
            val dir = cacheDir
            if (dir != null && dir.isDirectory) {
                deleteDir(dir)
            }
        } catch (ignored: Exception) { }
    }

    private fun clearDirectory(){
            try {
                trimCache()
            } catch (ignored1: Exception) {
                ignored1.printStackTrace()
            }
    }

    /**
     * When showProgressBar is false, shows the error layout and binds retry to onClick, the
     * assistance button to the dialer and the site text to the shop link. When it is true, the
     * layout is only hidden. Each call replaces the listeners, so the latest onClick wins.
     */
    fun showErrorDialog(showProgressBar: Boolean, onClick: () -> Unit = {}) {
        val errorDialog = findViewById<RelativeLayout>(R.id.error_dialog)
        if (!showProgressBar) {
            errorViewsVisibility(true)
            findViewById<Button>(R.id.view_error_content_try_withdrawal_button).setOnClickListener { onClick() }
            findViewById<LinearLayout>(R.id.view_error_content_connect_with_assistance_button).setOnClickListener { callPhoneNumber() }
            findViewById<TextView>(R.id.view_error_content_site).setOnClickListener { openUrl() }

        } else {
            errorViewsVisibility(false)
        }
    }

    private fun errorViewsVisibility(isVisible: Boolean) {
        findViewById<View>(R.id.layout_error).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun callPhoneNumber(){
        val phoneNumber = "88001234567".trim()
        val zapros = "tel:$phoneNumber"
        // ACTION_DIAL only fills the number into the dialer; no call permission is needed, and the
        // user places the call.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse(zapros)
        try {
            startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            // No dialer app is installed on this device; nothing to open.
        }
    }

    private fun checkPermission(): Boolean {
        val result: Int = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val result1: Int = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Both storage permissions must be granted for onCreate to call start() immediately.
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Continues whatever was granted or denied; this is the only path to start() after
        // requestPermission.
        start()
    }

    override fun onResume() {
        super.onResume()
        findViewById<AVLoadingIndicatorView>(R.id.splash_activity_loader).show()
        // Example: paused at 400 ms, the timer is cleared to size zero while waitTimerPending
        // stays true, so resuming schedules a fresh full 1000 ms timer. While a timer is held,
        // size is nonzero and none is added.
        if (waitTimerPending && compositeDisposable.size() == 0) startWaitTimer()
    }

    override fun onPause() {
        // Disposes the pending timer so checkVersion does not run while paused; onResume
        // reschedules it.
        compositeDisposable.clear()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<AVLoadingIndicatorView>(R.id.splash_activity_loader).hide()
    }

    override fun presenterDetach() {
        // Called through the view contract to detach this activity from the presenter.
        presenter.detachView()
    }

    /**
     * Injected in onCreate and used by openActivity to send the launch-finished event.
     */
    @Inject
    lateinit var analyticsManager: AnalyticsManager
}
