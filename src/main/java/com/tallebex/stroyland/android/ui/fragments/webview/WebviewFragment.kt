package com.tallebex.stroyland.android.ui.fragments.webview

import com.tallebex.stroyland.android.ui.fragments.information.WebViewInformationFragment

/**
 * Shows the page at url in a web view, under a toolbar with only a back button: the information
 * web view with an empty title.
 */
object WebviewFragment {
    fun newInstance(url: String) = WebViewInformationFragment.newInstance("", url)
}
