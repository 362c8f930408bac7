/*
 * Shows a sale filter screen: a wrapping list of sale sections, a vertical list of filter rows and
 * an apply button labelled with the number of matching goods. The sections, property list and sale
 * property go in through the arguments bundle, which newInstance writes and the companion readers
 * read back. Each initialization pass asks the presenter to load the filter rows and the goods
 * count for the section held in filtersManager. The presenter answers through the progress,
 * onFiltersSuccess and onLoadOrdersCountSuccess callbacks. Tapping a row or a section opens a
 * detail screen through the parent's router, and apply runs onApplyFilters and then exits.
 */
package com.tallebex.stroyland.android.ui.fragments.black_friday.filter

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.api.response.filters.FilterRows
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.black_friday.filter.BlackFridayMainAdapter
import com.tallebex.stroyland.android.ui.adapters.black_friday.filter.BlackFridaySectionsAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.models.mappers.filters.FiltersMapper
import com.tallebex.stroyland.android.ui.models.ui.UiSaleSection
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.tallebex.stroyland.android.utils.visible
import com.tallebex.stroyland.android.views.ButtonView

class BlackFridayFilterFragment : BaseFragment(), BlackFridayFilterContract.ViewInterface, BackButtonListener {

    /**
     * These three are assigned only on a first initialization, and later passes reuse them.
     */
    private var sectionsAdapter: BlackFridaySectionsAdapter? = null
    private var mainAdapter: BlackFridayMainAdapter? = null
    private var presenter: BlackFridayFilterPresenter? = null

    /**
     * Called by the apply button just before the screen exits; by default it does nothing, so the
     * owner must assign it to react to the chosen filters.
     */
    var onApplyFilters: () -> Unit = {}

    /**
     * Decodes a new list from the arguments JSON on each call, and yields an empty list when the
     * bundle or key is missing.
     */
    private fun getSections(): MutableList<UiSaleSection> = arguments.getSections().toMutableList()

