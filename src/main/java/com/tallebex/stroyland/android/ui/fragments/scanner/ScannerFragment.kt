/*
 * Runs a camera barcode scanner screen. Once the camera permission is present, a ZXing scanner
 * view is added to the layout. Each decoded EAN-13 or QR result goes to the presenter, which
 * answers through the view callbacks. On success the product becomes a UI model, is pushed onto a
 * cached recent-scans list, and is passed as JSON to the order info screen through the parent
 * fragment's router. Other formats and errors show an alert whose callback resumes the camera
 * preview, so scanning continues. Window layout flags and the navigation bar colour are changed in
 * onStart and restored in onPause.
 */
package com.tallebex.stroyland.android.ui.fragments.scanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.api.response.order.order_detail.OrderData
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.activities.BaseActivity
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.models.ui.CatalogActionItem
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.views.FlashButtonView

import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

import io.reactivex.Single

import me.dm7.barcodescanner.zxing.ZXingScannerView

class ScannerFragment : BaseFragment(), ScannerFragmentContract.ViewInterface, BackButtonListener, ZXingScannerView.ResultHandler {

    companion object {
        fun newInstance(): ScannerFragment {
            return ScannerFragment()
        }

        /**
         * Request code that onRequestPermissionsResult matches to recognise the camera permission
         * reply.
         */
        private const val REQUEST_CAMERA = 100
    }

    /**
     * initWindow saves the navigation bar colour here before making the bar transparent, and
     * onPause writes it back.
     */
    private var navigationBarColor = 0
    /**
     * Torch state, flipped on each flash button tap and mirrored to the button through
     * setIncluded.
     */
    private var isFlashOn = false
    private var presenter: ScannerFragmentPresenter? = null
    /**
     * Created by initScanner only once camera permission is held and null until then, so the
     * lifecycle methods reach it through safe calls.
     */
    private var mScannerView: ZXingScannerView? = null

    /**
     * Shows progress, then asks the presenter to look up the product by the scanned text. The
     * outcome arrives through onScannerDetailsSuccess or onScannerDetailsError.
     */
    private fun getScannerDetails(code: String) {
        showProgressDialog()
        presenter?.getScannerDetails(code)
    }

    private fun initScanner() {
        mScannerView = ZXingScannerView(activity)
        mScannerView!!.setLaserEnabled(false)
        mScannerView!!.setAutoFocus(true)
        mScannerView!!.setBorderStrokeWidth(2)
        mScannerView!!.setBorderLineLength(100)
        mScannerView!!.setSquareViewFinder(true)
        mScannerView!!.setBorderColor(ContextCompat.getColor(requireContext(), R.color.yellow))
        mScannerView!!.setAspectTolerance(0.5f)
        // Uses requireView, so this must run only after the fragment view exists.
        requireView().findViewById<FrameLayout>(R.id.scannerContainer).addView(mScannerView)
    }

    private fun initWindow() {
        val window: Window = requireActivity().window
        // Lets the layout extend behind the system bars so the camera preview can fill the screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        (requireActivity() as BaseActivity).setTransparentStatusBar(true, false)

        // Read before the bar turns transparent, so onPause can restore the real colour.
        navigationBarColor = window.navigationBarColor
        (requireActivity() as BaseActivity).setTransparentNavigationBar(true, false)
    }

    /**
     * The scanner pauses its preview after delivering a result. Each branch therefore either
     * starts a request whose callback resumes it or resumes it from an alert callback. A null
     * result is ignored.
     */
    override fun handleResult(rawResult: Result?) {
        rawResult?.let { result ->
            when (result.getBarcodeFormat()) {
                // EAN-13 text goes straight to the product lookup, while QR text is first parsed
                // by the presenter.
                BarcodeFormat.EAN_13 -> getScannerDetails(result.getText())
                BarcodeFormat.QR_CODE -> {
                    showProgressDialog()
                    presenter?.parseQrCode(result.getText())
                }
                else -> buildAlertMessage(getString(R.string.error), getString(R.string.product_not_found_in_app)) {
                    mScannerView?.resumeCameraPreview(this)
                }
            }
        }
    }

