/*
 * Shows and edits a single filter of a Black Friday section as a list inside a screen with a
 * status bar and bottom bar. On first initialization it builds a presenter from the argument
 * properties, wires the buttons and asks the presenter to load filters for the section id. When
 * rows arrive, onFiltersSuccess maps them against the current filtersManager state, picks the
 * filter whose id matches the arguments and attaches an adapter for it. Apply and undo write
 * changes to filtersManager and then leave through the parent router. Arguments are written by
 * newInstance and read back by the companion getters.
 */
package com.tallebex.stroyland.android.ui.fragments.black_friday.filter.detailed

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.filters.FilterRows
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.black_friday.filter.BlackFridayBaseFilterAdapter
import com.tallebex.stroyland.android.ui.adapters.black_friday.filter.BlackFridayFilterAdapterFactory
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.black_friday.filter.BlackFridayFilterContract
import com.tallebex.stroyland.android.ui.fragments.black_friday.filter.BlackFridayFilterPresenter
import com.tallebex.stroyland.android.ui.models.mappers.filters.FiltersMapper
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.tallebex.stroyland.android.utils.visible
import kotlinx.android.synthetic.main.fragment_black_friday_detailed_filter.*

class BlackFridayDetailedFilterFragment :
        BaseFragment(),
        BackButtonListener,
        BlackFridayFilterContract.ViewInterface {

    // Stays null until onFiltersSuccess finds a matching filter, so the button handlers go through
    // ?.let and do nothing with filter values before then.
    private var adapter: BlackFridayBaseFilterAdapter? = null
    private var presenter: BlackFridayFilterPresenter? = null

    override fun layout(): Int = R.layout.fragment_black_friday_detailed_filter

    override fun initialization(view: View, isFirstInitialization: Boolean) {

        baseActivity.setTransparentStatusBar(false, false)
        baseActivity.setStatusBarColor(R.color.blue)
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)
        }

        // The presenter, the listeners and the load are set up only on the first initialization,
        // so a later initialization does not request the filters again.
        if (isFirstInitialization) {
            presenter = BlackFridayFilterPresenter(
                    this,
                    stroylandApi,
                    getProperties(arguments),
                    0
            )

            // Tapping the container outside the list acts like pressing back.
            clFilterDetailedContainer.setOnClickListener {
                onBackPressed()
            }

            // Applies the adapter's changed values, if any, and leaves the screen even when no
            // adapter exists yet.
            btnApply.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    adapter?.let {
                        filtersManager.applyFilter(it.getChangedValues())
                    }
                    onBackPressed()
                }
            })

            // Clears the changed keys in filtersManager before resetting the adapter's own state;
            // with no adapter, nothing happens and the screen stays open.
            tvUndoFilter.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    adapter?.let {
                        filtersManager.resetFilters(it.getChangedValues().keys)
                        it.resetFilter()
                        onBackPressed()
                    }
                }
            })

            // Hides the list behind the progress bar until hideProgressDialog is called.
            showProgressDialog()
            presenter?.loadFilters(getSectionId(arguments))
        }
    }

    private fun initAdapter() {
        rv_filters.setVerticalLayoutManager()
        with(rv_filters) {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            isNestedScrollingEnabled = false
            adapter = this@BlackFridayDetailedFilterFragment.adapter as RecyclerView.Adapter<*>
        }
    }

    // Requires the parent fragment to implement RouterProvider; returning true reports the back
    // press as handled.
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.back()
        return true
    }

    override fun showProgressDialog() {
        progress_bar.visible()
        rv_filters.gone()
    }

    override fun hideProgressDialog() {
        progress_bar.gone()
        rv_filters.visible()
    }

    override fun onFiltersError(errorMessage: String, errorCode: Int) {

    }

    override fun onFiltersSuccess(rows: ArrayList<FilterRows>) {
        // Passing the current filtersManager state lets the mapped filters show selections made
        // earlier.
        val filters = FiltersMapper.map(rows, filtersManager.getFilters() as HashMap<String, Any>)

        // If no filter has the requested id, for example when the argument is missing and the id
        // is an empty string, no adapter is created and the list stays empty.
        val selectedFilter = filters.find { it.id == getFiltersId(arguments) }

        selectedFilter?.let {
            adapter = BlackFridayFilterAdapterFactory.getFilter(it.filterType, it.values)
            initAdapter()
        }
    }

    override fun onLoadOrdersCountSuccess(orderCount: Int?) {

    }

    companion object {
        private const val FILTERS_ID = "FILTERS_ID"
        private const val SECTION_ID = "SECTION_ID"
        private const val PROPERTIES = "PROPERTIES"

        /**
         * A missing bundle or key gives an empty string, or an empty list for properties, instead
         * of null.
         */
        fun getFiltersId(bundle: Bundle?) = bundle?.getString(FILTERS_ID) ?: ""
        fun getSectionId(bundle: Bundle?) = bundle?.getString(SECTION_ID) ?: ""
        fun getProperties(bundle: Bundle?) = bundle?.getStringArrayList(PROPERTIES)?.toList()
                ?: emptyList()

        fun newInstance(
                sectionId: String,
                filtersId: String,
                properties: List<String>
        ) = BlackFridayDetailedFilterFragment().apply {
            // Keys here must match the ones read by getSectionId, getFiltersId and getProperties.
            arguments = Bundle().apply {
                putString(SECTION_ID, sectionId)
                putString(FILTERS_ID, filtersId)
                putStringArrayList(PROPERTIES, properties as ArrayList<String>)
            }
        }
    }
}