    override fun layout(): Int {
        return R.layout.fragment_black_friday_filter
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, false)
        baseActivity.setStatusBarColor(R.color.blue)
        requireView().findViewById<TextView>(R.id.tv_back).setOnClickListener {
            onBackPressed()
        }
        if (baseActivity is ActivityBottomBarInterface)
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)

        // The presenter and adapters must exist before initViews runs, because initViews attaches
        // them to the recyclers.
        if (isFirstInitialization) {
            presenter = BlackFridayFilterPresenter(
                view = this,
                stroylandApi = stroylandApi,
                properties = arguments.getProperties(),
                saleProperty = arguments.getSaleProperty()
            )
            mainAdapter = BlackFridayMainAdapter(ArrayList()) {
                showDetailedScreen(it.id)
            }
            sectionsAdapter = BlackFridaySectionsAdapter(
                getSections(),
                filtersManager.sectionId
            ) {
                // Picking a different section clears the filters chosen so far before the new id
                // is stored, while tapping the current section keeps them; either way the
                // categories detail screen opens next.
                if (filtersManager.sectionId != it.id)
                    filtersManager.resetFilters()
                filtersManager.applySectionId(it.id)
                showDetailedScreen(BlackFridayFilterPresenter.categoriesId)
            }
            initViews()
        }

        // The button keeps showing loading until onLoadOrdersCountSuccess receives a non-null
        // count.
        requireView().findViewById<ButtonView>(R.id.btn_apply)?.setLoading(true)

        val sectionId = filtersManager.sectionId

        // The spinner appears only on the first pass, so later reloads leave the existing rows on
        // screen.
        if (isFirstInitialization)
            showProgressDialog()
        // This runs on every pass, so coming back from a detail screen reloads the rows and the
        // count with the filters changed there.
        presenter?.loadFilters(sectionId)
        sectionsAdapter?.setSectionId(sectionId)

        presenter?.loadOrders(filtersManager.getFilters())
    }

    private fun initViews() {
        // The show-more label is set up before the sections recycler gets its adapter.
        sectionsAdapter?.run(::setShowHide)

        // sections
        val sectionsId = R.id.rv_sections
        val sectionsRecycler = requireView().findViewById<RecyclerView>(sectionsId)
        // Flexbox lets the section items wrap onto several lines; its context comes from the
        // filters recycler.
        val manager = FlexboxLayoutManager(requireView().findViewById<RecyclerView>(R.id.rv_filters).context).apply {
            setFlexDirection(0)
            setJustifyContent(0)
        }
        sectionsRecycler.layoutManager = manager
        sectionsRecycler.adapter = sectionsAdapter
        sectionsRecycler.isNestedScrollingEnabled = false

        // filters
        val mainId = R.id.rv_filters
        requireView().findViewById<RecyclerView>(mainId).apply {
            setVerticalLayoutManager()
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = mainAdapter
            isNestedScrollingEnabled = false
        }

        // apply filters
        requireView().findViewById<ButtonView>(R.id.btn_apply).apply {
            // The callback runs before router.exit, so the owner acts on the filters while this
            // screen is still on the stack.
            setOnClickListener {
                onApplyFilters()
                onBackPressed()
            }
            // This is the initial label, which is replaced by the count text once the count
            // arrives.
            setText("Показать")
        }
    }

    /**
     * The first showOrHide call's result is ignored, and the label starts as show-more. The hidden
     * count is initialCapacity minus itemCount, so 10 sections with 6 shown gives 4. Each tap
     * toggles, and a true result brings back the show-more text while a false result shows the
     * hide text.
     */
    private fun setShowHide(adapter: BlackFridaySectionsAdapter) {
        requireView().findViewById<TextView?>(R.id.tv_show_more)?.apply {
            adapter.showOrHide()
            text = context.getString(
                R.string.sales_sections_show_more,
                adapter.initialCapacity - adapter.itemCount
            )
            setOnClickListener {
                text = if (adapter.showOrHide()) {
                    context.getString(
                        R.string.sales_sections_show_more,
                        adapter.initialCapacity - adapter.itemCount
                    )
                } else {
                    context.getString(R.string.sales_sections_hide)
                }
            }
        }
    }

    /**
     * Stacked on this screen, carrying the section and properties from the arguments, so its back
     * step returns here to the count and the apply button.
     */
    private fun showDetailedScreen(filtersId: String) {
        (parentFragment as RouterProvider).router.navigateTo(
            Screens.Companion.FilterDetailScreen(
                filtersManager.sectionId,
                filtersId,
                arguments.getProperties()
            )
        )
    }

    /**
     * The spinner and the filters list swap visibility, so only one of them shows at a time.
     */
    override fun hideProgressDialog() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
        requireView().findViewById<RecyclerView>(R.id.rv_filters).visible()
    }

    override fun showProgressDialog() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visible()
        requireView().findViewById<RecyclerView>(R.id.rv_filters).gone()
    }

    override fun onFiltersError(errorMessage: String, errorCode: Int) {

    }

    /**
     * A null count keeps the button loading and skips the label. Otherwise a count of 3 becomes
     * "3" plus the plural word chosen for 3, and then loading is cleared.
     */
    override fun onLoadOrdersCountSuccess(orderCount: Int?) {
        if (orderCount == null) {
            requireView().findViewById<ButtonView>(R.id.btn_apply).setLoading(true)
            return
        } else {
            requireView().findViewById<ButtonView>(R.id.btn_apply).apply {
                setText(getString(R.string.black_friday_filter_show_orders, "$orderCount ${resources.getQuantityString(R.plurals.black_friday_goods, orderCount)}"))
            }
        }
        requireView().findViewById<ButtonView>(R.id.btn_apply).setLoading(false)
    }

    /**
     * Rows are first mapped against the current filters and then to sale items, and the result
     * replaces the adapter's whole data set.
     */
    override fun onFiltersSuccess(rows: ArrayList<FilterRows>) {
        mainAdapter?.reNewData(
            ArrayList(
                FiltersMapper.map(
                    rows,
                    filtersManager.getFilters() as HashMap<String, Any>
                ).map {
                    FiltersMapper.mapToSale(
                        it,
                        filtersManager.getFilters()
                    )
                }
            )
        )
    }

    /**
     * This always reports the back press as handled, by exiting the parent's router.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    companion object {
        private const val SECTIONS = "SECTIONS"
        private const val PROPERTIES = "PROPERTIES"
        private const val SALE_PROPERTY = "SALE_PROPERTY"

        /**
         * A missing key gives an empty list, and newInstance leaves the key out for an empty list,
         * so both cases read the same.
         */
        fun Bundle?.getProperties() = this?.getStringArrayList(PROPERTIES) ?: emptyList<String>()
        /**
         * A missing bundle gives 0, as getInt does for an absent key.
         */
        fun Bundle?.getSaleProperty() = this?.getInt(SALE_PROPERTY) ?: 0
        /**
         * Sections travel as a JSON string, and the TypeToken keeps the element type so Gson can
         * rebuild UiSaleSection objects.
         */
        fun Bundle?.getSections(): List<UiSaleSection> = this?.getString(SECTIONS)?.let {
            Gson().fromJson<List<UiSaleSection>>(it, object : TypeToken<List<UiSaleSection>>() {}.type)
        } ?: emptyList()

        /**
         * The bundle written here is what getSections, getProperties and getSaleProperty later
         * read back.
         */
        fun newInstance(sections: List<UiSaleSection>, properties: List<String>, saleProperty: Int) =
            BlackFridayFilterFragment().apply {
                arguments = Bundle().apply {
                    putString(SECTIONS, Gson().toJson(sections))
                    if (properties.isNotEmpty())
                        putStringArrayList(PROPERTIES, properties as ArrayList<String>)
                    putInt(SALE_PROPERTY, saleProperty)
                }
            }
    }
}
