/*
 * Turns API filter rows into UI filter models. Each row's display type picks the control kind, and
 * values the user already chose are pre-selected from a map keyed by control name. map walks the
 * rows in order and hands each one to one of four private builders. Each builder returns an empty
 * default model when the row has no values, and reads null fields as empty strings or false.
 * mapToSale takes one mapped item and reports whether any of its control names are among the
 * user's filters, and whether its id matches the Black Friday categories id.
 */
package com.tallebex.stroyland.android.ui.models.mappers.filters

import com.tallebex.stroyland.android.api.response.filters.FilterRows
import com.tallebex.stroyland.android.api.response.filters.MinMax
import com.tallebex.stroyland.android.ui.fragments.black_friday.filter.BlackFridayFilterPresenter
import com.tallebex.stroyland.android.ui.models.ui.filters.BaseFilter
import com.tallebex.stroyland.android.ui.models.ui.filters.CheckBoxFilter
import com.tallebex.stroyland.android.ui.models.ui.filters.CheckBoxFilterList
import com.tallebex.stroyland.android.ui.models.ui.filters.FilterType
import com.tallebex.stroyland.android.ui.models.ui.filters.RadioButtonFilter
import com.tallebex.stroyland.android.ui.models.ui.filters.RadioButtonFilterList
import com.tallebex.stroyland.android.ui.models.ui.filters.RangeBarFilter
import com.tallebex.stroyland.android.ui.models.ui.filters.SwitchFilter
import com.tallebex.stroyland.android.ui.models.ui.filters.UiFiltersItem
import com.tallebex.stroyland.android.ui.models.ui.filters.black_friday.UiSaleFilter

object FiltersMapper {

    /**
     * Builds one checkbox per value. The last flag is true whenever userFilters contains the
     * value's control name, whatever value is stored under it; otherwise it copies the server's
     * checkhed flag. Inside the constructor call, values still refers to the empty default list,
     * so the more-than-minimal check uses that default's minimalVisibleCount.
     */
    private fun getCheckBoxFilter(row: FilterRows, userFilters: HashMap<String, Any> = HashMap()): CheckBoxFilterList {
        var values = CheckBoxFilterList()
        if (!row.values.isNullOrEmpty()) {
            values = CheckBoxFilterList(
                row.values.flatMapTo(arrayListOf()) {
                    listOf(CheckBoxFilter(
                        it?.id ?: "",
                        it?.controlName ?: "",
                        it?.name ?: "",
                        it?.value ?: "",
                        it?.checkhed ?: false,
                        it?.disabled ?: false,
                        it?.picture ?: "",
                        if (userFilters.containsKey(it?.controlName ?: ""))
                            true
                        else it?.checkhed ?: false
                    ))
                },
                row.values.size > values.minimalVisibleCount
            )
        }
        return values
    }

    /**
     * A radio option is selected only if its control name is a key in userFilters and the stored
     * value equals the option's value under ==. For example, {"color": "red"} selects only the
     * option whose value is "red", and a stored Int never equals a String value.
     */
    private fun getRadioButtonFilter(row: FilterRows, userFilters: HashMap<String, Any> = HashMap()): RadioButtonFilterList {
        var values = RadioButtonFilterList()
        if (!row.values.isNullOrEmpty()) {
            values = RadioButtonFilterList(
                row.values.flatMapTo(arrayListOf()) {
                    listOf(RadioButtonFilter(
                        it?.id ?: "",
                        it?.controlName ?: "",
                        it?.name ?: "",
                        it?.value ?: "",
                        it?.checkhed ?: false,
                        it?.disabled ?: false,
                        it?.picture ?: "",
                        if (userFilters.containsKey(it?.controlName ?: "")
                            && userFilters[it?.controlName ?: ""] == it?.value
                        )
                            true
                        else it?.checkhed ?: false
                    ))
                },
                row.values.size > values.minimalVisibleCount
            )
        }
        return values
    }

