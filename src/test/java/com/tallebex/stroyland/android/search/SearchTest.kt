/*
 * Covers product search in the catalog tab against the test server, whose base URL is set before
 * each test. openSearch opens the search screen from the catalog's search bar. section() tells
 * which of its layouts is visible (history, suggestions or results), and found() reads product
 * names row by row from a list. Typing shows suggestions, the editor's search action shows full
 * results and records the query in PaperCache's search history, and the filter panel narrows
 * results by category, price and brand.
 */
package com.tallebex.stroyland.android.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.api.retrofit.ApiSettings
import com.tallebex.stroyland.android.catalog.CatalogScreens
import com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog_orders.SubcatalogOrdersFragment
import com.tallebex.stroyland.android.ui.fragments.container.ContainerFragment
import com.tallebex.stroyland.android.ui.fragments.search.more_results.SearchMoreResultsFragment
import com.tallebex.stroyland.android.ui.fragments.search.search_diginetica.SearchDigineticaFragment
import com.tallebex.stroyland.android.utils.paper.PaperCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Search: suggestions, full results with facets, price and sort, quick look and quantity, more results. */
class SearchTest : CatalogScreens() {

    @Before fun searchAtTheStandIn() {
        ApiSettings.digineticaUrl = server.url()
    }

    private fun openSearch() {
        openCatalog()
        settle(700)
        view<View>(R.id.mockSearchView).findViewById<View>(R.id.searchContainer).performClick()
        expect("search") { shown() is SearchDigineticaFragment }
    }

    private fun field(): EditText = view(R.id.searchEditText)

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private fun section(id: Int) = view<View>(id).visibility == View.VISIBLE

    /** The product names a search list shows. */
    private fun found(list: Int): List<String> {
        val recycler = view<RecyclerView>(list)
        // Each position is scrolled to and given time to bind, so rows below the screen are read
        // too; a position that never binds, or a row without a description view, is left out.
        return (0 until (recycler.adapter?.itemCount ?: 0)).mapNotNull {
            recycler.scrollToPosition(it)
            settle(100)
            recycler.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tv_order_description)?.text?.toString()
        }
    }

    @Test fun typingSuggestsTermsCategoriesAndProducts() {
        openSearch()
        field().setText("краска")
        // The condition needs both the layout and at least one product row, not just the layout.
        expect("suggestions") { section(R.id.search_autocomplete_layout) && found(R.id.search_products_recyclerview).isNotEmpty() }
        assertEquals(listOf("Краска водоэмульсионная белая 10 л"), found(R.id.search_products_recyclerview))
        assertTrue(screenTexts().toString(), screenTexts().containsAll(listOf("Краска водоэмульсионная", "Краски")))
        // Tapping the suggested category opens its product list, which holds two products.
        tap("Краски")
        expect("the category's products") { shown() is SubcatalogOrdersFragment && names(R.id.subcatalog_orders_recyclerview).size == 2 }
    }

    @Test fun aWordTypedAgainAfterTheClearButtonIsSuggestedAgain() {
        openSearch()
        field().setText("краска")
        expect("suggestions") { section(R.id.search_autocomplete_layout) }
        settle(700)
        // Clearing switches back to the search history; the same word typed afterwards must bring
        // the suggestions back.
        view<View>(R.id.search_clear_button).performClick()
        expect("the history") { section(R.id.search_history_layout) }
        settle(700)
        field().setText("краска")
        expect("suggestions again") { section(R.id.search_autocomplete_layout) }
    }

    @Test fun moreResultsPageThroughTheShopsSearch() {
        openCatalog()
        (main.supportFragmentManager.findFragmentByTag(Screens.catalogTabName) as ContainerFragment).router
            .navigateTo(Screens.Companion.SearchMoreResultsScreen("серый"))
        expect("more results") { shown() is SearchMoreResultsFragment && names(R.id.subcatalog_orders_recyclerview).size == 3 }
        // The three names are expected in the server's order.
        assertEquals(listOf("Штукатурка гипсовая 30 кг", "Клей плиточный 25 кг", "Гипсокартон 12,5 мм 2500×1200"), names(R.id.subcatalog_orders_recyclerview))
    }

    @Test fun aCategoryTickedUntickedAndTickedAgainNarrowsTheResults() {
        openSearch()
        field().setText("серый")
        expect("suggestions") { section(R.id.search_autocomplete_layout) }
        // The editor's search action submits the query, and three products match it.
        field().onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        expect("results") { found(R.id.search_results_recyclerview).size == 3 }
        view<View>(R.id.search_filter_button).performClick()
        tap("Категории")
        // Three taps tick, untick and tick again, so the category ends ticked and the results drop
        // from 3 to 2.
        repeat(3) { tap("Сухие смеси") }
        view<View>(R.id.search_filter_apply_button).performClick()
        expect("the category") { found(R.id.search_results_recyclerview).size == 2 }
    }

    @Test fun aSubmittedQueryShowsResultsNarrowedByPriceAndBrandAndAddsToTheBasket() {
        openSearch()
        field().setText("серый")
        expect("suggestions") { section(R.id.search_autocomplete_layout) }
        field().onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        expect("results") { section(R.id.search_results_layout) && found(R.id.search_results_recyclerview).size == 3 }
        // A submitted query is stored in the device's search history.
        assertTrue(PaperCache.instance.searchHistory.contains("серый"))
        assertTrue(screenTexts().toString(), screenTexts().contains(main.getString(R.string.adapters_btn_basket)))

        view<View>(R.id.search_filter_button).performClick()
        // The range 400 to 450 keeps two of the three products.
        view<EditText>(R.id.search_price_from).setText("400")
        view<EditText>(R.id.search_price_to).setText("450")
        view<EditText>(R.id.search_price_to).onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The done action must leave the typed upper bound as it is.
        assertEquals("450", view<EditText>(R.id.search_price_to).text.toString())
        view<View>(R.id.search_filter_apply_button).performClick()
        expect("the price range") { found(R.id.search_results_recyclerview).size == 2 }
        assertEquals(listOf("Штукатурка гипсовая 30 кг", "Гипсокартон 12,5 мм 2500×1200"), found(R.id.search_results_recyclerview))

        // Row 1 is the second name above, and its basket tap adds product 111 with quantity 1.
        view<RecyclerView>(R.id.search_results_recyclerview).findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<View>(R.id.basket_image).performClick()
        expect("the basket row") { main.basketManager.getOrderById(111)?.quantity == 1.0 }
        view<RecyclerView>(R.id.search_results_recyclerview).findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<View>(R.id.ll_change_quantity_plus).performClick()
        // The plus on the row updates the basket stored in PaperCache, from 1 to 2.
        expect("the quantity kept on the device") { PaperCache.instance.getBasket().single { it.id == 111 }.quantity == 2.0 }

        view<View>(R.id.search_filter_button).performClick()
        tap("Производители")
        tap("Волма")
        // With the brand ticked and the lower bound lowered to 300, only one product remains.
        view<EditText>(R.id.search_price_from).setText("300")
        view<View>(R.id.search_filter_apply_button).performClick()
        expect("the brand") { found(R.id.search_results_recyclerview) == listOf("Клей плиточный 25 кг") }
    }
}
