/*
 * Tests the scanner screen of the catalog tab by passing decoded results straight to
 * ScannerFragment.handleResult, so no camera frames are involved. A code the app knows opens the
 * product card and is added to the scan history kept in PaperCache, newest first. An unknown code
 * leaves the scanner on screen with a not-found alert and records nothing. The history screen,
 * reached from the scanner, can put a remembered product in the basket.
 */
package com.tallebex.stroyland.android.search

import android.Manifest
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.catalog.CatalogScreens
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.ui.fragments.order_info.OrderInfoFragment
import com.tallebex.stroyland.android.ui.fragments.scanner.ScannerFragment
import com.tallebex.stroyland.android.ui.fragments.scanner.scanner_history.ScannerHistoryFragment
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.paper.PaperCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Scanning a barcode or a shelf QR code to open the product; the scan history. */
class ScannerTest : CatalogScreens() {

    /**
     * Granting CAMERA before each test lets the app's permission check pass when the scanner
     * opens.
     */
    @Before fun theCameraIsAllowed() {
        shadowOf(StroylandApp.instance).grantPermissions(Manifest.permission.CAMERA)
    }

    /**
     * Reached from the scanner button inside the catalog's search bar; returns the fragment once
     * it is shown.
     */
    private fun openScanner(): ScannerFragment {
        openCatalog()
        settle(700)
        view<View>(R.id.mockSearchView).findViewById<View>(R.id.scannerContainer).performClick()
        expect("scanner") { shown() is ScannerFragment }
        return shown() as ScannerFragment
    }

    /** What the scanner view hands on when the camera reads a code. */
    private fun scan(text: String, format: BarcodeFormat) =
        (shown() as ScannerFragment).handleResult(Result(text, null, null, format))

    @Test fun anUnknownCodeSaysTheProductIsNotFound() {
        openScanner()
        val notFound = main.getString(R.string.product_not_found_in_app)
        // A barcode and a QR link that match no product both end at the same alert; the first
        // alert is dismissed so the second check sees a freshly shown dialog.
        scan("4600000000999", BarcodeFormat.EAN_13)
        expect("alert") { texts(dialog()).contains(notFound) }
        ShadowDialog.getLatestDialog().dismiss()
        scan("https://store.example/", BarcodeFormat.QR_CODE)
        expect("alert") { ShadowDialog.getLatestDialog().isShowing && texts(dialog()).contains(notFound) }
        assertTrue(shown() is ScannerFragment)
        // Failed scans leave the history empty.
        assertTrue(PaperCache.instance.getScanner().isEmpty())
    }

    @Test fun aBarcodeAndAShelfCodeOpenTheirProductsWhichTheHistoryKeepsForTheBasket() {
        // Ten entries fill the history before any scan.
        PaperCache.instance.saveScanner(java.util.ArrayDeque((1..10).map { UiSubcatalogOrder(id = it) })) // a full history
        openScanner()
        scan("4600000000101", BarcodeFormat.EAN_13)
        expect("the scanned product's card") { shown() is OrderInfoFragment }
        main.onBackPressed()
        expect("scanner") { shown() is ScannerFragment }
        settle(700)
        scan("https://store.example/product/200211/", BarcodeFormat.QR_CODE)
        expect("the shelf code's card") { shown() is OrderInfoFragment }
        // Newest first: 211 and then 101 are in front, and the two oldest, 9 and 10, have fallen
        // off, so the history stays at ten.
        assertEquals(listOf(211, 101) + (1..8), PaperCache.instance.getScanner().map { it.id })

        main.onBackPressed()
        expect("scanner") { shown() is ScannerFragment }
        settle(700)
        view<View>(R.id.enterCodeButton).performClick()
        // Also waits for a bound first row, since the tap below needs its view.
        expect("history") { shown() is ScannerHistoryFragment && view<RecyclerView>(R.id.scanner_history_recyclerview).findViewHolderForAdapterPosition(0) != null }
        assertTrue(screenTexts().toString(), screenTexts().contains(main.getString(R.string.adapters_btn_basket)))
        // Row 0 is the latest scan, 211, so its basket button puts that product in the basket.
        view<RecyclerView>(R.id.scanner_history_recyclerview).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.order_basket_image).performClick()
        expect("the basket row") { main.basketManager.getOrderById(211) != null }
    }
}
