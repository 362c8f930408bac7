/*
 * Defines both sides of the scanner screen. The view callbacks let the presenter report a lookup
 * result or failure, a QR parse failure, or that the error dialog should close. The presenter
 * methods look up a product by code or article, or parse QR text.
 */
package com.tallebex.stroyland.android.ui.fragments.scanner

import com.tallebex.stroyland.android.api.response.order.order_detail.OrderData
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView

interface ScannerFragmentContract {

    interface ViewInterface : ExtendedView, ErrorView {

        fun onScannerDetailsError(errorMessage: String, errorCode: Int)

        fun onScannerDetailsSuccess(response: OrderData)

        fun onParseCodeError()

        fun hideErrorFragment()
    }

    interface Presenter {

        fun getByArticle(article: String)

        fun getScannerDetails(code: String)

        fun parseQrCode(text: String)
    }
}
