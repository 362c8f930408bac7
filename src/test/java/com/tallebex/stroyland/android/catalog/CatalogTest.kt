/*
 * Walks the catalog tab through the UI with the CatalogScreens helpers, checking the names each
 * list's adapter holds and the texts on screen. openDryMixes goes through Стройматериалы to the
 * dry-mixes list of three products. openFilters then opens the filters screen from that list's
 * first row. showBrands must come after openFilters, because it scrolls the filters list. The
 * filter tests apply their choices and expect the product list to reload with fewer products or
 * with all of them.
 */
package com.tallebex.stroyland.android.catalog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.fragments.catalog.filter.FiltersFragment
import com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog.SubcatalogFragment
import com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog_orders.SubcatalogOrdersFragment
import com.tallebex.stroyland.android.ui.models.ui.UiCatalog
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The catalog, subcategories, product list with banners, filters and sort. */
class CatalogTest : CatalogScreens() {

    /**
     * The product list's id, passed to names and items. names keeps only UiSubcatalogOrder entries
     * with a non-zero id, so non-product rows are not counted.
     */
    private val products = R.id.subcatalog_orders_recyclerview

    private fun openDryMixes() {
        openCatalog()
        tap("Стройматериалы")
        // The wait needs the subcatalog screen on top and both of its subsections loaded before
        // one is tapped.
        expect("subsections") { shown() is SubcatalogFragment && items(R.id.sub_catalog_recyclerview).size == 2 }
        tap("Сухие смеси")
        expect("products") { shown() is SubcatalogOrdersFragment && names(products).size == 3 }
    }

    private fun openFilters() {
        // The filter button sits in the list's first row, position 0. That holder must be laid
        // out, or the !! throws.
        view<RecyclerView>(products).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.filter).performClick()
        // More than 3 rows are needed because showBrands scrolls the list to position 3.
        expect("filters") { shown() is FiltersFragment && items(R.id.filters_list).size > 3 }
    }

    /** Brings the brand checkboxes into view. */
    private fun showBrands() {
        // Scrolling lays out the brand rows: tap only finds text on views that are shown, so the
        // brands could not be tapped otherwise.
        view<RecyclerView>(R.id.filters_list).scrollToPosition(3)
        expect("brands") { screenTexts().containsAll(listOf("Бренд", "Кнауф", "Волма")) }
    }

    @Test fun theCatalogShowsTheTopSections() {
        openCatalog()
        // Three top sections, read in adapter order.
        assertEquals(listOf("Стройматериалы", "Инструменты", "Краски"), items(R.id.main_catalog_recyclerview).map { (it as UiCatalog).name })
        assertTrue(screenTexts().containsAll(listOf("Стройматериалы", "Инструменты")))
    }

    @Test fun aSectionWithSubsectionsOpensThemAndASubsectionOpensItsProducts() {
        openCatalog()
        tap("Инструменты")
        expect("subsections") { shown() is SubcatalogFragment && items(R.id.sub_catalog_recyclerview).size == 2 }
        assertEquals(listOf("Электроинструмент", "Ручной инструмент"), items(R.id.sub_catalog_recyclerview).map { (it as UiSubcatalog).name })
        assertTrue(screenTexts().containsAll(listOf("Инструменты", "Электроинструмент", "Ручной инструмент")))
        tap("Ручной инструмент")
        expect("products") { shown() is SubcatalogOrdersFragment && names(products).size == 2 }
        assertEquals(listOf("Молоток слесарный 500 г", "Уровень строительный 600 мм"), names(products))
    }

    @Test fun aSectionWithoutSubsectionsOpensItsProductsStraightAway() {
        openCatalog()
        // Краски is the third section, scrolled into view first because tap finds only shown text.
        view<RecyclerView>(R.id.main_catalog_recyclerview).scrollToPosition(2)
        tap("Краски")
        expect("products") { shown() is SubcatalogOrdersFragment && names(products).size == 2 }
    }

    @Test fun theProductListShowsItsProductsAndTheSectionsBanner() {
        openDryMixes()
        assertEquals(listOf("Штукатурка гипсовая 30 кг", "Шпаклёвка финишная 20 кг", "Клей плиточный 25 кг"), names(products))
        // The banner is found by the adapter's view type, since names lists only products and
        // would never include it.
        expect("banner row") { (0 until items(products).size).any { view<RecyclerView>(products).adapter!!.getItemViewType(it) == R.layout.item_catalog_banner } }
        assertTrue(screenTexts().containsAll(listOf("Стройматериалы", "Сухие смеси", main.getString(R.string.search_filters_title))))
    }

    @Test fun aSortAndAFilterChosenReloadTheList() {
        openDryMixes()
        openFilters()
        // Price-down sort is picked in the first filters row before the brand is chosen. The
        // expected order, Шпаклёвка before Клей with Волма alone, needs both choices to take
        // effect.
        view<RecyclerView>(R.id.filters_list).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.price_down_button).performClick()
        showBrands()
        tap("Волма")
        view<View>(R.id.filters_apply_button).performClick()
        expect("sorted and filtered") { shown() is SubcatalogOrdersFragment && names(products) == listOf("Шпаклёвка финишная 20 кг", "Клей плиточный 25 кг") }
    }

    @Test fun resetClearsTheFiltersInForce() {
        openDryMixes()
        openFilters()
        showBrands()
        tap("Волма")
        view<View>(R.id.filters_apply_button).performClick()
        expect("filtered") { shown() is SubcatalogOrdersFragment && names(products).size == 2 }
        openFilters()
        // Reset asks for confirmation in a dialog. Its OK text is looked up inside the dialog's
        // decor view, not the screen's.
        view<View>(R.id.filters_reset_button).performClick()
        tap(main.getString(R.string.ok), dialog())
        view<View>(R.id.filters_apply_button).performClick()
        // Applying after the reset must bring back all 3 products, up from the 2 left by the Волма
        // filter.
        expect("all products again") { shown() is SubcatalogOrdersFragment && names(products).size == 3 }
    }
}
