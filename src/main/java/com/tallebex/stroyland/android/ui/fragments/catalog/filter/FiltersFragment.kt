/*
 * Shows the catalog filters for one section and hands the user's chosen values back to whoever
 * opened the screen. The section id and the current filter request travel in the fragment
 * arguments. On first initialization the fragment creates its presenter, which fetches filter rows
 * and calls back onFiltersSuccess or onFiltersError. Successful rows are mapped against the saved
 * request, a sort entry is put first, and the adapter is refilled. Applying passes the adapter's
 * changed values to onFiltersAction and then exits through the parent fragment's router.
 */
package com.tallebex.stroyland.android.ui.fragments.catalog.filter

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.filters.FilterRows
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.filters.FiltersAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.models.mappers.filters.FiltersMapper
import com.tallebex.stroyland.android.ui.models.ui.filters.FilterType
import com.tallebex.stroyland.android.ui.models.ui.filters.SortFilter
import com.tallebex.stroyland.android.ui.models.ui.filters.UiFiltersItem
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager

import io.reactivex.Single

import java.util.HashMap

class FiltersFragment : BaseFragment(), BackButtonListener, FilterFragmentContract.ViewInterface {

    companion object {
        private const val SECTION_ID = "SECTION_ID"
        private const val FILTERS_REQUEST = "FILTERS_REQUEST"

        /**
         * The request map is stored as a Serializable, which is why getFiltersRequest reads it
         * back with an unchecked cast.
         */
        fun newInstance(sectionId: String, filtersRequest: HashMap<String, Any>): FiltersFragment {
            val fragment = FiltersFragment()
            val args = Bundle()
            args.putString(SECTION_ID, sectionId)
            args.putSerializable(FILTERS_REQUEST, filtersRequest)
            fragment.arguments = args
            return fragment
        }

        fun getSectionId(arguments: Bundle?): String {
            // Falls back to an empty string when there are no arguments or no stored id.
            return arguments?.getString(SECTION_ID) ?: ""
        }

        fun getFiltersRequest(arguments: Bundle?): HashMap<String, Any> {
            // When the arguments or the entry are missing, casting null to the non-null map type
            // throws; that exception, like a failed cast, is caught and yields an empty map.
            return try {
                @Suppress("UNCHECKED_CAST")
                arguments?.getSerializable(FILTERS_REQUEST) as HashMap<String, Any>
            } catch (e: Exception) {
                HashMap()
            }
        }
    }

    private var presenter: FiltersFragmentPresenter? = null
    private lateinit var filtersAdapter: FiltersAdapter

    /**
     * Receives the changed filter values when the user applies them; it does nothing until the
     * opener assigns it.
     */
    var onFiltersAction: (HashMap<String, Any>) -> Unit = {}

    override fun layout() = R.layout.fragment_filter_list

    /**
     * The status bar, bottom bar and back-button setup run on every call, while the presenter, the
     * list and the first load run only when isFirstInitialization is true.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
        }
        requireView().findViewById<ImageView>(R.id.filter_back_button).setOnClickListener {
            hideKeyboard()
            onBackPressed()
        }
        if (isFirstInitialization) {
            presenter = FiltersFragmentPresenter(this, stroylandApi)
            initViews()
            // The progress dialog is shown before the request starts and is hidden again in
            // onFiltersSuccess or onFiltersError.
            getFilters(sectionId = getSectionId(arguments))
        }
    }

    private fun initViews() {
        initFiltersList()
        requireView().findViewById<Button>(R.id.filters_reset_button).setOnClickListener {
            // The reset only happens after the user confirms the alert.
            buildAlertMessageWithCancel(getString(R.string.filters_reset_message), { resetAllFilters() })
        }
        requireView().findViewById<Button>(R.id.filters_apply_button).setOnClickListener {
            getChangedValues()
        }
    }

    private fun resetAllFilters() {
        filtersAdapter.resetAllFilters()
    }

    /**
     * The values are collected before onBackPressed, so the adapter still holds the user's edits
     * when onFiltersAction runs.
     */
    private fun getChangedValues() {
        hideKeyboard()
        onFiltersAction.invoke(filtersAdapter.getChangedValues())
        onBackPressed()
    }

