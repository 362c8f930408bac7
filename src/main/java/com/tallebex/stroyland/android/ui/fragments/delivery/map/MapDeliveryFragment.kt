/*
 * Lets the user pick a delivery address on a Google map by tapping, dragging the marker or taking
 * the camera center. Each picked point gets an address from its coordinates, and when
 * isGetPolygonActive is set it is also priced, either from a delivery zone polygon that contains
 * it or by a server request. MapDeliveryPresenter loads zones and prices,
 * NewAddressFragmentPresenter is asked for the address at a coordinate, and AddressPresenter for
 * city data, with results coming back through the callbacks implemented here. Map setup runs from
 * initialization through getMapAsync to onMapReady, which starts the zone load, while location
 * tracking runs from onStart through the API client connection to onConnected. Shared fields such
 * as selectedPoint, selectedWeight, isLoading and uiNewAddressItem link the map, the two price
 * dialogs and the address field, and the confirmed address leaves through onAddressSuccess after
 * the screen closes.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.map

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.maps.android.PolyUtil
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.api.response.dadata.DadataAddressResponse
import com.tallebex.stroyland.android.api.response.dadata.Data
import com.tallebex.stroyland.android.api.response.dadata.SuggestionsItem
import com.tallebex.stroyland.android.api.response.delivery.map.DeliveryFeatureData
import com.tallebex.stroyland.android.api.response.delivery.map.DeliveryMapProperties
import com.tallebex.stroyland.android.presenter.taldavel.city.AddressPresenter
import com.tallebex.stroyland.android.presenter.taldavel.city.ContractView
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.add_address.new_address.NewAddressFragmentContract
import com.tallebex.stroyland.android.ui.fragments.delivery.add_address.new_address.NewAddressFragmentPresenter
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.mappers.dadata.DadataAddressMapper
import com.tallebex.stroyland.android.ui.models.request.delivery.map.get_price.RequestDeliveryPriceByCoordinatesParams
import com.tallebex.stroyland.android.ui.models.request.delivery.map.get_price.RequestDeliveryPriceGeoPoint
import com.tallebex.stroyland.android.ui.models.ui.UiNewAddressItem
import com.tallebex.stroyland.android.utils.CustomMapView
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.ViewInflater
import com.tallebex.stroyland.android.views.ButtonView

import io.reactivex.Single

import java.util.Locale

/**
 * isGetPolygonActive switches zone lookup on for every way of choosing a point: map tap, marker
 * drag, the camera-center button and an address applied by setNewAddress. The address and button
 * visibility are read from the arguments that newInstance writes.
 */
