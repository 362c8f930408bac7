/*
 * Shows a payment page inside a WebView and closes itself once navigation comes back to the shop's
 * own sites. newInstance stores the link in the arguments, and initialization reads it back on the
 * first setup, configures the WebView and loads the link. Every navigation inside the page goes
 * through checkLink, which counts hits on the listed shop hosts. On the second such hit, checkLink
 * fires onPaymentSuccess and then onBackPressed. onBackPressed runs the mOnBackPressed callback
 * when one is set, and otherwise exits through the parent fragment's router.
 */
package com.tallebex.stroyland.android.ui.fragments.payment.web_view_payment

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class PaymentWebViewFragment : BaseFragment(), BackButtonListener {

    companion object {

        private const val PAYMENT_LINK = "PAYMENT_LINK"

        /**
         * Returns null both when there are no arguments and when the arguments lack the link key.
         */
        fun getPaymentLink(bundle: Bundle?): String? {
            if (bundle != null) {
                return bundle.getString(PAYMENT_LINK)
            }
            return null
        }

        fun newInstance(link: String): PaymentWebViewFragment {
            val fragment = PaymentWebViewFragment()
            val args = Bundle()
            args.putString(PAYMENT_LINK, link)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    /**
     * Counts only navigations to shop hosts and is never reset, so it lasts as long as this
     * fragment instance.
     */
    private var redirectionsCount = 0

    /**
     * Defaults to a no-op, so the owner must set it before the payment finishes to learn about
     * success.
     */
    var onPaymentSuccess: () -> Unit = {}

    /**
     * When set, this replaces the router exit in onBackPressed.
     */
    var mOnBackPressed : (() -> Unit)? = null

    override fun layout(): Int = R.layout.fragment_payment_web_view

    /**
     * Matches the host exactly or as a subdomain, ignoring case. For example, pay.shop.example
     * matches, while myshop.example does not because it lacks the leading dot. A URL with no host
     * gives false.
     */
    private fun isShopHost(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        return listOf(
            "shop.example", "short-link.example", "shop-mirror-one.example",
            "shop-mirror-two.example", "shop-mirror-three.example",
            "shop-mirror-four.example", "shop-mirror-five.example"
        ).any { host.equals(it, ignoreCase = true) || host.endsWith(".$it", ignoreCase = true) }
    }

    /**
     * Always returns true, so the WebView never follows a link on its own, and allowed links are
     * loaded again here with loadUrl. The counter only grows for shop hosts, because && skips the
     * increment otherwise. For example, the links shop, bank, shop give counts 1, 1, 2, and the
     * third link ends the payment.
     */
    private fun checkLink(view: WebView, url: String): Boolean {
        // the first hit on the shop's own hosts is let through, a later one closes the payment screen
        if (isShopHost(url) && ++redirectionsCount > 1) {
            onPaymentSuccess()
            onBackPressed()
            return true
        }
        view.loadUrl(url)
        return true
    }

    private fun runDelayedExit() {
        requests.clear()
        val d = Observable.timer(
            200L,
            TimeUnit.MILLISECONDS
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {},
                {},
                {
                    onPaymentSuccess()
                    onBackPressed()
                }
            )
        requests.add(d)
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)

        toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.payment_toolbar))
        toolBarBtnHolder.setTopMarginVisibility(true)
        toolBarBtnHolder.setTitle(getString(R.string.payment_screen_title))
        toolBarBtnHolder.setLeftButtonEnable()
        toolBarBtnHolder.setLeftListener { onBackPressed() }

        // The WebView is set up and loaded only on the first initialization, and a missing link
        // leaves it empty.
        if (isFirstInitialization) {
            val paymentLink = getPaymentLink(arguments)
            if (paymentLink != null) {
                val browser = requireView().findViewById<WebView>(R.id.webview)

                browser.settings.javaScriptEnabled = true
                browser.webChromeClient = WebChromeClient()
                browser.settings.pluginState= WebSettings.PluginState.ON
                browser.settings.setSupportMultipleWindows(false);
                browser.settings.setJavaScriptCanOpenWindowsAutomatically(false);

                browser.webViewClient = object : WebViewClient() {

                    override fun onPageFinished(view: WebView, url: String) {
                        // The progress bar lookup is nullable, so a layout without the bar is
                        // tolerated.
                        requireView().findViewById<ProgressBar?>(R.id.progress_bar)?.visibility = View.GONE
                    }

                    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        requireView().findViewById<ProgressBar?>(R.id.progress_bar)?.visibility = View.VISIBLE
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest
                    ): Boolean {

                        return checkLink(view, request.url.toString())
                    }

                    // Older Android versions call this String overload, so both overloads route
                    // through checkLink.
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                        return checkLink(view, url)
                    }
                }

                // the window stays hardware accelerated while the WebView renders in software
                baseActivity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
                browser.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

                browser.loadUrl(paymentLink)
            }
        }
    }

    /**
     * Clears pending requests before leaving. Without mOnBackPressed, the parent fragment must
     * implement RouterProvider, or the cast throws. Returning true marks the back press as
     * handled.
     */
    override fun onBackPressed(): Boolean {
        requests.clear()
        val onBack = mOnBackPressed
        if(onBack == null){
            (parentFragment as RouterProvider).router.exit();
        } else {
            onBack()
        }
        return true
    }
}
