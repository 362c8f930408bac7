package app.links

import android.content.Context

/**
 * Stand-in for the Sber Online SDK's app-link manager (billing), which has no served package.
 * It always answers that the bank app is not installed and opens nothing, so the app takes the
 * phone (push/SMS) path of Sber Pay and no payment is ever confirmed from here.
 */
class SberbankOnlineManager {

    fun isBankAppInstalled(context: Context): Boolean = false

    fun isAppInstalled(context: Context): Boolean = isBankAppInstalled(context)

    @Suppress("UNUSED_PARAMETER")
    fun openBankApp(context: Context, bankInvoiceId: String, linkType: LinkType) {
        // The bank app is never present here: nothing is opened.
    }

    fun openApp(context: Context, bankInvoiceId: String, linkType: LinkType) =
        openBankApp(context, bankInvoiceId, linkType)
}