    private fun getFilters(sectionId: String) {
        showProgressDialog()
        presenter?.getFilters(sectionId)
    }

    private fun initFiltersList() {
        requireView().findViewById<RecyclerView>(R.id.filters_list).also {
            it.setVerticalLayoutManager()
            // The list starts empty, and rows arrive later through addFiltersData; the item
            // callback does nothing.
            filtersAdapter = FiltersAdapter(arrayListOf()) { }
            it.adapter = filtersAdapter
        }
    }

    override fun onBackPressed(): Boolean {
        hideKeyboard()
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    override fun onFiltersSuccess(rows: ArrayList<FilterRows>) {
        // The response can arrive after the view is gone, so the UI is touched only while the view
        // exists.
        if (!isViewDestroyed()) {
            rows.forEach {
                timber.log.Timber.e("========= " + it.name)
            }
            // The layout listener is registered before the adapter is filled, so it fires on the
            // layout pass that the new rows cause.
            updateProgress()
            addFiltersData(rows)
            hideProgressDialog()
        }
    }

    // Once the list has been laid out, the progress bar is hidden and the bottom bar shown
    private fun updateProgress() {
        requireView().findViewById<RecyclerView>(R.id.filters_list).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on its first call, so the progress bar and
                    // bottom bar are switched only once and not on every later layout.
                    requireView().findViewById<RecyclerView>(R.id.filters_list).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    requireView().findViewById<ProgressBar>(R.id.filters_progress_bar).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.filter_bottom_bar).visibility = View.VISIBLE
                    hideProgressDialog()
                }
            })
    }

    override fun onFiltersError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            // Only the progress bar is hidden on this path; updateProgress is not called here, so
            // the bottom bar is not made visible.
            requireView().findViewById<ProgressBar>(R.id.filters_progress_bar).visibility = View.GONE
        }
    }

    private fun addFiltersData(filters: ArrayList<FilterRows>) {
        // The saved request gives the mapper each filter's earlier selection, and its sort entry
        // restores the sort direction below.
        val request = getFiltersRequest(arguments)
        val mappedList = FiltersMapper.map(filters, request)
        val sortFilter = SortFilter()
        // Проверяем на наличие в параметрах запроса фильтрации значение для Sort-фильтра
        if (request.containsKey(sortFilter.controlName)) {
            @Suppress("UNCHECKED_CAST")
            val sortValues = request[sortFilter.controlName] as HashMap<String, String>
            if (sortValues.containsKey(sortFilter.keyName)
                && sortValues.containsKey(sortFilter.valueName)) {

                val key = sortValues[sortFilter.keyName] as String
                val value = sortValues[sortFilter.valueName]

                // For example, if the key equals sortFilter.price.name and the value equals
                // price.upName, only price.setUp() is called. A key that matches none of the three
                // fields, or a value that matches neither direction, leaves sortFilter as it was
                // created.
                when(key) {
                    sortFilter.rating.name -> {
                        if (value == sortFilter.rating.downName) sortFilter.rating.setDown()
                        if (value == sortFilter.rating.upName) sortFilter.rating.setUp()
                    }
                    sortFilter.name.name -> {
                        if (value == sortFilter.name.downName) sortFilter.name.setDown()
                        if (value == sortFilter.name.upName) sortFilter.name.setUp()
                    }
                    sortFilter.price.name -> {
                        if (value == sortFilter.price.downName) sortFilter.price.setDown()
                        if (value == sortFilter.price.upName) sortFilter.price.setUp()
                    }
                }
            }
        }
        // The sort control always goes to position 0, ahead of the mapped filters, with empty
        // strings for its three text arguments.
        mappedList.add(0, UiFiltersItem("", "", "", sortFilter, FilterType.SORT))
        // Clearing first means a repeated load replaces the rows instead of adding duplicates.
        filtersAdapter.clear()
        filtersAdapter.addAll(mappedList)
    }

    override fun <T> showError(request: Single<T>?) {
        // When the request is null, no error dialog is shown.
        if (!isViewDestroyed() && request != null) {
            showErrorDialog(false, request)
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) hideErrorDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Detaches this fragment from the presenter; this does nothing if the presenter was never
     * created.
     */
    override fun presenterDetach() {
        presenter?.detachView()
    }
}