    /**
     * Only the first value entry is read; its min and max control names are the keys looked up in
     * userFilters.
     */
    private fun getRangeBarFilter(row: FilterRows, userFilters: HashMap<String, Any> = HashMap()): RangeBarFilter {
        var values = RangeBarFilter()
        if (!row.values.isNullOrEmpty()) {
            val minEditTextKey = row.values[0]?.min?.controlName ?: ""
            val maxEditTextKey = row.values[0]?.max?.controlName ?: ""
            val min = row.values[0]?.min ?: MinMax()
            val max = row.values[0]?.max ?: MinMax()
            // A stored user value must be an Int, and any other type throws ClassCastException.
            // With no user value, the server value is used, or 0f if that is missing. For example,
            // {minKey: 100} gives 100f.
            val minValue = if (userFilters.containsKey(minEditTextKey))
                (userFilters[minEditTextKey] as Int).toFloat()
            else
                row.values[0]?.min?.value?.toFloat() ?: 0f
            // A missing server maximum falls back to 1f, so the default range is 0f to 1f.
            val maxValue = if (userFilters.containsKey(maxEditTextKey))
                (userFilters[maxEditTextKey] as Int).toFloat()
            else
                row.values[0]?.max?.value?.toFloat() ?: 1f

            values = RangeBarFilter(
                min,
                max,
                minValue,
                maxValue
            )
        }
        return values
    }

    /**
     * Reads only the first value. The switch is on whenever its control name is a key in
     * userFilters, whatever value is stored, and otherwise follows the server's select flag.
     */
    private fun getSwitchFilter(row: FilterRows, userFilters: HashMap<String, Any> = HashMap()): SwitchFilter {
        var values = SwitchFilter()
        if (!row.values.isNullOrEmpty()) {
            val controlName = row.values[0]?.controlName ?: ""
            values = SwitchFilter(
                row.values[0]?.controlName ?: "",
                row.values[0]?.value ?: "",
                row.values[0]?.select ?: false,
                row.values[0]?.disabled ?: false,
                if (userFilters.containsKey(controlName))
                    true
                else row.values[0]?.select ?: false
            )
        }
        return values
    }

    fun map(rows: List<FilterRows>, userFilters: HashMap<String, Any> = HashMap()): ArrayList<UiFiltersItem> {
        val filters = arrayListOf<UiFiltersItem>()
        rows.forEach { row ->
            val filterType = row.displayType ?: ""
            val filter: BaseFilter
            val type: FilterType
            // "PRICE", "A" and "B" all become range bars, and "K" becomes radio. "F", "G", "H",
            // any other string, and a null display type (mapped to "") all become checkboxes.
            when (filterType) {
                "PRICE" -> {
                    filter = getRangeBarFilter(row, userFilters)
                    type = FilterType.RANGE_BAR
                }
                "SWITCH" -> {
                    filter = getSwitchFilter(row, userFilters)
                    type = FilterType.SWITCH

                }
                "K" -> {
                    filter = getRadioButtonFilter(row, userFilters)
                    type = FilterType.RADIO
                }
                "F", "G", "H" -> {
                    filter = getCheckBoxFilter(row, userFilters)
                    type = FilterType.CHECK_BOX
                }
                "A","B" -> {
                    filter = getRangeBarFilter(row, userFilters)
                    type = FilterType.RANGE_BAR
                }
                else -> {
                    filter = getCheckBoxFilter(row, userFilters)
                    type = FilterType.CHECK_BOX
                }
            }
            // Adds exactly one item per row, so the output keeps the size and order of rows.
            filters.addAll(listOf(UiFiltersItem(
                row.displayType ?: "",
                row.name ?: "",
                row.id ?: "",
                filter,
                type
            )))
        }
        return filters
    }

    fun mapToSale(item: UiFiltersItem, userFilters: Map<String, Any> = HashMap()): UiSaleFilter {
        // The casts rely on filterType matching the model that map built for this item.
        val filterKeys: List<String?> = when (item.filterType) {
            // These kinds contribute no keys, so saleApplicable is always false for them.
            FilterType.SWITCH,
            FilterType.SORT,
            FilterType.RANGE_BAR
                -> listOf()
            FilterType.RADIO
                -> (item.values as RadioButtonFilterList).filter
                .map { it.controlName }
            FilterType.CHECK_BOX
                -> (item.values as CheckBoxFilterList).filter
                .map { it.controlName }
        }

        // Is true if any key is present. An empty key list folds to false.
        val saleApplicable = filterKeys.map { key ->
            userFilters.keys.contains(key)
        }.fold(false) { acc, b -> acc || b }
        val categoryApplicable = item.id == BlackFridayFilterPresenter.categoriesId
        return UiSaleFilter(item, saleApplicable, categoryApplicable)
    }
}
