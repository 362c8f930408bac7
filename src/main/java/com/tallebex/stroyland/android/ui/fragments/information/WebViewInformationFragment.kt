/*
 * newInstance puts the page name and link in the arguments, and first initialization reads them
 * back for the toolbar title and the page load. A progress dialog is shown before loading and
 * hidden from onPageFinished, but only while the view still exists.
 */
package com.tallebex.stroyland.android.ui.fragments.information

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder

/**
 * An information page: the name in the toolbar and the link in a web view.
 */
class WebViewInformationFragment : BaseFragment(), BackButtonListener {

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    companion object {
        private const val WEB_VIEW_NAME_KEY = "WEB_VIEW_NAME_KEY"
        private const val WEB_VIEW_LINK_KEY = "WEB_VIEW_LINK_KEY"

        fun newInstance(name: String, link: String) = WebViewInformationFragment().apply {
            arguments = Bundle().apply {
                putString(WEB_VIEW_NAME_KEY, name)
                putString(WEB_VIEW_LINK_KEY, link)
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
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.webview_toolbar)).apply {
                setTopMarginVisibility(true)
                // A missing name gives an empty title.
                setTitle(arguments?.getString(WEB_VIEW_NAME_KEY) ?: "")
                setLeftButtonEnable()
                setLeftListener { onBackPressed() }
            }

            showProgressDialog()
            with(requireView().findViewById<WebView>(R.id.webview)) {
                // JavaScript is enabled for the page, and overview mode with a wide viewport
                // scales it to fit the screen width.
                settings.javaScriptEnabled = true
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                // Setting a WebViewClient keeps navigation inside this web view and provides the
                // onPageFinished hook.
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        if (!isViewDestroyed()) hideProgressDialog()
                    }
                }
                loadUrl(arguments?.getString(WEB_VIEW_LINK_KEY) ?: "")
            }
        }
    }
}