class MapDeliveryFragment(val isGetPolygonActive: Boolean) : BaseFragment(), BackButtonListener,
        MapDeliveryContract.ViewInterface, NewAddressFragmentContract.ViewInterface, ContractView, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.OnMarkerDragListener {

    /**
     * Last point chosen on the map. It is set by addMapMarker and map taps, cleared by the clean
     * button, and used as the target when a car option in the server price dialog asks for a new
     * price.
     */
    private var selectedPoint: LatLng? = null
    /**
     * Device position last drawn with the user marker. The polygon checkbox redraws it after
     * clearing the map.
     */
    private var userPoint: LatLng? = null
    private lateinit var googleApiClient: GoogleApiClient
    private lateinit var locationRequest: com.google.android.gms.location.LocationRequest
    private lateinit var locationCallback: LocationCallback
    /**
     * Latest fix delivered to locationCallback. It stays null until updates arrive, and until then
     * the user-location button does nothing.
     */
    private var userLocation: Location? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var cityDataResponse: DadataAddressResponse? = null
    /**
     * Address currently shown in the text field. The deliver-here button accepts it only when
     * fullAddress, index and region are all non-empty.
     */
    private var uiNewAddressItem: UiNewAddressItem? = null
    /**
     * The single selection marker. addMapMarker removes it before adding the next one.
     */
    private var marker: Marker? = null
    private var presenter: MapDeliveryPresenter? = null
    private var newAddressFragmentPresenter: NewAddressFragmentPresenter? = null
    private var addressPresenter: AddressPresenter? = null
    private var googleMap: GoogleMap? = null
    private var mapView: CustomMapView? = null
    /**
     * Set when the address entry screen returns an item, so that onResume applies that item once
     * through setNewAddress and then resets the flag.
     */
    private var isResult = false
    /**
     * Keeps loadDeliveryCostByCoordinates from sending overlapping requests. The cost, zone,
     * address-list and city callbacks set it back to false.
     */
    private var isLoading = false
    /**
     * Built on first use and reused afterwards. It shows a single price computed by the server.
     */
    private var priceDialog: Dialog? = null
    /**
     * Built on first use and reused afterwards. It shows a zone's prices for the selected weight.
     */
    private var deliveryPriceDialog: Dialog? = null
    /**
     * Index 0 to 5 of the highlighted car option. It is assigned only in updateCarImages, together
     * with selectedWeight.
     */
    private var selectedPosition = 0
    /**
     * Weight key used for server price requests and for getPriceDeliveryByWeight. The starting
     * value 500 matches option 0.
     */
    private var selectedWeight = 500
    /**
     * Filled with six views from deliveryPriceDialog in option order, so index i is car option
     * i+1.
     */
    private val dialogImageList = ArrayList<ImageView>()
    private val dialogTextViewList = ArrayList<TextView>()
    /**
     * The same six-option layout as the lists above, taken from priceDialog.
     */
    private val dialogPriceImageList = ArrayList<ImageView>()
    private val dialogPriceTextViewList = ArrayList<TextView>()
    private var rulesURL = ""
    /**
     * Zones from the server, each with its id set to its index in the loaded list. polygons is
     * keyed by the same id.
     */
    private val zonesList = ArrayList<DeliveryFeatureData>()
    /**
     * Maps a zone id to the polygon drawn for it. getPolygonByPoint uses it for hit testing.
     */
    private val polygons = mutableMapOf<Int?, Polygon>()
    /**
     * Read only for emptiness by the checkbox handler, as a sign that zones have loaded.
     */
    private val polygonOptionsList = ArrayList<PolygonOptions>()
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder
    /**
     * Becomes false when the user denies the location prompt, so initPermissions stops asking for
     * this fragment instance.
     */
    private var isPermissionShow = true

    /**
     * Receives the confirmed address after the deliver-here button closes the screen. By default
     * it does nothing.
     */
    override var onAddressSuccess: (UiNewAddressItem) -> Unit = {}

    /**
     * Collects the six car icons and six labels of deliveryPriceDialog in option order, so
     * updateCarImages can address them by position. Runs once, when that dialog is first built.
     */
    private fun addDialogViewsToList(
            dialog: Dialog
    ) {

        dialogImageList.add(dialog.findViewById(R.id.dialog_car1_imageview))
        dialogImageList.add(dialog.findViewById(R.id.dialog_car2_imageview))
        dialogImageList.add(dialog.findViewById(R.id.dialog_car3_imageview))
        dialogImageList.add(dialog.findViewById(R.id.dialog_car4_imageview))
        dialogImageList.add(dialog.findViewById(R.id.dialog_car5_imageview))
        dialogImageList.add(dialog.findViewById(R.id.dialog_car6_imageview))

        dialogTextViewList.add(dialog.findViewById(R.id.dialog_car1_textview))
        dialogTextViewList.add(dialog.findViewById(R.id.dialog_car2_textview))
        dialogTextViewList.add(dialog.findViewById(R.id.dialog_car3_textview))
        dialogTextViewList.add(dialog.findViewById(R.id.dialog_car4_textview))
        dialogTextViewList.add(dialog.findViewById(R.id.dialog_car5_textview))
        dialogTextViewList.add(dialog.findViewById(R.id.dialog_car6_textview))
    }

    /**
     * Replaces the selection marker with a draggable one at point and records point as
     * selectedPoint. If the map is not ready or the drawable yields no descriptor, nothing
     * changes, selectedPoint included. The camera zooms to 13 only when isCameraAnimate is true.
     */
    private fun addMapMarker(point: LatLng, isCameraAnimate: Boolean = true) {
        val bitmapDescriptor = ViewInflater.getBitmapDescriptor(baseActivity, R.drawable.map_marker)
        googleMap?.let { map ->
            marker?.remove()

            bitmapDescriptor?.let { markerIcon ->

                val markerOptions = MarkerOptions().apply {
                    position(point)
                    draggable(true)
                    icon(markerIcon)
                }

                marker = map.addMarker(markerOptions)

                if (isCameraAnimate) {
                    animateMapCamera(point, 13f)
                }

                selectedPoint = point
            }
        }
    }

    /**
     * Draws the device position with an icon rendered from a layout, centred on the point by the
     * 0.5/0.5 anchor, and animates the camera there at zoom 13. It does not remove earlier user
     * markers; only clearing the map does.
     */
    private fun addMarkerUserLock(
            location: LatLng,
            isCameraAnimate: Boolean = true
    ) {
        googleMap?.let {
            val markerOptions = MarkerOptions().apply {
                icon(
                    BitmapDescriptorFactory.fromBitmap(
                        ViewInflater.getBitmapFromLayout(
                            baseActivity,
                            R.layout.delivery_map_marker
                        )
                    )
                )
                anchor(0.5f, 0.5f)
                position(location)
            }
            it.addMarker(markerOptions)
            animateMapCamera(location, 13f)
        }
    }

    /**
     * Zoom defaults to 10, which is used for the city centre; marker placements pass 13.
     */
    private fun animateMapCamera(point: LatLng, zoom: Float = 10f) {
        googleMap?.let {
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(point, zoom)
            it.animateCamera(cameraUpdate)
        }
    }

    /**
     * Checks only the fine location permission, so a grant of coarse location alone counts as not
     * granted.
     */
    private fun checkPermissions() =
            androidx.core.content.ContextCompat.checkSelfPermission(baseContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED


    /**
     * For each zone, sets its id to its list index, stores it in zonesList, and adds an unstyled,
     * non-clickable polygon that is kept both as options and as a polygon keyed by id. If the map
     * is not ready, nothing is stored or drawn.
     */
    private fun createMapPolygons(zones: ArrayList<DeliveryFeatureData>) {

        zones.forEachIndexed { index, item ->
            googleMap?.let { map ->
                item.id = index
                item.let { zoneItem ->
                    zonesList.add(zoneItem)
                    val polygonOptions = PolygonOptions()

                    polygonOptions.clickable(false)

                    zoneItem.coordinates.forEach { coordinate ->
                        polygonOptions.add(
                            LatLng(
                                coordinate.lat,
                                coordinate.lon
                            )
                        )
                    }

                    polygonOptionsList.add(polygonOptions)
                    val polygon = map.addPolygon(polygonOptions)

                    polygons[zoneItem.id] = polygon
                }

            }
        }

        // Clears the whole map, so zones stay hidden until the checkbox redraws them through
        // showPolygonsOnMap. zonesList and polygons keep their entries for hit testing and
        // redrawing.
        hidePolygonsOnMap()
    }

    /**
     * Builds the zone polygons and hides the progress dialog only when the map exists.
     */
    private fun createPolyline(
            zones: ArrayList<DeliveryFeatureData>
    ) {
        googleMap?.let {
            createMapPolygons(zones)
            hideProgressDialog()
        }
    }

    /**
     * The address found for the coordinate comes back in onGetAddressByCoordinateSuccess, which
     * fills the address field.
     */
    private fun getAddressByCoordinates(coordinate: LatLng) {
        newAddressFragmentPresenter?.getSingleAddressByCoordinates(coordinate)
    }

    /**
     * The reply is stored by onCurrentCityDataSuccess. An error shows an alert that leads back out
     * of the screen.
     */
    private fun getCityData() {
        addressPresenter?.getCurrentCityData("", -1)
    }

    /**
     * Scans the map in order and returns the first key whose value equals value, or null if none
     * does. For {0: A, 1: B} and value B it returns 1.
     */
    private fun <T, E> getKeyByValue(map: Map<T, E>, value: E?): T? {
        for ((key, value1) in map) {
            if (value == value1) {
                return key
            }
        }
        return null // If the value is not found
    }

    /**
     * Tests the point against every stored polygon, with geodesic edges. Each polygon that
     * contains the point opens the zone dialog with that zone's name and properties. If none
     * contains it, the price is requested from the server instead. Example: with polygons for ids
     * 0 and 1 and a point inside only id 1, zonesList entry 1 is shown; a point outside both leads
     * to loadDeliveryCostByCoordinates(point).
     */
    private fun getPolygonByPoint(
            point: LatLng
    ) {
        var areaFound = false

        polygons.forEach { entry ->
            val coordinate = PolyUtil.containsLocation(point, entry.value.getPoints(), true)

            if (coordinate) {
                // This lookup leads back to entry.key, which is then matched against the zone ids
                // set in createMapPolygons.
                val findPolygonId = polygons.values.find {
                    it == entry.value
                }

                val id = getKeyByValue(polygons, findPolygonId)

                if (id != null) {
                    zonesList.find { it.id == id }?.let {
                        showPriceDialog(deliveryZone = it.name, price = it.price)
                    }
                }
                // With overlapping zones, every match calls showPriceDialog. The zone dialog
                // returns early once it is showing, so the first match in the map's insertion
                // order is the one displayed.
                areaFound = true
            }
        }
        if (!areaFound) {
            loadDeliveryCostByCoordinates(point)
        }
    }

    /**
     * Holds the three prices for one weight. All three being null means there is no data for that
     * weight.
     */
    inner class DeliveryPrice(
            val delivery: Int? = null,
            val delTime: Int? = null,
            val exDel: Int? = null
    ) {
        override fun toString(): String {
            return "DeliveryPrice(delivery=$delivery, deltime=$delTime, exdel=$exDel)"
        }
    }

    /**
     * Maps selectedWeight to a numbered property set: 500 to 2, 1000 to 3, 1500 to 4, 4000 to 5,
     * 10000 to 6 and 20000 to 7. Any other weight gives an all-null DeliveryPrice, which
     * updateDeliveryPriceDialogViews treats as a failed calculation. Example: after the fourth car
     * option is picked, selectedWeight is 4000 and delivery5, deltime5 and exdel5 are used.
     */
    private fun getPriceDeliveryByWeight(
            price: DeliveryMapProperties
    ): DeliveryPrice {

        return when (selectedWeight) {
            500 -> {
                DeliveryPrice(price.delivery2, price.deltime2, price.exdel2)
            }
            1000 -> {
                DeliveryPrice(price.delivery3, price.deltime3, price.exdel3)
            }
            1500 -> {
                DeliveryPrice(price.delivery4, price.deltime4, price.exdel4)
            }
            4000 -> {
                DeliveryPrice(price.delivery5, price.deltime5, price.exdel5)
            }
            10000 -> {
                DeliveryPrice(price.delivery6, price.deltime6, price.exdel6)
            }
            20000 -> {
                DeliveryPrice(price.delivery7, price.deltime7, price.exdel7)
            }
            else -> {
                DeliveryPrice()
            }
        }
    }

    /**
     * Only creates the callback; updates start in requestLocationUpdates, which needs this
     * lateinit field set first. Each batch writes every location into userLocation in turn, so the
     * last one in the batch is kept.
     */
    private fun getUserLocation() {

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                if (locationResult != null) {
                    for (location in locationResult.getLocations()) {
                        userLocation = location
                    }
                }
            }
        }
    }

    /**
     * Clears everything on the map, markers included, so callers that want to keep markers must
     * redraw them.
     */
    private fun hidePolygonsOnMap() {
        googleMap?.clear()
    }

    /**
     * With fine location granted, builds and connects the API client, which leads to location
     * updates. Without it, shows the prompt, unless the user has already denied it on this
     * instance.
     */
    private fun initPermissions() {
        if (checkPermissions()) {
            buildGoogleApiClient()
        } else if (isPermissionShow) {
            requestPermissions()
        }
    }

    /**
     * Wires the listeners of the screen's views and prefills the address from the arguments. Runs
     * only from the first initialization.
     */
    private fun initViews() {
        // Works only after zones have loaded. Showing redraws styled polygons and hiding clears
        // the map; either way the map was cleared, so the selection and user markers are redrawn
        // without moving the camera.
        requireView().findViewById<CheckBox>(R.id.show_polygons_checkbox).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                if (zonesList.isNotEmpty() && polygonOptionsList.isNotEmpty()) {
                    val isCheckBoxChecked = requireView().findViewById<CheckBox>(R.id.show_polygons_checkbox).isChecked
                    if (isCheckBoxChecked) {

                        showProgressDialog()
                        showPolygonsOnMap()
                    } else {
                        hidePolygonsOnMap()
                    }
                    selectedPoint?.let { point ->
                        addMapMarker(point, false)
                    }
                    userPoint?.let {
                        addMarkerUserLock(it, false)
                    }
                }
            }
        })

        // A non-empty fullAddress in the arguments becomes the current address, and its
        // coordinates become the selected point. The marker itself is placed later by
        // setNewAddress, once zones have loaded.
        getDadata(arguments).run {
            if (fullAddress.isNotEmpty()) {
                uiNewAddressItem = this
                requireView().findViewById<EditText>(R.id.delivery_map_address_edit_text).setText(fullAddress)
                coordinates?.let { point ->
                    selectedPoint = point
                }
            }
        }

        requireView().findViewById<EditText>(R.id.delivery_map_address_edit_text).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                showInputAddress()
            }
        })

        // Requires fullAddress, index and region to be non-empty. It closes the screen first, then
        // copies addressId from the arguments' item onto the address and passes it to
        // onAddressSuccess. Example: a geocoder result without a postal code leaves index empty
        // and shows the incomplete-address alert instead.
        requireView().findViewById<Button>(R.id.deliv_here_btn).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                val uiNewAddress = uiNewAddressItem
                if (uiNewAddress == null || uiNewAddress.fullAddress.isEmpty() || uiNewAddress.index.isEmpty() || uiNewAddress.region.isEmpty()) {
                    buildAlertMessage("", getString(R.string.incomplete_address_msg))

                } else {
                    baseActivity.onBackPressed()
                    getDadata(arguments).let {
                        uiNewAddress.addressId = it.addressId
                        onAddressSuccess(uiNewAddress)
                    }
                }
            }
        })

        // The button is hidden unless the arguments carry a visibility value; see
        // getViewVisibility.
        requireView().findViewById<Button>(R.id.deliv_here_btn).visibility = getViewVisibility(arguments)

        // Resets the field, the current address, the selected point and the checkbox, and clears
        // the map. zonesList and polygons keep their entries.
        requireView().findViewById<ImageButton>(R.id.clean_address_imagebutton).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                requireView().findViewById<EditText>(R.id.delivery_map_address_edit_text).setText("")
                uiNewAddressItem = null
                googleMap?.clear()
                requireView().findViewById<CheckBox>(R.id.show_polygons_checkbox).isChecked = false
                selectedPoint = null
            }
        })

        // Does nothing until a location update has arrived. Otherwise it stores the position as
        // userPoint and shows it with the camera moved there.
        requireView().findViewById<ImageButton>(R.id.user_location_btn).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                userLocation?.let { location ->
                    userPoint = LatLng(location.latitude, location.longitude)
                    userPoint?.let {
                        addMarkerUserLock(it)
                    }
                }
            }
        })

        // Takes the point under the camera centre: places the marker there without animation, then
        // runs zone lookup when enabled and finds the address for the marker's position.
        requireView().findViewById<TextView>(R.id.select_address_textview).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                googleMap?.let { gmap ->
                    marker?.remove()
                    val point = gmap.cameraPosition.target

                    addMapMarker(point, false)

                    marker?.let { marker->
                        if (isGetPolygonActive) {
                            getPolygonByPoint(marker.position)
                        }

                        getAddressByCoordinates(marker.position)
                    }
                }
            }
        })
    }

    /**
     * Called from onMapReady, so the zone polygons are drawn on a map that is ready.
     */
    private fun loadData() {
        presenter?.loadDeliveryZones()
    }

    /**
     * Sends one server price request at a time, for the point and the current selectedWeight, with
     * the coordinates as decimal strings. While isLoading is true, further calls are dropped; the
     * cost success and error callbacks clear it. Example: tapping the third car option sends
     * weight 1500.
     */
    private fun loadDeliveryCostByCoordinates(coordinate: LatLng) {

        if (isLoading) {
            return
        } else {
            isLoading = true
        }

        showProgressDialog()

        val geoPoint = RequestDeliveryPriceGeoPoint(
            coordinate.latitude.toString(),
            coordinate.longitude.toString()
        )

        val params = RequestDeliveryPriceByCoordinatesParams(
            selectedWeight,
            geoPoint
        )
        presenter?.loadDeliveryCostByCoordinate(params)
    }

    /**
     * Asks for coarse and fine location together. The answer arrives in onRequestPermissionsResult
     * under REQUEST_PERMISSIONS_CODE.
     */
    private fun requestPermissions() {
        requestPermissions(
            arrayOf(
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ), REQUEST_PERMISSIONS_CODE
        )
    }


    /**
     * Applies uiNewAddressItem to the screen. If it has coordinates, places a marker there with
     * camera animation and runs zone lookup when enabled; either way, writes its full address into
     * the field. A null item changes nothing.
     */
    private fun setNewAddress() {
        uiNewAddressItem?.let { item ->
            item.coordinates?.let { coordinate ->
                addMapMarker(coordinate)
                if (isGetPolygonActive) {
                    getPolygonByPoint(coordinate)
                }
            }

            requireView().findViewById<EditText>(R.id.delivery_map_address_edit_text).setText(item.fullAddress)
        }
    }

    /**
     * Sets the map view's height to 55% of the screen height, truncated to whole pixels; a
     * 2000-pixel screen gives 1100.
     */
    private fun setWebviewHeight() {
        val webViewHeight = (UiUtils.getScreenHeight(baseActivity) * 0.55).toInt()
        val mapLayout = requireView().findViewById<CustomMapView>(R.id.delivery_map_mapview)

        val layoutParams = mapLayout.layoutParams
        layoutParams.height = webViewHeight
        requireView().findViewById<CustomMapView>(R.id.delivery_map_mapview).layoutParams = layoutParams
    }

    /**
     * Clears the map and polygons, then redraws every zone in zonesList with a 5-pixel stroke and
     * the zone's own stroke and fill colours, registering each polygon again under its zone id.
     * Each colour's string form must be a format Color.parseColor accepts, otherwise it throws.
     */
    private fun showPolygonsOnMap() {
        googleMap?.let {
            it.clear()
            polygons.clear()

            zonesList.forEach { zoneItem ->
                val polygoneOptions = PolygonOptions()

                polygoneOptions.clickable(false)

                val strokeColor = Color.parseColor(zoneItem.strokeColor.toString())
                val fillColor = Color.parseColor(zoneItem.fillColor.toString())

                zoneItem.coordinates.forEach { coordinate ->
                    polygoneOptions.add(
                        LatLng(
                            coordinate.lat,
                            coordinate.lon
                        )
                    )
                }

                polygoneOptions.strokeWidth(5f)
                polygoneOptions.strokeColor(strokeColor)
                polygoneOptions.fillColor(fillColor)

                val polygon = it.addPolygon(polygoneOptions)
                polygons[zoneItem.id] = polygon
            }
        }

        // Hides the progress dialog shown by the checkbox one second later, on the looper of the
        // calling thread.
        Handler().postDelayed({
            hideProgressDialog()
        }, 1000)
    }

    /**
     * Shows the price the server computed. On first use it builds the dialog and its six car
     * options. Picking an option highlights it, stores its weight and requests a new price for
     * selectedPoint, and the reply calls back into this method to refresh the text. A null price
     * shows "-"; any other price is shown formatted with the rouble sign.
     */
    private fun showPriceDialog(price: Double?) {

        if (priceDialog == null) {
            priceDialog = Dialog(baseActivity, R.style.CustomDialog)
            priceDialog?.let { dialog ->
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_delivery_price)
                // Copies the window attributes and makes the dialog as wide as the screen, with
                // its height fitting the content.
                val lp = WindowManager.LayoutParams()
                lp.copyFrom(dialog.window!!.attributes)
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                dialog.window!!.attributes = lp


                dialogPriceImageList.add(dialog.findViewById(R.id.dialog_price_car1_imageview))
                dialogPriceImageList.add(dialog.findViewById(R.id.dialog_price_car2_imageview))
                dialogPriceImageList.add(dialog.findViewById(R.id.dialog_price_car3_imageview))
                dialogPriceImageList.add(dialog.findViewById(R.id.dialog_price_car4_imageview))
                dialogPriceImageList.add(dialog.findViewById(R.id.dialog_price_car5_imageview))
                dialogPriceImageList.add(dialog.findViewById(R.id.dialog_price_car6_imageview))

                dialogPriceTextViewList.add(dialog.findViewById(R.id.dialog_price_car1_textview))
                dialogPriceTextViewList.add(dialog.findViewById(R.id.dialog_price_car2_textview))
                dialogPriceTextViewList.add(dialog.findViewById(R.id.dialog_price_car3_textview))
                dialogPriceTextViewList.add(dialog.findViewById(R.id.dialog_price_car4_textview))
                dialogPriceTextViewList.add(dialog.findViewById(R.id.dialog_price_car5_textview))
                dialogPriceTextViewList.add(dialog.findViewById(R.id.dialog_price_car6_textview))

                val closeButton = dialog.findViewById<ButtonView>(R.id.close_dialog_price_button)
                closeButton.setOnClickListener { dialog.dismiss() }

                dialog.findViewById<LinearLayout>(R.id.dialog_price_car1_layout).setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        selectedPoint?.let {
                            updateCarImages(0, 500)
                            loadDeliveryCostByCoordinates(it)
                        }
                    }
                })
                dialog.findViewById<LinearLayout>(R.id.dialog_price_car2_layout).setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        selectedPoint?.let {
                            updateCarImages(1, 1000)
                            loadDeliveryCostByCoordinates(it)
                        }
                    }
                })
                dialog.findViewById<LinearLayout>(R.id.dialog_price_car3_layout).setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        selectedPoint?.let {
                            updateCarImages(2, 1500)
                            loadDeliveryCostByCoordinates(it)
                        }
                    }
                })
                dialog.findViewById<LinearLayout>(R.id.dialog_price_car4_layout).setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        selectedPoint?.let {
                            updateCarImages(3, 4000)
                            loadDeliveryCostByCoordinates(it)
                        }
                    }
                })
                dialog.findViewById<LinearLayout>(R.id.dialog_price_car5_layout).setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        selectedPoint?.let {
                            updateCarImages(4, 10000)
                            loadDeliveryCostByCoordinates(it)
                        }
                    }
                })
                dialog.findViewById<LinearLayout>(R.id.dialog_price_car6_layout).setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        selectedPoint?.let {
                            updateCarImages(5, 20000)
                            loadDeliveryCostByCoordinates(it)
                        }
                    }
                })

                // Highlights the option chosen earlier, in the other dialog too, so both stay in
                // step with selectedWeight.
                updateCarImages(selectedPosition, selectedWeight)
            }
        }


        priceDialog?.let { dialog ->
            val priceString = price?.let {
                UiUtils.formatDouble(it) + " ₽"
            } ?: "-"
            dialog.findViewById<TextView>(R.id.price_textview).text = priceString
            // An open dialog only gets its text refreshed; it is not shown a second time.
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }

    /**
     * Shows a zone's prices. The dialog is built once, and its car views are collected for
     * updateCarImages. It returns at once if the dialog is already showing, so repeated hits
     * neither rebind nor refresh it. Picking a car recomputes the prices locally from the same
     * properties, without a server request.
     */
    private fun showPriceDialog(
            deliveryZone: String,
            price: DeliveryMapProperties? = null
    ) {
        if (deliveryPriceDialog == null) {
            deliveryPriceDialog = Dialog(baseActivity, R.style.CustomDialog)
            deliveryPriceDialog?.let { dialog ->
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_delivery_price_order)
                val lp = WindowManager.LayoutParams()
                lp.copyFrom(dialog.window!!.attributes)
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                dialog.window!!.attributes = lp

                addDialogViewsToList(dialog)

                updateCarImages(selectedPosition, selectedWeight)
            }
        }

        deliveryPriceDialog?.let { dialog ->

            if (dialog.isShowing) {
                return
            }

            // The listeners are bound again on each show because they capture the price of this
            // call; without that they would keep showing the previous zone's properties.
            dialog.findViewById<ButtonView>(R.id.close_dialog_button).setOnClickListener(null)
            dialog.findViewById<ButtonView>(R.id.close_dialog_button).setOnClickListener { dialog.dismiss() }
            dialog.findViewById<LinearLayout>(R.id.dialog_car1_layout).setOnClickListener(null)
            dialog.findViewById<LinearLayout>(R.id.dialog_car1_layout).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {

                    updateCarImages(0, 500)
                    updateDeliveryPriceDialogViews(dialog = deliveryPriceDialog, price = price)
                }
            })
            dialog.findViewById<LinearLayout>(R.id.dialog_car2_layout).setOnClickListener(null)
            dialog.findViewById<LinearLayout>(R.id.dialog_car2_layout).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {

                    updateCarImages(1, 1000)
                    updateDeliveryPriceDialogViews(dialog = deliveryPriceDialog, price = price)
                }
            })
            dialog.findViewById<LinearLayout>(R.id.dialog_car3_layout).setOnClickListener(null)
            dialog.findViewById<LinearLayout>(R.id.dialog_car3_layout).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {

                    updateCarImages(2, 1500)
                    updateDeliveryPriceDialogViews(dialog = deliveryPriceDialog, price = price)
                }
            })
            dialog.findViewById<LinearLayout>(R.id.dialog_car4_layout).setOnClickListener(null)
            dialog.findViewById<LinearLayout>(R.id.dialog_car4_layout).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {

                    updateCarImages(3, 4000)
                    updateDeliveryPriceDialogViews(dialog = deliveryPriceDialog, price = price)
                }
            })
            dialog.findViewById<LinearLayout>(R.id.dialog_car5_layout).setOnClickListener(null)
            dialog.findViewById<LinearLayout>(R.id.dialog_car5_layout).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {

                    updateCarImages(4, 10000)
                    updateDeliveryPriceDialogViews(dialog = deliveryPriceDialog, price = price)
                }
            })
            dialog.findViewById<LinearLayout>(R.id.dialog_car6_layout).setOnClickListener(null)
            dialog.findViewById<LinearLayout>(R.id.dialog_car6_layout).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {

                    updateCarImages(5, 20000)
                    updateDeliveryPriceDialogViews(dialog = deliveryPriceDialog, price = price)
                }
            })

            dialog.show()
            // After the dialog is shown, fills in the zone title and the prices for the current
            // weight.
            updateDeliveryPriceDialogViews(dialog, deliveryZone, price)
        }
    }

    /**
     * Detaches locationCallback from the fused client; the completion result is ignored. Needs
     * fusedLocationClient and locationCallback to be set.
     */
    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
                .addOnCompleteListener {
                }
    }

    /**
     * Sets every car icon and label in both dialogs to the neutral colour, highlights the one at
     * position, and records position and weight for later price lookups. A dialog that has not
     * been built yet has empty lists, which are skipped. position must be 0 to 5, the indexes of
     * the six collected views; updateCarImages(2, 1500) highlights the third option.
     */
    private fun updateCarImages(position: Int, weight: Int) {
        if (dialogImageList.isNotEmpty()) {
            dialogImageList.forEach {
                it.setColorFilter(resources.getColor(R.color.colorTextDeliveryCar))
            }
            dialogImageList[position].setColorFilter(resources.getColor(R.color.colorAccent))
        }
        if (dialogPriceImageList.isNotEmpty()) {
            dialogPriceImageList.forEach {
                it.setColorFilter(resources.getColor(R.color.colorTextDeliveryCar))
            }
            dialogPriceImageList[position].setColorFilter(resources.getColor(R.color.colorAccent))
        }

        if (dialogTextViewList.isNotEmpty()) {
            dialogTextViewList.forEach {
                it.setTextColor(resources.getColor(R.color.colorTextDeliveryCar))
            }
            dialogTextViewList[position].setTextColor(resources.getColor(R.color.colorTextViewNormal))
        }
        if (dialogPriceTextViewList.isNotEmpty()) {
            dialogPriceTextViewList.forEach {
                it.setTextColor(resources.getColor(R.color.colorTextDeliveryCar))
            }
            dialogPriceTextViewList[position].setTextColor(resources.getColor(R.color.colorTextViewNormal))
        }
        selectedPosition = position
        selectedWeight = weight
    }

    /**
     * Writes the zone title when deliveryZone is given, and the prices for selectedWeight when
     * price is given. Car clicks pass no zone, so the title stays as it was. If all three prices
     * are null, it shows an alert and dashes; otherwise each price present is shown with the
     * rouble sign in its row, and each missing one hides its row. Example: delivery 1500, delTime
     * null and exDel 3000 show only the first and third rows.
     */
    private fun updateDeliveryPriceDialogViews(
            dialog: Dialog?,
            deliveryZone: String? = null,
            price: DeliveryMapProperties? = null
    ) {

        dialog?.let { d ->
            val newPrice = price?.let {
                getPriceDeliveryByWeight(it)
            }

            deliveryZone?.let {
                d.findViewById<TextView>(R.id.dialog_delivery_title).text =
                        "Зона доставки $deliveryZone"
            }

            newPrice?.let { deliveryPrice ->
                if (deliveryPrice.delivery == null && deliveryPrice.delTime == null && deliveryPrice.exDel == null) {

                    buildAlertMessage("", "Расчет не удался. Уточните у оператора")

                    d.findViewById<TextView>(R.id.delivery_price_textview).text = "-"
                    d.findViewById<TextView>(R.id.delivery_price_to_time_textview).text = "-"
                    d.findViewById<TextView>(R.id.delivery_price_express_textview).text = "-"
                } else {
                    deliveryPrice.delivery?.let { delivery ->
                        d.findViewById<LinearLayout>(R.id.llDelivery).visibility = View.VISIBLE
                        val priceString = UiUtils.formatIntWithSpaces(delivery) + " ₽"
                        d.findViewById<TextView>(R.id.delivery_price_textview).text = priceString
                    } ?: d.findViewById<LinearLayout>(R.id.llDelivery).run {
                        visibility = View.GONE
                        0
                    }
                    deliveryPrice.delTime?.let { deltime ->
                        d.findViewById<LinearLayout>(R.id.llDeliverWithTime).visibility =
                                View.VISIBLE
                        val priceString = UiUtils.formatIntWithSpaces(deltime) + " ₽"
                        d.findViewById<TextView>(R.id.delivery_price_to_time_textview).text =
                                priceString
                    } ?: d.findViewById<LinearLayout>(R.id.llDeliverWithTime).run {
                        visibility = View.GONE
                        0
                    }
                    deliveryPrice.exDel?.let { exdel ->
                        d.findViewById<LinearLayout>(R.id.llExpressDelivery).visibility = View.VISIBLE
                        val priceString = UiUtils.formatIntWithSpaces(exdel) + " ₽"
                        d.findViewById<TextView>(R.id.delivery_price_express_textview).text =
                                priceString
                    } ?: d.findViewById<LinearLayout>(R.id.llExpressDelivery).run {
                        visibility = View.GONE
                        0
                    }
                }
            }
        }
    }

    /**
     * Builds a client with the location API and connects it. onConnected then starts location
     * updates, and onStop disconnects the client. Each call replaces the previous client.
     */
    fun buildGoogleApiClient() {
        googleApiClient = GoogleApiClient.Builder(baseActivity).run {
            addConnectionCallbacks(this@MapDeliveryFragment)
            addOnConnectionFailedListener(this@MapDeliveryFragment)
            addApi(LocationServices.API)
            build()
        }
        googleApiClient.connect()
    }

    /**
     * Reads the JSON address that newInstance stored under DADATA_KEY. A missing bundle, a missing
     * key or an empty string gives a new default UiNewAddressItem. Malformed JSON makes Gson
     * throw.
     */
    fun getDadata(bundle: Bundle?): UiNewAddressItem {
        var uiNewAddressItem = UiNewAddressItem()
        bundle?.getString(DADATA_KEY)?.let {
            if (it.isNotEmpty()) {
                uiNewAddressItem = Gson().fromJson<UiNewAddressItem>(
                    it,
                    object : TypeToken<UiNewAddressItem>() {}.type
                )
            }
        }
        return uiNewAddressItem
    }

    /**
     * Returns the stored visibility constant, or View.GONE when the bundle or the key is missing.
     */
    fun getViewVisibility(bundle: Bundle?) = bundle?.getInt(VIEW_VISIB_KEY, View.GONE) ?: View.GONE

    /**
     * Does nothing once the view is destroyed, like the other result callbacks here.
     */
    override fun hideErrorFragment() {
        if (isViewDestroyed()) return
        hideErrorDialog()
    }

    /**
     * The qualified super call selects BaseFragment's implementation.
     */
    override fun showProgressDialog() {
        super<BaseFragment>.showProgressDialog()
    }

    override fun hideProgressDialog() {
        super<BaseFragment>.hideProgressDialog()
        if (isViewDestroyed()) return
    }

    /**
     * Every call sets the status bar and hides the bottom bar; a failure to initialise the maps
     * library is only printed. Only the first call sets up the toolbar, the three presenters, the
     * map size, the delayed progress dialog, the MapView and its async map request, the view
     * listeners, the city data request, the fused location client and the location callback.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        (baseActivity as? ActivityBottomBarInterface)?.showBottomBar(false)

        try {
            MapsInitializer.initialize(baseActivity)
        } catch (e: com.google.android.gms.common.GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        }

        if (isFirstInitialization) {

            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.delivery_map_toolbar))
            toolBarBtnHolder.setTopMarginVisibility(true)
            toolBarBtnHolder.setTitle(getString(R.string.delivery_screen_title))
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener { baseActivity.onBackPressed() }

            presenter = MapDeliveryPresenter(this, stroylandApi)
            newAddressFragmentPresenter =
                    NewAddressFragmentPresenter(this)
            addressPresenter = AddressPresenter(this)

            setWebviewHeight()

            // Shows the progress dialog 150 ms later; the zone load path hides it in
            // createPolyline or in the presenter.
            Handler().postDelayed({
                showProgressDialog()
            }, 150)

            // The MapView gets onCreate before getMapAsync, and onMapReady then starts the zone
            // load.
            requireView().findViewById<CustomMapView>(R.id.delivery_map_mapview)?.onCreate(null)
            requireView().findViewById<CustomMapView>(R.id.delivery_map_mapview)?.getMapAsync(this)
            // Kept in a field so onDestroy can forward to it without looking up the view.
            mapView = requireView().findViewById(R.id.delivery_map_mapview)

            initViews()
            getCityData()
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(baseActivity)
            getUserLocation()
        }
    }

    override fun layout() = R.layout.fragment_map_delivery

    /**
     * Leaves through the parent fragment's router, so the parent must implement RouterProvider or
     * the cast throws. Returns true, which consumes the press.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    /**
     * A successful connection of the API client is what starts location updates.
     */
    override fun onConnected(bundle: Bundle?) {
        requestLocationUpdates()
    }

    /**
     * Connection failures and suspensions get no handling here.
     */
    override fun onConnectionFailed(connectingResult: ConnectionResult) {

    }

    override fun onConnectionSuspended(cause: Int) {

    }

    /**
     * Hides the progress dialog, shows the error with onBackPressed as the alert's action, and
     * clears isLoading.
     */
    override fun onCurrentCityDataError(errorMessage: String, errorCode: Int) {
        hideProgressDialog()
        buildAlertMessage("", errorMessage) {
            onBackPressed()
        }
        isLoading = false
    }

    /**
     * Stores the city data and clears isLoading.
     */
    override fun onCurrentCityDataSuccess(response: DadataAddressResponse, existingAddressId: Int) {
        cityDataResponse = response
        isLoading = false
    }

    /**
     * Forwards destruction to the MapView before the fragment itself is destroyed.
     */
    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }

    /**
     * Replaces the current address with the first mapped suggestion for the point and moves the
     * cursor to the end of the field. The field and the item are cleared first, so a failed lookup
     * leaves no old address behind. With no suggestions, it asks the platform Geocoder for one
     * result; anything else, an IOException included, ends in the could-not-get-address alert.
     */
    override fun onGetAddressByCoordinateSuccess(
            response: DadataAddressResponse,
            coordinates: LatLng
    ) {
        hideProgressDialog()
        if (isViewDestroyed()) return
        val addressList = DadataAddressMapper.map(response.suggestions)
        requireView().findViewById<EditText>(R.id.delivery_map_address_edit_text).setText("")
        uiNewAddressItem = null

        if (addressList != null && addressList.isNotEmpty()) {
            uiNewAddressItem = addressList[0]
            requireView().findViewById<EditText>(R.id.delivery_map_address_edit_text)
                .setText(addressList[0].fullAddress)
            requireView().findViewById<EditText>(R.id.delivery_map_address_edit_text)
                .setSelection(requireView().findViewById<EditText>(R.id.delivery_map_address_edit_text).length())

        } else {
            //    Получение адреса через Google Geocoder
            val geocoder = Geocoder(context, Locale.getDefault())
            val latitude = coordinates.latitude
            val longitude = coordinates.longitude
            val fromLocation = try {
                geocoder.getFromLocation(latitude, longitude, 1)
            } catch (e: java.io.IOException) {
                null
            }
            // Needs at least one result with a non-null admin area, which becomes the region. A
            // missing postal code becomes an empty index.
            if (fromLocation != null && fromLocation.size > 0 && fromLocation[0].adminArea != null) {
                // Получение данных для создания адреса
                val addressString = fromLocation[0].getAddressLine(0)
                // streetName and addressString both hold the first address line, so the item's
                // fullAddress and the field show the same text.
                val streetName = fromLocation[0].getAddressLine(0)
                val postCode = fromLocation[0].postalCode ?: ""
                val region = fromLocation[0].adminArea

                // The coordinates are copied into the suggestion data as strings.
                val data = Data(
                        geoLon = coordinates.longitude.toString(),
                        geoLat = coordinates.latitude.toString()
                )
                val suggestion = SuggestionsItem(data = data)
                val item = UiNewAddressItem(
                        fullAddress = streetName,
                        index = postCode,
                        region = region,
                        coordinates = coordinates,
                        suggestion = suggestion
                )

                uiNewAddressItem = item
                // Передача нового объекта компонентам
                requireView().findViewById<EditText>(R.id.delivery_map_address_edit_text).setText(addressString)
                requireView().findViewById<EditText>(R.id.delivery_map_address_edit_text).setSelection(
                        requireView().findViewById<EditText>(R.id.delivery_map_address_edit_text).length()
                )
            } else {
                buildAlertMessage("", getString(R.string.not_get_address_msg))
            }
        }
    }

    /**
     * Shows the error and clears isLoading.
     */
    override fun onLoadAddressListError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) return
        hideProgressDialog()
        buildAlertMessage("", errorMessage)
        isLoading = false
    }

    override fun onLoadAddressListSuccess(response: DadataAddressResponse) {
    }

    /**
     * Clears isLoading so a new request can go out, shows the price dialog with "-", and shows an
     * alert that the calculation failed.
     */
    override fun onLoadDeliveryCostError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) return
        hideProgressDialog()
        isLoading = false
        showPriceDialog(price = null)
        buildAlertMessage("", "Расчет не удался. Уточните у оператора")
    }

    /**
     * Clears isLoading and shows or refreshes the price dialog; the presenter hides the progress
     * dialog.
     */
    override fun onLoadDeliveryCostSuccess(price: Double) {
        if (isViewDestroyed()) return
        isLoading = false
        showPriceDialog(price = price)
    }

    /**
     * Hides the progress dialog, clears isLoading and shows the error message.
     */
    override fun onLoadDeliveryZonesError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) return
        hideProgressDialog()
        isLoading = false
        buildAlertMessage("", errorMessage)
    }

    /**
     * Builds the hidden zone polygons, centres the camera on the city at zoom 10 when coordinates
     * are present, then applies the pending address. The order matters: before the polygons exist,
     * getPolygonByPoint finds no zone and falls back to a server price request.
     */
    override fun onLoadDeliveryZonesSuccess(
            zones: ArrayList<DeliveryFeatureData>,
            cityCoordinates: LatLng?,
            url: String
    ) {
        if (isViewDestroyed()) return
        createPolyline(zones)
        cityCoordinates?.let {
            animateMapCamera(it)
        }
        setNewAddress()
        rulesURL = url
        isLoading = false
    }

    override fun onLoadSingleAddressError(errorMessage: String, errorCode: Int) {
    }

    override fun onLoadSingleAddressSuccess(response: DadataAddressResponse) {
    }

    /**
     * Stores the map, sends marker clicks and drags to this fragment, handles map taps, and then
     * starts the zone load.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.setOnMarkerClickListener(this)
        googleMap.setOnMarkerDragListener(this)
        // A tap selects the point, places the marker there without animation, runs zone lookup
        // when enabled, and finds the address for the point.
        googleMap.setOnMapClickListener(object : GoogleMap.OnMapClickListener {
            override fun onMapClick(lng: LatLng) {
                selectedPoint = lng
                addMapMarker(lng, false)
                if (isGetPolygonActive) {
                    getPolygonByPoint(lng)
                }
                getAddressByCoordinates(lng)
            }
        })
        loadData()
    }

    /**
     * Returning true consumes marker clicks, so the map's default marker-click behaviour does not
     * run.
     */
    override fun onMarkerClick(marker: Marker) = true

    override fun onMarkerDrag(marker: Marker) {
    }

    /**
     * Treats the drop position as the new selection: redraws the marker there, runs zone lookup
     * when enabled, and finds the address for that position.
     */
    override fun onMarkerDragEnd(marker: Marker?) {
        marker?.let {
            selectedPoint = it.position
            selectedPoint?.let {
                addMapMarker(it, false)
            }
            if (isGetPolygonActive) {
                getPolygonByPoint(it.position)
            }
            getAddressByCoordinates(it.position)
        }

    }

    override fun onMarkerDragStart(marker: Marker) {
    }

    /**
     * Forwards the pause to the MapView after the fragment's own pause.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<CustomMapView>(R.id.delivery_map_mapview)?.onPause()
    }

    /**
     * Only the first result is checked, which is coarse location, the first permission requested.
     * If it is granted and fine location is granted too, initPermissions builds and connects the
     * API client. If the first result is denied, the prompt is turned off for this instance. Other
     * request codes are ignored.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_PERMISSIONS_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(
                            baseContext,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        initPermissions()
                    }
                } else {
                    isPermissionShow = false
                }
                return
            }
        }
    }

    /**
     * Forwards the resume to the MapView, then applies the address returned by the entry screen
     * once.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<CustomMapView>(R.id.delivery_map_mapview)?.onResume()
        if (isResult) {
            isResult = false
            setNewAddress()
        }
    }

    /**
     * Each start checks the permission again and reconnects the API client, matching the
     * disconnect in onStop.
     */
    override fun onStart() {
        super.onStart()
        initPermissions()
    }

    /**
     * Only if the client was built does it stop updates and disconnect, before the fragment's own
     * stop.
     */
    override fun onStop() {
        if (::googleApiClient.isInitialized) {
            stopLocationUpdates()
            googleApiClient.disconnect()
        }
        super.onStop()
    }

    /**
     * Detaches only MapDeliveryPresenter.
     */
    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * Checks the location settings, then asks for updates every 30 seconds, with the fastest
     * interval also 30 seconds, delivered to locationCallback on the current thread's looper. On
     * failure, the exception is cast to ApiException. For RESOLUTION_REQUIRED, updates are
     * requested anyway when the GPS provider is enabled; other status codes, and any exception
     * thrown there, are ignored.
     */
    fun requestLocationUpdates() {
        // Create the location request
        locationRequest = com.google.android.gms.location.LocationRequest()
        locationRequest.setInterval(30000L)
        locationRequest.setFastestInterval(30000L)
        locationRequest.setPriority(100)

        // Create LocationSettingsRequest object using location request
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)
        val locationSettingsRequest = builder.build()

        // Check whether location settings are satisfied
        val settingsClient = LocationServices.getSettingsClient(baseActivity)
        settingsClient.checkLocationSettings(locationSettingsRequest).addOnSuccessListener(
            baseActivity,
            object : OnSuccessListener<LocationSettingsResponse> {
                override fun onSuccess(locationSettingsResponse: LocationSettingsResponse) {
                    fusedLocationClient.requestLocationUpdates(
                        locationRequest,
                        locationCallback, Looper.myLooper()
                    )
                }
            }).addOnFailureListener(
            baseActivity,
            object : OnFailureListener {
                override fun onFailure(e: Exception) {
                    val statusCode =
                            (e as com.google.android.gms.common.api.ApiException).getStatusCode()
                    when (statusCode) {
                        CommonStatusCodes.RESOLUTION_REQUIRED -> try {
                            val locationManager =
                                    baseActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                            val gps =
                                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                            if (gps) {
                                fusedLocationClient.requestLocationUpdates(
                                    locationRequest,
                                    locationCallback, Looper.myLooper()
                                )
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                }
            })
    }

    /**
     * Passes the failed request to BaseFragment's error dialog; a null request is ignored.
     */
    override fun <T> showError(request: Single<T>?) {
        if (isViewDestroyed()) return
        request?.let { showErrorDialog(false, request) }
    }

    /**
     * After 100 ms, and only if the view still exists, opens the address entry screen with the
     * field's trimmed text. The screen's callback stores the chosen address and sets isResult, so
     * onResume applies it.
     */
    fun showInputAddress() {
        Handler().postDelayed({
            val root = view ?: return@postDelayed
            val suggestJson = root.findViewById<EditText>(R.id.delivery_map_address_edit_text).text.toString().trim()
            (parentFragment as RouterProvider).router.navigateTo(
                    Screens.Companion.NewAddressScreen(
                            suggestJson
                    ) { uiAddress ->
                        isResult = true
                        uiNewAddressItem = uiAddress
                    })
        }, 100)
    }

    /**
     * A completion listener that does nothing when its task completes.
     */
    internal object CompletionListener : OnCompleteListener<Void?> {
        override fun onComplete(it: Task<Void?>) {}
    }

    /**
     * An address callback that takes an item and returns without any effect.
     */
    internal object NoOpAddressCallback : (UiNewAddressItem) -> Unit {
        override fun invoke(p1: UiNewAddressItem) {
            ignoreAddress(p1)
        }

        fun ignoreAddress(@Suppress("UNUSED_PARAMETER") item: UiNewAddressItem) = Unit
    }

    /**
     * Argument keys used by newInstance and read back by getDadata and getViewVisibility.
     * REQUEST_PERMISSIONS_CODE links requestPermissions to onRequestPermissionsResult.
     */
    companion object {
        private const val DADATA_KEY = "DADATA_KEY"
        private const val VIEW_VISIB_KEY = "VIEW_VISIB_KEY"
        private const val REQUEST_PERMISSIONS_CODE = 46


        /**
         * Stores the address as JSON and the deliver-here button's visibility in the arguments.
         * isGetPolygonActive is passed through the constructor, not the arguments.
         */
        fun newInstance(
                daDataItem: UiNewAddressItem,
                viewVisibility: Int,
                isGetPolygonActive: Boolean
        ) = MapDeliveryFragment(isGetPolygonActive).apply {
            arguments = Bundle().apply {
                putString(DADATA_KEY, Gson().toJson(daDataItem))
                putInt(VIEW_VISIB_KEY, viewVisibility)
            }
        }
    }
}
