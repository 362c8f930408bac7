/*
 * Lets the user find a street address within the current city and pass the chosen one back through
 * onSearchSuccess. First initialization creates two presenters: AddressPresenter fetches the
 * current city's data once, and NewAddressFragmentPresenter fetches suggestion lists or a single
 * best match using that city's kladr ids. Text changes are debounced into list requests of 10, the
 * keyboard's Done asks for one match, and both a tapped row and that single match end in
 * returnAddress. Until the city data arrives loadAddress sends nothing, so the passed-in text is
 * searched again from onCurrentCityDataSuccess.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.add_address.new_address

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.model.LatLng
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.dadata.DadataAddressResponse
import com.tallebex.stroyland.android.presenter.taldavel.city.AddressPresenter
import com.tallebex.stroyland.android.presenter.taldavel.city.ContractView
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.NewAddressAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.mappers.dadata.DadataAddressMapper
import com.tallebex.stroyland.android.ui.models.ui.UiNewAddressItem
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/*
 * Ввод адреса с подсказками (dadata) в пределах текущего города
 */
class NewAddressFragment : BaseFragment(), BackButtonListener,
    NewAddressFragmentContract.ViewInterface, ContractView {

    private var presenter: NewAddressFragmentPresenter? = null
    private var addressPresenter: AddressPresenter? = null
    /**
     * Set when the city request succeeds, even if the view is gone by then; while it is null,
     * loadAddress returns without sending a request.
     */
    private var cityDataResponse: DadataAddressResponse? = null
    /**
     * The pending debounced search; each text change disposes it and starts a new one, and
     * presenterDetach disposes the last one.
     */
    private var searchRequest: Disposable? = null
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder
    private lateinit var addressAdapter: NewAddressAdapter
    /**
     * Backing list handed to addressAdapter; onLoadAddressListSuccess replaces its contents in
     * place and then notifies the adapter that was given this list.
     */
    private val addressList = ArrayList<UiNewAddressItem>()

    /**
     * Receives the chosen address; the screen closes before it is called.
     */
    private var onSearchSuccess: (UiNewAddressItem) -> Unit = {}

    /**
     * Called by the screen that opens this one; if it is never called, a chosen address goes to
     * the default no-op.
     */
    fun setOnSearchSuccess(onSearchSuccess: (UiNewAddressItem) -> Unit) {
        this.onSearchSuccess = onSearchSuccess
    }

    override fun layout(): Int = R.layout.fragment_new_address

    /**
     * The status bar and the hidden bottom bar are set on every call, while the toolbar,
     * presenters and views are built only on the first, so later calls keep the existing
     * presenters and adapter.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        (baseActivity as? ActivityBottomBarInterface)?.showBottomBar(false)

        if (isFirstInitialization) {
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.new_address_toolbar))
            toolBarBtnHolder.setTopMarginVisibility(true)
            toolBarBtnHolder.setTitle(getString(R.string.new_address_screen_title))
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener {
                hideKeyboard()
                baseActivity.onBackPressed()
            }

            presenter = NewAddressFragmentPresenter(this)
            addressPresenter = AddressPresenter(this)

            // Views come first so the edit text already holds the passed-in address when
            // onCurrentCityDataSuccess reads it.
            initViews()
            // The kladr ids of the current city restrict the suggestions
            addressPresenter?.getCurrentCityData("", -1)
        }
    }

    private fun initViews() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.new_address_recyclerview)
        recyclerView.setVerticalLayoutManager()
        addressAdapter = NewAddressAdapter(addressList) { item ->
            // The "no matches" row carries an empty address and chooses nothing
            if (item.fullAddress.isNotEmpty()) returnAddress(item)
        }
        recyclerView.adapter = addressAdapter

        val editText = requireView().findViewById<EditText>(R.id.new_address_edit_text)
        // The address from newInstance, or empty; it is set before the watcher is added below, so
        // it starts no debounced search of its own.
        editText.setText(getAddress(arguments))
        editText.setSelection(editText.length())
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every change, clearing included, goes to the debounce; the text is trimmed here
                // and blank text is dropped there.
                searchWithDebounce(s.toString().trim())
            }
        })
        // The keyboard's action asks for the single best match of the typed text
        editText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                loadAddress(v.text.toString().trim(), 1)
                true
            } else false
        }

        requireView().findViewById<ImageButton>(R.id.new_address_clear_button).setOnClickListener {
            // Clearing the text fires the watcher too, but the blank query is filtered out, so
            // after removeAllItems the list stays empty.
            editText.setText("")
            addressAdapter.removeAllItems()
        }
    }

    /**
     * Disposing the previous request first means only a query left unchanged for 300 ms reaches
     * loadAddress: typing "ab" and then "abc" within 300 ms sends only "abc". delay emits on a
     * background scheduler, so observeOn returns to the main thread before loadAddress touches
     * views. Blank text still cancels an earlier pending query before it is filtered.
     */
    private fun searchWithDebounce(query: String) {
        searchRequest?.dispose()
        searchRequest = Observable.just(query)
            .delay(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.isNotBlank() }
            .subscribe({ loadAddress(it, 10) }, { it.message })
    }

    /**
     * Uses the first city suggestion that has both kladr ids; without one no request is sent.
     * count 1 asks for the single best match, anything else for a list.
     */
    private fun loadAddress(query: String, count: Int) {
        if (query.isEmpty()) return
        // The filter already rejects null or empty ids, so the two ?: return lines below only
        // narrow the nullable types.
        val suggestion = cityDataResponse?.suggestions?.firstOrNull {
            !it.data.cityKladrId.isNullOrEmpty() && !it.data.regionKladrId.isNullOrEmpty()
        } ?: return
        val cityKladrId = suggestion.data.cityKladrId ?: return
        val regionKladrId = suggestion.data.regionKladrId ?: return
        // Only the single-match path shows the blocking progress dialog; its success and error
        // callbacks hide it again.
        if (count == 1) {
            showProgressDialog()
            presenter?.getSingleAddressData(cityKladrId, regionKladrId, query)
        } else {
            presenter?.getAddressData(cityKladrId, regionKladrId, query, count)
        }
    }

    private fun returnAddress(item: UiNewAddressItem) {
        hideKeyboard()
        onBackPressed()
        onSearchSuccess(item)
    }

    override fun onCurrentCityDataSuccess(response: DadataAddressResponse, existingAddressId: Int) {
        cityDataResponse = response
        // Storing the response before the view check lets later searches use it; only refreshing
        // the suggestions needs the view.
        if (isViewDestroyed()) return
        // Text passed in from the previous screen gets its suggestions at once
        loadAddress(requireView().findViewById<EditText>(R.id.new_address_edit_text).text.toString().trim(), 10)
    }

    override fun onCurrentCityDataError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) return
        buildAlertMessage("", errorMessage)
    }

    /**
     * Each reply replaces the whole list rather than appending to it.
     */
    override fun onLoadAddressListSuccess(response: DadataAddressResponse) {
        if (isViewDestroyed()) return
        val list = DadataAddressMapper.map(response.suggestions)
        addressList.clear()
        // An empty item makes the adapter show its "no matches" row
        addressList.addAll(if (list.isEmpty()) listOf(UiNewAddressItem()) else list)
        addressAdapter.notifyDataSetChanged()
    }

    override fun onLoadAddressListError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) return
        hideProgressDialog()
        buildAlertMessage("", errorMessage)
    }

    /**
     * The first mapped suggestion is taken as the answer without showing the list, e.g. typing a
     * full address and pressing Done returns list[0] and closes the screen; an empty result keeps
     * the screen open with an alert.
     */
    override fun onLoadSingleAddressSuccess(response: DadataAddressResponse) {
        if (isViewDestroyed()) return
        hideProgressDialog()
        val list = DadataAddressMapper.map(response.suggestions)
        if (list.isNotEmpty()) {
            returnAddress(list[0])
        } else {
            buildAlertMessage("", getString(R.string.no_matches))
        }
    }

    override fun onLoadSingleAddressError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) return
        hideProgressDialog()
        buildAlertMessage("", errorMessage)
    }

    override fun onGetAddressByCoordinateSuccess(response: DadataAddressResponse, coordinates: LatLng) {
    }

    // BaseFragment's dialog, not the contract's default
    override fun showProgressDialog() {
        super<BaseFragment>.showProgressDialog()
    }

    override fun hideProgressDialog() {
        super<BaseFragment>.hideProgressDialog()
    }

    override fun presenterDetach() {
        // The pending debounce is cancelled first so it cannot call loadAddress after both
        // presenters are detached.
        searchRequest?.dispose()
        presenter?.detachView()
        addressPresenter?.detachView()
    }

    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    companion object {
        private const val ADDRESS_KEY = "ADDRESS_KEY"

        fun getAddress(bundle: Bundle?): String = bundle?.getString(ADDRESS_KEY) ?: ""

        /**
         * Only the address is stored in the arguments; the result callback has to be set
         * separately with setOnSearchSuccess.
         */
        fun newInstance(address: String) = NewAddressFragment().apply {
            arguments = Bundle().apply {
                putString(ADDRESS_KEY, address)
            }
        }
    }
}
