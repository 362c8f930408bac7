/*
 * Shows an editable delivery address form above a map, seeded from a UiNewAddressItem that
 * newInstance stores as Gson JSON in the fragment arguments. An edit to any of the eight fields
 * passes through a 250 ms debounce. It then fetches current-city data once through
 * NewAddressFragmentPresenter and, with that response cached, requests address suggestions built
 * from the non-empty fields. The first suggestion becomes uiNewAddressItem and is written back
 * into the fields and onto the map. Tapping the address name field opens another screen whose
 * result is applied in onResume through the isResult flag. The save button goes back and hands the
 * current item to onAddressSuccess.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.add_address

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.api.response.dadata.DadataAddressResponse
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.add_address.new_address.NewAddressFragmentContract
import com.tallebex.stroyland.android.ui.fragments.delivery.add_address.new_address.NewAddressFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.market.map.MarketMapFragmentContract
import com.tallebex.stroyland.android.ui.fragments.market.map.MarketMapFragmentPresenter
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.mappers.dadata.DadataAddressMapper
import com.tallebex.stroyland.android.ui.models.mappers.market.MarketMapper
import com.tallebex.stroyland.android.ui.models.ui.UiMarket
import com.tallebex.stroyland.android.ui.models.ui.UiNewAddressItem
import com.tallebex.stroyland.android.utils.DebouncedOnClickListener
import com.tallebex.stroyland.android.utils.createDrawableFromView

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class AddAddressFragment : BaseFragment(), BackButtonListener, NewAddressFragmentContract.ViewInterface, MarketMapFragmentContract.ViewInterface, OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder
    /**
     * Replaced in initComponent by one holder per form field; setNewAddress matches holders by
     * their EditText, not by list position.
     */
    private var addressFields = arrayListOf<EditTextHolder>()
    private var presenter: NewAddressFragmentPresenter? = null
    /**
     * Cached current-city response; once it is non-null, getCityData skips the presenter call and
     * goes straight to the suggestion request.
     */
    private var cityDataResponse: DadataAddressResponse? = null
    /**
     * Initial coordinates from the arguments, read by onMapReady to place the first marker.
     */
    private var addressLocation: LatLng? = null
    private var mapPresenter: MarketMapFragmentPresenter? = null
    private var googleMap: GoogleMap? = null
    private var mapView: MapView? = null
    /**
     * Latest chosen address, coming either from the name screen's result or from the first
     * suggestion; validateFields and the save button read it.
     */
    private var uiNewAddressItem: UiNewAddressItem? = null
    /**
     * Set by the name screen's callback while this fragment is not resumed, and consumed in
     * onResume so the fields are filled only once the view is active again.
     */
    private var isResult = false
    /**
     * Does nothing until the caller assigns it; receives the item when save is pressed.
     */
    var onAddressSuccess: (UiNewAddressItem) -> Unit = { Unit }

    /**
     * The toolbar is set up on every call, but the presenters, the map and the field holders are
     * created only on the first initialization.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.add_address_toolbar))

        toolBarBtnHolder.setTopMarginVisibility(true)
        toolBarBtnHolder.setTitle(getString(R.string.new_address_screen_title))
        toolBarBtnHolder.setLeftButtonEnable()
        toolBarBtnHolder.setLeftListener { baseActivity.onBackPressed() }

        // A missing Play Services install is only logged; map setup continues anyway.
        try {
            MapsInitializer.initialize(baseActivity)
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        }

        if (isFirstInitialization) {
            presenter = NewAddressFragmentPresenter(this)
            mapPresenter = MarketMapFragmentPresenter(this)

            mapView = requireView().findViewById<MapView>(R.id.mapView)
            // Passes no saved state, so the map starts fresh each time it is created.
            mapView?.onCreate(null)
            mapView?.getMapAsync(this)

            initComponent()
            // On first initialization uiNewAddressItem is still null, so this call leaves the save
            // button in the state the layout gives it.
            validateFields()
        }
    }

    /**
     * Looks the MapView up from the current view rather than using the kept mapView reference.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.mapView)?.onPause()
    }

    override fun onDestroy() {
        // The view may already be gone at this point, so the kept MapView reference is used
        mapView?.onDestroy()
        mapView = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.mapView)?.onResume()
        // Clears the flag before applying the result so it is applied only once.
        if (isResult) {
            isResult = false
            setNewAddress()
        }
    }

    private fun initComponent() {
        requireView().findViewById<EditText>(R.id.address_name_edit_text).hint = Html.fromHtml(getString(R.string.address_name_red_dot))
        requireView().findViewById<EditText>(R.id.address_name_edit_text).setOnClickListener(object : DebouncedOnClickListener() {
            override fun performClick(v: View) {
                // Navigation is delayed by 100 ms; if the view is gone by then, the step is
                // skipped. parentFragment must implement RouterProvider or the cast throws.
                Handler().postDelayed({
                    val root = view ?: return@postDelayed
                    (parentFragment as RouterProvider).getRouter().navigateTo(
                            Screens.Companion.NewAddressFragmentScreen(root.findViewById<EditText>(R.id.address_name_edit_text).text.toString().trim()) {
                                // Only stores the result; onResume applies it to the fields.
                                isResult = true
                                uiNewAddressItem = it
                            }
                    )
                }, 100)
            }
        })

        requireView().findViewById<Button>(R.id.save_button).setOnClickListener(object : DebouncedOnClickListener() {
            override fun performClick(v: View) {
                // Leaves the screen first, then sends the item with the addressId of the address
                // the screen was opened with. If no item has been chosen yet, nothing is sent.
                baseActivity.onBackPressed()
                val address = getDadata(arguments)
                uiNewAddressItem?.let {
                    it.addressId = address.addressId
                    onAddressSuccess(it)
                }
            }
        })

        // The fields are filled before the holders below exist, so these setText calls start no
        // watcher and no lookup.
        val address = getDadata(arguments)
        requireView().findViewById<EditText>(R.id.address_name_edit_text).setText(address.fullAddress)
        requireView().findViewById<EditText>(R.id.index_edit_text).setText(address.index)
        requireView().findViewById<EditText>(R.id.region_edit_text).setText(address.region)
        requireView().findViewById<EditText>(R.id.city_edit_text).setText(address.city)
        requireView().findViewById<EditText>(R.id.street_edit_text).setText(address.street)
        requireView().findViewById<EditText>(R.id.house_edit_text).setText(address.house)
        requireView().findViewById<EditText>(R.id.block_edit_text).setText(address.block)
        requireView().findViewById<EditText>(R.id.flat_edit_text).setText(address.flat)

        // Each holder attaches its TextWatcher in its init block.
        addressFields = arrayListOf(
                EditTextHolder(requireView().findViewById(R.id.address_name_edit_text)),
                EditTextHolder(requireView().findViewById(R.id.index_edit_text)),
                EditTextHolder(requireView().findViewById(R.id.region_edit_text)),
                EditTextHolder(requireView().findViewById(R.id.city_edit_text)),
                EditTextHolder(requireView().findViewById(R.id.street_edit_text)),
                EditTextHolder(requireView().findViewById(R.id.house_edit_text)),
                EditTextHolder(requireView().findViewById(R.id.block_edit_text)),
                EditTextHolder(requireView().findViewById(R.id.flat_edit_text))
        )

        // onTextChange is read only when a debounced value fires, so replacing it here takes
        // effect for watchers that are already attached.
        addressFields.forEach {
            it.onTextChange = { getCityData() }
        }

        // Known coordinates are kept for onMapReady. Otherwise the full address is geocoded
        // through the map presenter.
        address.coordinates?.let {
            addressLocation = it
        } ?: loadMarketsAddressData(address.fullAddress)
    }

    /**
     * Writes the chosen address into every field through holder.setText, which detaches the
     * watcher first, so filling the form does not start another lookup.
     */
    private fun setNewAddress() {
        uiNewAddressItem?.let { address ->
            address.coordinates?.let { addMarker(it) }
            addressFields.forEach { holder ->
                holder.setText(when(holder.editText) {
                    requireView().findViewById<EditText>(R.id.address_name_edit_text) -> address.fullAddress
                    requireView().findViewById<EditText>(R.id.index_edit_text) -> address.index
                    requireView().findViewById<EditText>(R.id.region_edit_text) -> address.region
                    requireView().findViewById<EditText>(R.id.city_edit_text) -> address.city
                    // The street field keeps the user's typed text when the suggestion has no
                    // street; for example, a typed "Lenina" stays if address.street is empty.
                    requireView().findViewById<EditText>(R.id.street_edit_text) -> if (!address.street.isNullOrEmpty()) address.street else requireView().findViewById<EditText>(R.id.street_edit_text).text.toString().trim()
                    requireView().findViewById<EditText>(R.id.house_edit_text) -> address.house
                    requireView().findViewById<EditText>(R.id.block_edit_text) -> address.block
                    requireView().findViewById<EditText>(R.id.flat_edit_text) -> address.flat
                    else -> ""
                })
            }
        }

        // Runs even when no item is chosen, in which case it changes nothing.
        validateFields()
    }

    /**
     * The camera first moves to the default position, then to the address marker if
     * addressLocation is already known.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.setOnMarkerClickListener(this)
        // Default camera position until the address location is known
        val marker = LatLng(55.752969, 37.621279)
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker, 17f))
        addressLocation?.let { addMarker(it) }
        // Map taps are given an empty handler, so tapping the map does nothing.
        googleMap.setOnMapClickListener { }
    }

    /**
     * Clearing the map first keeps at most one marker shown; the marker icon is rendered from a
     * layout.
     */
    private fun addMarker(place: LatLng) {
        googleMap?.clear()
        val markerOptions = MarkerOptions().position(place)
                .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(baseActivity as Activity, R.layout.market_map_marker_label)))
        googleMap?.addMarker(markerOptions)
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(place, 17f))
    }

    /**
     * Two-step lookup: fetch city data once, and after that only request suggestions.
     */
    private fun getCityData() {
        if (cityDataResponse == null) {
            presenter?.getCurrentCityData()
        } else {
            getAddressData()
        }
    }

    /**
     * The query joins the non-empty trimmed fields in a fixed order with ", ". For example, index
     * "123456", city "X" and street "Y" give "123456, X, Y". The address name field is not part of
     * the query.
     */
    private fun getAddressData() {
        val stringList = mutableListOf<String>()
        val index = requireView().findViewById<EditText>(R.id.index_edit_text).text.toString().trim()
        val region = requireView().findViewById<EditText>(R.id.region_edit_text).text.toString().trim()
        val city = requireView().findViewById<EditText>(R.id.city_edit_text).text.toString().trim()
        val street = requireView().findViewById<EditText>(R.id.street_edit_text).text.toString().trim()
        val house = requireView().findViewById<EditText>(R.id.house_edit_text).text.toString().trim()
        val block = requireView().findViewById<EditText>(R.id.block_edit_text).text.toString().trim()
        val flat = requireView().findViewById<EditText>(R.id.flat_edit_text).text.toString().trim()

        if (index.isNotEmpty()) stringList.add(index)
        if (region.isNotEmpty()) stringList.add(region)
        if (city.isNotEmpty()) stringList.add(city)
        if (street.isNotEmpty()) stringList.add(street)
        if (house.isNotEmpty()) stringList.add(house)
        if (block.isNotEmpty()) stringList.add(block)
        if (flat.isNotEmpty()) stringList.add(flat)
        if (stringList.isNotEmpty()) {
            val query = stringList.joinToString { it }
            cityDataResponse?.let { dadataAddressResponse ->
                if (dadataAddressResponse.suggestions.isEmpty()) return
                // Uses the first suggestion that has both a non-empty cityKladrId and a non-empty
                // regionKladrId. If no suggestion qualifies, no request is made.
                for (i in dadataAddressResponse.suggestions.indices) {

                    val cityKladrId = dadataAddressResponse.suggestions[i].data.cityKladrId
                    if (cityKladrId.isNullOrEmpty()) {
                        if (i == dadataAddressResponse.suggestions.lastIndex) return
                        continue
                    }

                    val regionKladrId = dadataAddressResponse.suggestions[i].data.regionKladrId
                    if (regionKladrId.isNullOrEmpty()) {
                        if (i == dadataAddressResponse.suggestions.lastIndex) return
                        continue
                    }

                    presenter?.getAddressData(cityKladrId, regionKladrId, query, 1)
                    break
                }
            }
        }
    }

    /**
     * Caches the city data and then issues the suggestion request for the text that triggered it.
     */
    override fun onCurrentCityDataSuccess(response: DadataAddressResponse, existingAddressId: Int) {
        cityDataResponse = response
        getAddressData()
    }

    /**
     * Any city-data error shows an alert, and the screen is left when it is dismissed.
     */
    override fun onCurrentCityDataError(errorMessage: String, errorCode: Int) {
        buildAlertMessage("", errorMessage) {
            onBackPressed()
        }
    }

    /**
     * The view check guards against a response arriving after the view is gone. Only the first
     * mapped suggestion is used, cast to UiNewAddressItem.
     */
    override fun onLoadAddressListSuccess(response: DadataAddressResponse) {
        if (!isViewDestroyed()) {
            if (response.suggestions.isNotEmpty()) {
                uiNewAddressItem = DadataAddressMapper.map(response.suggestions)[0] as UiNewAddressItem
                setNewAddress()
            }
        }
    }

    override fun onLoadAddressListError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            // Only error code 600 shows an alert; other errors are ignored here.
            if (errorCode == 600) {
                buildAlertMessage("", getString(R.string.error_internet_connection_message)) {
                    onBackPressed()
                }
            }
        }
    }

    /**
     * The progress dialog shown here is hidden by the UiMarket success overload or by
     * onLoadingEnded.
     */
    private fun loadMarketsAddressData(address: String) {
        showProgressDialog()
        val addressSuggestions = mutableListOf<Single<DadataAddressResponse>>()
        mapPresenter?.getAddressData(UiMarket(address = address))?.let {
            addressSuggestions.add(it)
        }
        mapPresenter?.loadMarketRequests(addressSuggestions)
    }

    /**
     * With no geoPoint, or coordinates that cannot be mapped, no marker is added, but the progress
     * dialog is still hidden.
     */
    override fun onLoadAddressListSuccess(response: UiMarket) {
        response.geoPoint?.let {
            MarketMapper.mapCoordinates(it)?.let {
                addMarker(it)
            }
        }
        hideProgressDialog()
    }

    override fun onLoadingEnded() {
        hideProgressDialog()
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Returning true consumes the tap, so the map's default marker behaviour (info window,
        // camera move) does not happen.
        return true
    }

    /**
     * Save is enabled only when the full address, index, region, city and street are non-empty and
     * the suggestion has both latitude and longitude.
     */
    private fun validateFields() {
        uiNewAddressItem?.let {
            requireView().findViewById<Button>(R.id.save_button).isEnabled = it.fullAddress.isNotEmpty() && it.index.isNotEmpty() && it.region.isNotEmpty() && it.city.isNotEmpty() && it.street.isNotEmpty() && !it.suggestion.data.geoLat.isNullOrEmpty() && !it.suggestion.data.geoLon.isNullOrEmpty()
        }
    }

    /**
     * Detaches both presenters so late responses do not reach this view.
     */
    override fun presenterDetach() {
        presenter?.detachView()
        mapPresenter?.detachView()
    }

    /**
     * Exits through the parent's router; returning true marks the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).getRouter().exit()
        return true
    }

    override fun layout(): Int {
        return R.layout.fragment_add_address
    }

    companion object {
        /**
         * The item travels as a Gson JSON string under DADATA_KEY, and getDadata reads it back.
         */
        fun newInstance(daDataItem: UiNewAddressItem): AddAddressFragment {
            val addAddressFragment = AddAddressFragment()
            val jsonData = Gson().toJson(daDataItem)
            val bundle = Bundle()
            bundle.putString(DADATA_KEY, jsonData)
            addAddressFragment.arguments = bundle
            return addAddressFragment
        }

        private const val DADATA_KEY = "DADATA_KEY"

        /**
         * A missing or empty argument yields a default UiNewAddressItem. Each call parses a new
         * object, so changes to one result do not affect the next call.
         */
        fun getDadata(bundle: Bundle?): UiNewAddressItem {
            val json = bundle?.getString(DADATA_KEY) ?: ""
            return if (json.isNotEmpty()) {
                val typeToken = object : TypeToken<UiNewAddressItem>() {}
                Gson().fromJson(json, typeToken.type)
            } else {
                UiNewAddressItem()
            }
        }
    }

    /**
     * Wraps one field so that user typing goes through the debounced search, while programmatic
     * text changes can bypass it.
     */
    inner class EditTextHolder(val editText: EditText, var onTextChange: (String) -> Unit = {}) {
        private var listener: TextWatcher? = null

        init {
            setListener()
        }

        private fun setTextWatcher(editText: EditText, onTextChange: (String) -> Unit): TextWatcher {
            val watcher = object: TextWatcher {
                override fun afterTextChanged(editable: Editable) { }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
                // Fires only for non-blank trimmed text, so clearing a field starts no lookup.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val text = s.toString().trim()
                    if (text.isNotEmpty()) onTextChange(text)
                }
            }

            editText.addTextChangedListener(watcher)

            return watcher
        }

        private var request: Disposable? = null

        // Detaches the watcher and cancels any pending search so setting text from code causes no
        // lookup, then moves the cursor to the end.
        fun setText(text: String) {
            removeListener()
            editText.setText(text)
            editText.setSelection(text.length)
            setListener()
        }

        fun setListener() {
            // Each call adds a new watcher, so removeListener must run first or two watchers would
            // fire.
            listener = setTextWatcher(editText, { setOnSearchDebounceFilter(it) })
        }

        fun removeListener() {
            editText.removeTextChangedListener(listener)
            request?.dispose()
        }

        // Each keystroke cancels the pending emission, so only text left unchanged for 250 ms
        // reaches onTextChange, lowercased. Typing "abc" quickly makes three calls, and only "abc"
        // is delivered.
        internal fun setOnSearchDebounceFilter(data: String) {
            request?.dispose()
            request = Observable.just(data)
                    .subscribeOn(Schedulers.io())
                    .delay(250, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { it.toLowerCase().trim() }
                    .filter { it.isNotBlank() }
                    .subscribe({
                        onTextChange(it)
                    }, {
                        // Errors are swallowed and nothing is reported.
                        it.message
                    })
        }
    }
}
