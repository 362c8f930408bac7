/*
 * Shows a titled web page inside the app. newInstance stores a title and an address in the
 * arguments bundle, and initialization reads them back through getName and getLink to fill the
 * toolbar and load the page. A progress dialog stays up from the start of loading until the
 * WebViewClient reports the page finished. Back from the toolbar or the system exits through the
 * parent fragment's router, so the parent must implement RouterProvider.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder

class WebViewPrivacyPolicyFragment : BaseFragment(), BackButtonListener {

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    companion object {
        private const val WEB_VIEW_NAME_KEY = "WEB_VIEW_NAME_KEY"
        private const val WEB_VIEW_LINK_KEY = "WEB_VIEW_LINK_KEY"

        /**
         * A missing bundle or key yields an empty string instead of null.
         */
        fun getName(bundle: Bundle?) = bundle?.getString(WEB_VIEW_NAME_KEY) ?: ""

        fun getLink(bundle: Bundle?) = bundle?.getString(WEB_VIEW_LINK_KEY) ?: ""

        fun newInstance(name: String, link: String) = WebViewPrivacyPolicyFragment().apply {
            arguments = Bundle().apply {
                putString(WEB_VIEW_NAME_KEY, name)
                putString(WEB_VIEW_LINK_KEY, link)
            }
        }
    }

    override fun layout() = R.layout.fragment_webview

    /**
     * Leaves this screen through the router's exit; returning true marks the press as handled.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()

        return true
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(isTransparent = false, isDarkTexts = true)
        if (isFirstInitialization) {
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.webview_toolbar)).apply {
                setTopMarginVisibility(true)
                setTitle(getName(arguments))
                setLeftButtonEnable()
                setLeftListener { onBackPressed() }
            }

            // Shown before loadUrl so it covers the whole load; onPageFinished below hides it.
            showProgressDialog()

            with(requireView().findViewById<WebView>(R.id.webview)) {
                settings.javaScriptEnabled = true

                requireView().findViewById<WebView>(R.id.webview).loadUrl(getLink(arguments))
                requireView().findViewById<WebView>(R.id.webview).settings.loadWithOverviewMode = true
                requireView().findViewById<WebView>(R.id.webview).settings.useWideViewPort = true

                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        // The guard keeps a finish callback that arrives after the view is gone
                        // from touching the dialog.
                        if (!isViewDestroyed()) hideProgressDialog()
                    }
                }
            }

            // Sets hardware acceleration on the whole activity window, while the next statement
            // sets this WebView's own layer to software rendering.
            baseActivity.window
                .setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            requireView().findViewById<WebView>(R.id.webview)
                .setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }
}
