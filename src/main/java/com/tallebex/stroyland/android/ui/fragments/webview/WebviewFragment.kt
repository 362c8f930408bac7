package com.tallebex.stroyland.android.ui.fragments.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ViewIds
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder

/**
 * Shows the page at url in a web view, under a toolbar with only a back button.
 */
class WebviewFragment : BaseFragment(), BackButtonListener {

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    companion object {
        private const val WEB_VIEW_URL_KEY = "WEB_VIEW_URL_KEY"

        fun newInstance(url: String) = WebviewFragment().apply {
            arguments = Bundle().apply {
                putString(WEB_VIEW_URL_KEY, url)
            }
        }
    }

    override fun layout() = R.layout.fragment_webview

    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        if (isFirstInitialization) {
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(ViewIds.webview_toolbar)).apply {
                setTopMarginVisibility(true)
                setLeftButtonEnable()
                setLeftListener { onBackPressed() }
            }

            showProgressDialog()
            with(requireView().findViewById<WebView>(ViewIds.webview)) {
                settings.javaScriptEnabled = true
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        if (!isViewDestroyed()) hideProgressDialog()
                    }
                }
                loadUrl(arguments?.getString(WEB_VIEW_URL_KEY) ?: "")
            }
        }
    }
}
