/*
 * Presenter for a Black Friday filter screen. loadFilters fetches filter rows for a catalog
 * section, can put a sort row first, and saves the id of the categories row in the shared
 * companion field before handing the rows to the view. loadOrders sends the chosen filters, with
 * the sale property added, and reports only the record count from the response to the view. The
 * two calls do not depend on each other.
 */
package com.tallebex.stroyland.android.ui.fragments.black_friday.filter

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.filters.FilterRows
import com.tallebex.stroyland.android.api.response.filters.ValuesItem
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.filters.RequestFiltersParams
import com.tallebex.stroyland.android.ui.models.request.main.main_orders.RequestMainOrderNav
import com.tallebex.stroyland.android.ui.models.request.main.main_orders.RequestMainOrderParams
import kotlin.text.toIntOrNull

class BlackFridayFilterPresenter(
    view: BlackFridayFilterContract.ViewInterface,
    val stroylandApi: StroylandApi,
    val properties: List<String>,
    private val saleProperty: Int,
    private val shouldLoadSort: Boolean = true,
    private val sortFields: List<String> = listOf("price", "discount")
) : BasePresenter<BlackFridayFilterContract.ViewInterface>(view),
    BlackFridayFilterContract.Presenter {
    companion object {
        const val categoriesName = "Категории"
        /**
         * Mutable and shared by every instance. loadFilters overwrites it whenever it finds a row
         * named categoriesName that has a non-null id.
         */
        var categoriesId = "3598"
    }

    init {
        StroylandApp.mainComponent.inject(this)
    }

    private fun getFilterParams(
        saleProperty: Int,
        filtersRequest: HashMap<String, Any>
    ): RequestMainOrderParams {
        val params =
            RequestMainOrderParams(
                nav = RequestMainOrderNav(1, 1)
            )

        val filter = hashMapOf<String, Any>()

        // The sale property is written first, so a key with the same name in filtersRequest would
        // overwrite it. Example: {"price": "asc", "BRAND": 5} becomes
        // {PROPERTY_CHERNAYA_PYATNITSA: saleProperty, BRAND: 5}.
        filter["PROPERTY_CHERNAYA_PYATNITSA"] = saleProperty
        // Sort keys are not filter criteria, so they are left out of the request
        filtersRequest
            .filterNot { sortFields.contains(it.key) }
            .let { filter.putAll(it) }

        params.filter = filter
        return params
    }

    private fun getRequestFiltersParams(sectionId: String, properties: List<String>) =
        RequestFiltersParams(sectionId, properties)

    // Prepends a pseudo-filter row that holds the sort options
    private fun insertSort(rows: ArrayList<FilterRows>) {
        // Index 0 puts the sort row at the top of the list. Its value names "price" and "discount"
        // match the default sortFields, so getFilterParams strips these choices from the request.
        rows.add(
            0,
            FilterRows(
                "K",
                listOf(
                    ValuesItem(name = "price", title = "Сначала дешевые", value = "sort_price_asc", suffix = "ASC"),
                    ValuesItem(name = "price", title = "Сначала дорогие", value = "sort_price_desc", suffix = "DESCK"),
                    ValuesItem(name = "discount", title = "По возрастанию скидки", value = "sort_discount_asc", suffix = "ASC"),
                    ValuesItem(name = "discount", title = "По убыванию скидки", value = "sort_discount_desc", suffix = "DESCK")
                ),
                "Сортировка",
                "sort"
            )
        )
    }

    override fun loadFilters(sectionId: String) {
        val requestFiltersParams = getRequestFiltersParams(sectionId, properties)

        call(stroylandApi.getCatalogFilters(requestFiltersParams,
            { response ->
                response.answer?.response?.data?.rows?.apply {
                    if (shouldLoadSort)
                        insertSort(this)
                    // The row is matched by its exact title. If its id is null, return@let keeps
                    // the previous categoriesId.
                    find { it.name == categoriesName }?.let {
                        categoriesId = it.id ?: return@let
                    }
                    // The list passed here includes the inserted sort row when shouldLoadSort is
                    // true.
                    view?.onFiltersSuccess(this)
                    view?.hideProgressDialog()
                } ?: run {
                    // This branch runs when rows is null. A missing error name or id falls back to
                    // "" and 0.
                    view?.onFiltersError(
                        response.answer?.response?.error?.name ?: "",
                        response.answer?.response?.error?.id ?: 0
                    )
                }
            },
            { _, _, _ ->
                view?.hideProgressDialog()
                view?.onFiltersError("", 0)
            }
        ))
    }

    override fun loadOrders(filter: Map<String, Any>) {
        // The cast needs the caller's map to be a HashMap at runtime; any other Map type throws
        // ClassCastException.
        val filterParams = getFilterParams(
            saleProperty, filter as HashMap<String, Any>
        )

        call(stroylandApi.loadMainOrders(filterParams,
            { response ->
                val rows = response.answer?.requestOrders?.data?.rows
                val nav = response.answer?.requestOrders?.data?.nav

                // If rows are empty or nav is missing, the view is not called. The failure
                // callback below is silent too.
                if (rows.isNullOrEmpty() || nav == null) {
                    return@loadMainOrders
                }

                // recordCount arrives as text. A non-numeric value is passed to the view as null.
                view?.onLoadOrdersCountSuccess(nav.recordCount.toIntOrNull())
            },
            { _, _, _ -> }
        ))
    }
}
