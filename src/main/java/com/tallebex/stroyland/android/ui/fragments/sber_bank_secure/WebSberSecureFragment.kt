/*
 * Runs a 3-D Secure bank payment page in a WebView and reports the outcome through the two
 * callbacks given to the constructor. newInstance puts the order id into the arguments. On first
 * initialization the fragment builds the toolbar, loads the gateway redirect URL with that id and
 * installs a WebViewClient that sends every navigation through checkLink. The flow ends either
 * when checkLink sees a return to the shop's hosts or when a page load finishes at the gateway's
 * finish URL. Back navigation fires only the finish callback before leaving through the parent's
 * router.
 */
package com.tallebex.stroyland.android.ui.fragments.sber_bank_secure

import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import kotlinx.android.synthetic.main.fragment_webview.*

class WebSberSecureFragment(val onFinishListener: () -> Unit = {},
                            val onSuccessListener: () -> Unit = {}) : BaseFragment(),
    BackButtonListener {

    // Counts matches on the five secondary shop hosts in checkLink; it is never reset while this
    // instance lives.
    private var redirectionsCount = 0

    override fun layout() = R.layout.fragment_webview

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)

        // Guarding the setup means later initializations neither rebuild the toolbar holder nor
        // reload the payment page.
        if (isFirstInitialization) {
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(webview_toolbar)
            toolBarBtnHolder.setTopMarginVisibility(true)
            toolBarBtnHolder.setTitle(getString(R.string.payment_screen_title))
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener {
                onBackPressed()
            }

            showProgressDialog()

            val webSettings = webview.settings
            webSettings.javaScriptEnabled = true
            // With no order id in the arguments, getOrderId falls back to an empty string, so the
            // URL ends in "orderId=".
            webview.loadUrl(PAYMENT_REQUEST + getOrderId(arguments))
            webview.webViewClient = (object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // Callbacks can arrive after the view is gone, and the check keeps the dialog
                    // call off a destroyed view.
                    if(!isViewDestroyed()) hideProgressDialog()

                    // Only an exact string match counts, so the URL must carry no query string;
                    // success fires before finish.
                    if (url == FINISH_REQUEST) {
                        onSuccessListener()
                        onFinishListener()
                    }
                }

                // Newer platforms call the request-based overload and older ones the string
                // overload; both delegate to checkLink.
                @TargetApi(Build.VERSION_CODES.N)
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    return checkLink(view, request.url.toString())
                }

                @Suppress("OverridingDeprecatedMember")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return checkLink(view, url)
                }
            })
            baseActivity.window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    // A redirect back to the shop's own hosts ends the payment flow; any other link is loaded in this WebView.
    private fun checkLink(view: WebView, url: String): Boolean {
        val host = Uri.parse(url).host
        // Because && binds tighter than ||, store.example ends the flow at once. The other five
        // hosts end it only once the counter passes 1: the first such redirect raises it to 1 and
        // is loaded here, the second raises it to 2 and ends the flow.
        return if (
            isHost(host, "store.example") ||
            (isHost(host, "store-link.example") ||
                    isHost(host, "store-mirror1.example") ||
                    isHost(host, "store-mirror2.example") ||
                    isHost(host, "store-mirror3.example") ||
                    isHost(host, "store-mirror4.example")) &&
            ++redirectionsCount > 1
        ) {
            onSuccessListener()
            onFinishListener()
            true
        } else {
            // Both branches return true, so the WebView never follows a link on its own.
            view.loadUrl(url)
            true
        }
    }

    // Matches the exact host or any subdomain, ignoring case. "pay.store.example" matches
    // "store.example" but "xstore.example" does not, since the leading dot is required; a null
    // host gives false.
    private fun isHost(host: String?, name: String): Boolean {
        return host != null && (host.equals(name, ignoreCase = true) ||
                host.endsWith(".$name", ignoreCase = true))
    }

    // The cast throws unless the parent fragment implements RouterProvider.
    override fun onBackPressed(): Boolean {
        onFinishListener()
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    companion object {

        private const val ORDER_ID = "INFORMATION_WEB_VIEW_ORDER_ID"

        private val FINISH_REQUEST = "https://securepayments.sberbank.ru/payment/rest/finish3ds.do"

        private val PAYMENT_REQUEST = "https://securepayments.sberbank.ru/payment/acsRedirect.do?orderId="

        fun getOrderId(bundle: Bundle?) = bundle?.getString(ORDER_ID) ?: ""

        /**
         * The listeners are held as constructor properties, not in the arguments Bundle; the
         * success listener defaults to a no-op.
         */
        fun newInstance(orderId: String, onFinishListener: () -> Unit, onSuccessListener: () -> Unit = {}): WebSberSecureFragment {
            return WebSberSecureFragment(onFinishListener, onSuccessListener).apply {
                arguments = Bundle().apply {
                    putString(ORDER_ID, orderId)
                }
            }
        }
    }
}