    /**
     * The view-alive check makes calls that arrive after the view is gone do nothing.
     */
    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    /**
     * Runs on every view creation. The presenter and click listeners are set up only on the first
     * run, but the permission check and scanner setup run every time.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        if (baseActivity is ActivityBottomBarInterface) (baseActivity as ActivityBottomBarInterface).showBottomBar(false)

        if (isFirstInitialization) {
            presenter = ScannerFragmentPresenter(this, stroylandApi)

            requireView().findViewById<TextView>(R.id.enterCodeButton).setOnClickListener {
                (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.ScannerHistoryScreen())
            }

            requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener { onBackPressed() }

            requireView().findViewById<FlashButtonView>(R.id.flashButton).setOnClickListener {
                // On devices without a camera flash, tapping the button does nothing.
                if (baseContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    isFlashOn = if (isFlashOn) {
                        mScannerView?.setFlash(false)
                        false
                    } else {
                        mScannerView?.setFlash(true)
                        true
                    }
                    requireView().findViewById<FlashButtonView>(R.id.flashButton).setIncluded(isFlashOn)
                }
            }
        }
        // Any status other than denied counts as permission here. Without permission, the scanner
        // is built later in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(baseContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED) {
            initScanner()
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    override fun layout(): Int = R.layout.fragment_scaner

    /**
     * Always consumes the back press by exiting through the parent's router. The parent fragment
     * must implement RouterProvider, or the cast throws.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    /**
     * QR text that could not be turned into a code gets the same not-found alert as an unsupported
     * format.
     */
    override fun onParseCodeError() {
        if (!isViewDestroyed()) {
            buildAlertMessage(getString(R.string.error), getString(R.string.product_not_found_in_app)) {
                mScannerView?.resumeCameraPreview(this)
            }
        }
    }

    /**
     * Undoes the window changes from initWindow and stops the camera; onResume starts it again.
     */
    override fun onPause() {
        super.onPause()
        val window: Window = requireActivity().window
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.setNavigationBarColor(navigationBarColor)
        mScannerView?.stopCamera()
    }

    /**
     * On grant, the scanner and window are set up only if initialization has not already created
     * the view, and the camera then starts with this fragment as handler. On denial the activity's
     * back press leaves the screen, but only on API 23 or higher. An empty result array is
     * ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CAMERA -> {
                if (grantResults.isNotEmpty()) {
                    when (grantResults[0]) {
                        PackageManager.PERMISSION_GRANTED -> {
                            if (mScannerView == null) {
                                initScanner()
                                initWindow()
                            }
                            mScannerView?.setResultHandler(this)
                            mScannerView?.startCamera()
                        }
                        else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) baseActivity.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Reattaches the handler and restarts the camera on each resume. This does nothing while the
     * view is still null because permission is pending.
     */
    override fun onResume() {
        super.onResume()
        mScannerView?.setResultHandler(this)
        mScannerView?.startCamera()
    }

    /**
     * The server message fills the slot that the other alerts give the generic error string, and
     * the callback resumes scanning.
     */
    override fun onScannerDetailsError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            buildAlertMessage(errorMessage, getString(R.string.product_not_found_in_app)) { mScannerView?.resumeCameraPreview(this) }
        }
    }

    override fun onScannerDetailsSuccess(response: OrderData) {
        if (!isViewDestroyed()) {
            // Maps the response to the UI model. picture is the first picture, or an empty string
            // when there are none. Each label becomes one CatalogActionItem.
            val uiSubcatalogOrder = UiSubcatalogOrder(
                    id = response.id.toInt(),
                    name = response.name,
                    picture = if (response.picture.isNotEmpty()) response.picture[0] else "",
                    price = response.price,
                    oldPrice = response.oldPrice,
                    measure = response.measure,
                    label = response.label
                            .flatMapTo(ArrayList<CatalogActionItem>()) { listOf(CatalogActionItem(it.name, it.color)) },
                    rating = response.rating,
                    instock = response.inStock,
                    code = response.code,
                    bonus = response.bonus,
                    article = response.article,
                    weight = response.weight,
                    measureRatio = response.measureRatio,
                    maxQuantity = response.maxQuantity,
                    fromShowcase = response.fromShowcase,
                    fixPrice = response.fixPrice,
                    hasYandexDelivery = response.hasYandexDelivery
            )

            // Remember the scanned product in the recent list, holding at most 10 entries
            val unique = PaperCache.instance.getScanner()
            // A product whose id is already listed keeps its place, and only new ids go to the
            // front. Example: with 10 entries, a new scan drops the last entry, adds the new one
            // first and leaves the size at 10.
            val u = unique.find { it.id == response.id.toInt() }
            if (u == null) {
                if (unique.size >= 10) unique.pollLast()
                unique.addFirst(uiSubcatalogOrder)
            }
            // Saved on every success, even when the list did not change.
            PaperCache.instance.saveScanner(unique)

            // The model reaches the order info screen as a JSON string argument.
            val productString = Gson().toJson(uiSubcatalogOrder)

            (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.OrderInfoScreen(productString))
        }
    }

    /**
     * initWindow runs on every start, and onPause undoes it.
     */
    override fun onStart() {
        super.onStart()
        initWindow()
    }

    /**
     * Forwards detaching to the presenter if one was created.
     */
    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * The error dialog is shown only for a non-null request while the view is alive.
     */
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null) showErrorDialog(false, request)
    }
}
