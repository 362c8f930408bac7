/*
 * Shows markets on a Huawei map inside a parent MarketFragment, opens a bottom sheet with a
 * market's details when its marker is tapped, and gets one user location fix for the parent. When
 * the map is ready, it either redraws pins from the markers table or loads coordinates through the
 * Geocoder or the presenter, and onLoadingEnded then draws the pins and moves the camera. onStart
 * checks the fine-location permission and connects a HuaweiApiClient, whose onConnected runs the
 * settings check and fused location updates. The first fix is stored in the parent and the updates
 * stop. Every parentFragment cast assumes a MarketFragment.
 */
package com.tallebex.stroyland.android.ui.fragments.market.map

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiClient
import com.huawei.hms.api.HuaweiServicesNotAvailableException
import com.huawei.hms.common.ApiException
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.MapsInitializer
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.market.MarketFragment
import com.tallebex.stroyland.android.ui.models.mappers.market.MarketMapper
import com.tallebex.stroyland.android.ui.models.ui.GeoPoint
import com.tallebex.stroyland.android.ui.models.ui.UiMarket
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.ViewInflater
import com.tallebex.stroyland.android.utils.hms.toHmsLatLng
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.views.CustomDialog
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import com.huawei.hms.location.LocationSettingsResponse

/**
 * The presenter is built during field initialization with this fragment as its view, before any
 * view exists.
 */
class MarketMapHmsFragment : BaseFragment(), BackButtonListener, MarketMapFragmentContract.ViewInterface, MarketMapFragmentContract.MapInterface, OnMapReadyCallback, HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener, HuaweiMap.OnMarkerClickListener {

    companion object : MarketMapFragmentContract.CompanionObject<MarketMapHmsFragment> {
        override fun newInstance(): MarketMapHmsFragment = MarketMapHmsFragment()
    }

    private lateinit var mapView: MapView
    /**
     * Keys are HMS marker ids and values are the markets they show. LinkedHashMap keeps insertion
     * order, so updateMapCamera's first entry is the first pin added.
     */
    private lateinit var markers: LinkedHashMap<String, UiMarket>
    /**
     * The map pin currently drawn with the red icon, unlike selectMarket below, which holds the
     * UiMarket whose data fills the sheet.
     */
    private var selectedMarket: Marker? = null
    private var geocoder: Geocoder? = null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    private var selectMarket: UiMarket? = null
    private var huaweiApiClient: HuaweiApiClient? = null
    private val presenter = MarketMapFragmentPresenter(this)
    /**
     * Set through the view contract, and null until the caller supplies markets, in which case
     * loadMarketsAddressData does nothing.
     */
    override var markets: ArrayList<UiMarket>? = null
    /**
     * Stays true until requestPermissions takes the rationale branch once, and it decides whether
     * the recommendation dialog appears and what its "no thanks" button does.
     */
    private var isFirst = true
    /**
     * Once set, a later permission denial never shows the recommendation dialog again for this
     * fragment instance.
     */
    var isPermissionShow: Boolean = false
    private var huaweiMap: HuaweiMap? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    private val REQUEST_PERMISSIONS_REQUEST_CODE = 99

    /**
     * Hands requestLocationUpdates to the contract as a lambda, so the shared interface can
     * restart location updates.
     */
    override var isLocationUpdate: () -> Unit = { requestLocationUpdates() }

    /**
     * Saved in onStop and used once by updateMapCamera, which then clears it, so a return restores
     * the previous view instead of re-centering.
     */
    private var cameraPosition: CameraPosition? = null
    /**
     * Blocks a second concurrent load. It is set in loadMarketsAddressData and cleared by
     * onLoadingEnded, a load error, or an exception during setup.
     */
    private var isLoading: Boolean = false
    /**
     * Becomes true after the first onLoadingEnded, after which addMarker draws pins without adding
     * entries to markers.
     */
    private var isLoadGeoposition: Boolean = false

    override fun layout() = R.layout.fragment_hms_markets_map

    /**
     * Runs on every view creation. The MapView is recreated each time, but the location client,
     * markers, geocoder and listeners are set up only on the first pass, and later passes reuse
     * them.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {

        baseActivity.setTransparentStatusBar(false, true)

        (baseActivity as? ActivityBottomBarInterface)?.showBottomBar(true)

        mapView = view.findViewById(R.id.mapview)
        var bundleMapView: Bundle? = null
        bundleMapView = bundle
        // The MapView must receive onCreate before getMapAsync, and the other lifecycle calls are
        // forwarded from the fragment's own overrides below.
        mapView.onCreate(bundleMapView)
        // huaweiMap outlives the view, so the async request is skipped when a map is already held.
        if(huaweiMap == null){
            mapView.getMapAsync(this)
        }

        // An unavailable-services exception is only printed, and setup continues.
        try {
            MapsInitializer.initialize(baseActivity)
        } catch (e: HuaweiServicesNotAvailableException) {
            e.printStackTrace()
        }

        if (isFirstInitialization) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(baseActivity)
            markers = LinkedHashMap<String, UiMarket>()
            geocoder = Geocoder(baseActivity)
            initComponent()
        }
    }

    /**
     * Needs the fragment's view. It shows the cached name in the location bar when it is non-empty
     * and wires the bar and the bottom sheet buttons.
     */
    private fun initComponent() {
        val userAddress = PaperCache.instance.getName()
        userAddress?.let {
            if (it.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.market_location_textview).text = userAddress
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.market_location_layout).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                (parentFragment as MarketFragment).openLocationScreen()
            }
        })

        // The sheet starts hidden and is shown again only by onMarkerClick.
        bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<LinearLayout>(R.id.bottom_sheet_map))
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            // Hiding the sheet turns the selected pin back to the default icon, but selectedMarket
            // keeps pointing at it.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        selectedMarket?.
                        setIcon(BitmapDescriptorFactory.fromBitmap(ViewInflater.renderLayout(baseActivity, R.layout.market_map_marker_label)))
                    }
                }
            }
        })

        requireView().findViewById<View>(R.id.bottom_sheet_map).findViewById<Button>(R.id.about_market_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                selectMarket?.let { market ->
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                    // Navigation runs 250 ms after the hide request, on a Handler bound to the
                    // current thread's looper.
                    Handler().postDelayed({
                        (parentFragment as MarketFragment).navigateToAboutMarketScreen(market, (parentFragment as MarketFragment).getUserLocation())
                    }, 250)
                }
            }
        })

        // The number is read back from the sheet's text view, which updateBottomSheetMarketData
        // filled from the selected market.
        requireView().findViewById<View>(R.id.bottom_sheet_map).findViewById<TextView>(R.id.phone_textview).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                callPhoneNumber(requireView().findViewById<View>(R.id.bottom_sheet_map).findViewById<TextView>(R.id.phone_textview).text.toString())
            }
        })

        // A route needs the parent's user location. Without it, an alert with an empty title is
        // shown.
        requireView().findViewById<View>(R.id.bottom_sheet_map).findViewById<Button>(R.id.route_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                if ((parentFragment as MarketFragment).getUserLocation() != null) {
                    openRoute()
                } else {
                    buildAlertMessage("", "Невозможно построить маршрут")
                }
            }
        })
    }

    /**
     * Renders a layout into a bitmap for the pin, using the red layout for a selected pin. Any
     * failure is swallowed, including a null map, where the !! below throws, so no pin and no
     * entry result.
     */
    private fun addMarker(place: LatLng, market: UiMarket, isSelectedMarker: Boolean = false) {
        try {
            var marker = BitmapDescriptorFactory.fromBitmap(ViewInflater.renderLayout(baseActivity, R.layout.market_map_marker_label))
            if (isSelectedMarker) {
                marker = BitmapDescriptorFactory.fromBitmap(ViewInflater.renderLayout(baseActivity, R.layout.market_map_marker_label_red))
            }
            val markerOptions = MarkerOptions().position(place).icon(marker)
            val addedMarker = huaweiMap?.addMarker(markerOptions)
            if (isSelectedMarker) {
                selectedMarket = addedMarker
            }
            // Before the first load finishes, each new pin's id is mapped to its market so
            // onMarkerClick can find it.
            if (!isLoadGeoposition) markers[addedMarker!!.id] = market
        } catch (e: Exception) {
        }
    }

    /**
     * Leaves through the parent's router and always returns true to report the back press as
     * handled.
     */
    override fun onBackPressed() = (parentFragment as RouterProvider).router.exit().run { true }

    override fun presenterDetach() {
        presenter.detachView()
    }

    override fun onStart() {
        super.onStart()

        initPermissions()
    }

    /**
     * Only the fine-location permission is checked, and coarse location alone counts as not
     * granted.
     */
    private fun checkPermissions(): Boolean {
        val permission = ContextCompat.checkSelfPermission(baseContext, Manifest.permission.ACCESS_FINE_LOCATION)
        return permission == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Does nothing if the parent already has a location. Otherwise it asks for permission, or
     * connects the client, which leads to onConnected and then requestLocationUpdates.
     */
    private fun initPermissions() {
        if ((parentFragment as MarketFragment).getUserLocation() == null) {
            if (!checkPermissions()) {
                requestPermissions()
            } else {
                buildGoogleApiClient()
            }
        }
    }

    /**
     * Registers this fragment for both connection callbacks and connects against the host
     * activity. The instance is dropped again in onStop.
     */
    private fun buildGoogleApiClient() {
        huaweiApiClient = HuaweiApiClient.Builder(baseActivity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build()
        huaweiApiClient?.connect(activity)
    }

    /**
     * The rationale flag is true after an earlier denial. In that case, on the first pass only, it
     * shows the recommendation dialog when GPS is off or asks directly when GPS is on, and later
     * passes ask nothing. Without a rationale, it always asks directly.
     */
    private fun requestPermissions() {
        try {
            val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, Manifest.permission.ACCESS_FINE_LOCATION)

            if (shouldProvideRationale) {
                if (isFirst) {
                    val lm = baseActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        buildAlertMessageRecommendation()
                    } else {
                        startLocationPermissionRequest()
                    }
                }
                // Cleared whether or not anything was shown, so after one rationale pass every
                // later onStart with a rationale skips the request.
                isFirst = false
            } else {
                startLocationPermissionRequest()
            }
        } catch (e: SecurityException) {
        }
    }

    private fun startLocationPermissionRequest() {
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_PERMISSIONS_REQUEST_CODE)
    }

    /**
     * Copies the first non-null last location into the parent and then removes itself, so each
     * request yields a single fix.
     */
    private val locationCallBack = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            locationResult?.getLastLocation()?.let {
                (parentFragment as MarketFragment).setUserLocation(Location(it))
                stopLocationUpdates()
            }
        }
    }

    /**
     * The empty completion listener ignores both success and failure of the removal.
     */
    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallBack).addOnCompleteListener { }
    }

    /**
     * On a grant it re-checks the permission and starts updates directly, without the
     * HuaweiApiClient. On a denial the dialog can appear only once, and only while isFirst is
     * still true.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(baseContext,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    requestLocationUpdates()
                }
            } else {
                if (!isPermissionShow) {
                    isPermissionShow = true
                    if (isFirst) buildAlertMessageRecommendation()
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Draws a pin for every market with a non-null place, moves the camera, and marks loading
     * finished. Markets without a place get no pin, and a failure on one market does not stop the
     * rest.
     */
    override fun onLoadingEnded() {
        markets?.let {
            it.forEach { market ->
                try {
                    market?.let {
                        val p = market.place
                        p?.let {
                            addMarker(p.toHmsLatLng(), market, false)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        updateMapCamera()
        isLoadGeoposition = true
        hideProgressDialog()
        isLoading = false
    }

    /**
     * Hides the progress dialog and clears the loading flag only while the view exists. A
     * destroyed view leaves isLoading set.
     */
    override fun onLoadAddressListError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
        }
    }

    /**
     * Copies the returned geoPoint into the first market with the same id. The place used for pins
     * is not recomputed here.
     */
    override fun onLoadAddressListSuccess(response: UiMarket) {
        if (!isViewDestroyed() && response?.geoPoint != null) {
            markets?.let { markets ->
                val oldMarket = markets.firstOrNull { it.id == response.id }
                if (oldMarket != null) {
                    markets[markets.indexOf(oldMarket)].geoPoint = response.geoPoint
                }
            }
        }
    }

    /**
     * Reached after buildGoogleApiClient connects, and it starts the settings check and updates.
     */
    override fun onConnected() {
        requestLocationUpdates()
    }

    override fun onConnectionSuspended(cause: Int) {
    }

    override fun onConnectionFailed(result: ConnectionResult) {
    }

    /**
     * Result of the settings resolution launched from requestLocationUpdates. On RESULT_OK the
     * whole check runs again, and any other result leaves location off.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                requestLocationUpdates()
            }
        }
    }

    private val REQUEST_LOCATION = 100

    /**
     * Builds a 30-second request and checks the location settings. On success, updates start on
     * the calling thread's looper. On a failure with status 6, it launches the resolution if GPS
     * is off and otherwise starts updates anyway. Other failure codes are ignored.
     */
    fun requestLocationUpdates() {

        // Replaced on every call. Both settings listeners use this field, declared lateinit
        // further down.
        locationRequest = LocationRequest()
        locationRequest.setInterval(30000)
        locationRequest.setFastestInterval(30000)
        // high accuracy priority
        locationRequest.setPriority(100)

        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)
        val locationSettingsRequest = builder.build()
        val settingsClient = LocationServices.getSettingsClient(baseActivity)
        val locationSettingsResponseTask = settingsClient.checkLocationSettings(locationSettingsRequest)
        // Registered with the activity, so the listeners are tied to the activity's lifecycle
        // rather than the fragment's.
        locationSettingsResponseTask.addOnSuccessListener(baseActivity, object : com.huawei.hmf.tasks.OnSuccessListener<LocationSettingsResponse> {
            override fun onSuccess(locationSettingsResponse: LocationSettingsResponse) {
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallBack, Looper.myLooper())
            }
        })
        locationSettingsResponseTask.addOnFailureListener(baseActivity, object : OnFailureListener {
            override fun onFailure(e: Exception) {
                when ((e as ApiException).statusCode) {
                    // resolution required
                    6 -> try {
                        val lm = baseActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            val rae = e as ResolvableApiException
                            startIntentSenderForResult(rae.resolution.intentSender, REQUEST_LOCATION, null, 0, 0, 0, null)
                        } else {
                            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallBack, Looper.myLooper())
                        }
                    } catch (exception: Exception) {
                    }
                }
            }
        })
    }

    private lateinit var locationRequest: LocationRequest

    /**
     * Hides the sheet on every resume. It relies on initComponent having set bottomSheetBehavior
     * on the first initialization.
     */
    override fun onResume() {
        super.onResume()
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * Saves the camera for updateMapCamera, stops updates and drops the client, so the next
     * onStart builds a fresh one through initPermissions.
     */
    override fun onStop() {
        super.onStop()
        mapView?.onStop()
        cameraPosition = huaweiMap?.cameraPosition
        stopLocationUpdates()
        huaweiApiClient?.disconnect()
        huaweiApiClient = null
    }

    /**
     * Clears any pins and redraws them from markers, or starts loading if the table is empty, then
     * installs the no-op click listener.
     */
    override fun onMapReady(map: HuaweiMap) {
        huaweiMap = map
        huaweiMap?.setOnMarkerClickListener(this)
        huaweiMap?.uiSettings?.setMapToolbarEnabled(false)
        huaweiMap?.clear()
        updateMapMarkers()
        huaweiMap?.setOnMapClickListener(EmptyMapClickListener)
    }

    /**
     * Map taps do nothing, so tapping empty map leaves the sheet and the selection unchanged.
     */
    private object EmptyMapClickListener : HuaweiMap.OnMapClickListener {
        override fun onMapClick(latlng: LatLng) {

        }
    }

    /**
     * Shows the sheet collapsed, turns the previous pin back to default and the tapped pin red,
     * then fills the sheet if the pin's id is in markers. Returning true tells the map the click
     * was handled. If the id is unknown, the sheet keeps its old text and selectMarket its old
     * value.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        try {
            requireView().findViewById<View>(R.id.bottom_sheet_map).visibility = View.VISIBLE
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            selectedMarket?.
            setIcon(BitmapDescriptorFactory.fromBitmap(ViewInflater.renderLayout(baseActivity, R.layout.market_map_marker_label)))
            marker.
            setIcon(BitmapDescriptorFactory.fromBitmap(ViewInflater.renderLayout(baseActivity, R.layout.market_map_marker_label_red)))
            selectedMarket = marker
            val id = marker.id
            if (id != null) {
                markers[id]?.let {
                    selectMarket = it
                    updateBottomSheetMarketData(it)
                }
            }
        } catch (e: Exception) {
            // Any failure returns false, which lets the map apply its default marker-click
            // handling.
            return false
        }
        return true
    }

    private fun updateBottomSheetMarketData(market: UiMarket) {
        requireView().findViewById<View>(R.id.bottom_sheet_map).findViewById<TextView>(R.id.market_title_textview).text = market.name
        requireView().findViewById<View>(R.id.bottom_sheet_map).findViewById<TextView>(R.id.market_address_textview).text = market.address
        requireView().findViewById<View>(R.id.bottom_sheet_map).findViewById<TextView>(R.id.time_textview).text = market.workMode
        requireView().findViewById<View>(R.id.bottom_sheet_map).findViewById<TextView>(R.id.phone_textview).text = market.phone
    }

    /**
     * Asks the Geocoder for at most one match, synchronously on the calling thread, and turns its
     * latitude and longitude into strings. No match, no geocoder or any exception returns null.
     */
    private fun getMarketAddress(address: String): GeoPoint? {
        val addressList = ArrayList<Any>()

        try {
            geocoder?.let {
                val list = it.getFromLocationName(address, 1) as ArrayList<Address>
                if (list.size > 0) {
                    val skAddress = list[0]
                    return GeoPoint(skAddress.latitude.toString(), skAddress.longitude.toString())
                }
            }
        } catch (ex: Exception) {

        }

        return null
    }

    /**
     * With no markers, nothing moves. A saved position is applied instantly and consumed.
     * Otherwise the camera animates to the first entry's place at zoom 11, and the completion
     * callbacks are empty.
     */
    private fun updateMapCamera() {
        if (markers.size > 0) {
            cameraPosition?.let {
                huaweiMap?.moveCamera(CameraUpdateFactory.newCameraPosition(it))
                cameraPosition = null
            } ?: run {
                val data = markers.entries.iterator().next()
                huaweiMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(data.value.place?.toHmsLatLng(),
                        11f), object : HuaweiMap.CancelableCallback {
                    override fun onFinish() {
                    }

                    override fun onCancel() {
                    }
                })
            }
        }
    }

    /**
     * A non-empty table means the markets were loaded before, so pins are redrawn from it. An
     * empty table starts the coordinate loading.
     */
    private fun updateMapMarkers() {
        if (markers.size > 0) {
            markers.forEach{
                val market = it.value
                val p = it.value.place
                p?.let {
                    try {
                        addMarker(p.toHmsLatLng(), market, false)
                    } catch (e: Exception) {
                    }
                }
            }

            updateMapCamera()
        } else {
            loadMarketsAddressData()
        }
    }

    /**
     * For each market without a geoPoint, it either geocodes the address synchronously on the
     * device or, when no Geocoder exists, queues a presenter request. Example: three markets, one
     * already located, Geocoder present, so the other two are geocoded in place, the list stays
     * empty, and onLoadingEnded runs at once.
     */
    private fun loadMarketsAddressData() {
        if (!isLoading) {
            try {
                markets?.let {
                    showProgressDialog()
                    isLoading = true
                    arrayListOf<io.reactivex.Single<*>>().also { list ->
                        it.forEach { market ->
                            if (market.geoPoint == null) {
                                if (Geocoder.isPresent()) {
                                    market?.address?.let { address ->
                                        val geoPoint = getMarketAddress(address)
                                        geoPoint?.let { point ->
                                            market.geoPoint = geoPoint
                                            // The place used for pins is derived from the geocoded
                                            // point through MarketMapper.
                                            market.place = MarketMapper.mapCoordinates(point)
                                        }
                                    }
                                } else {
                                    list?.add(presenter.getAddressData(market))
                                }
                            }
                        }

                        // Queued requests go to the presenter together. With none queued, loading
                        // ends here, and the progress dialog shown above is hidden.
                        if (list.size > 0) {
                            presenter?.loadMarketRequests(list)
                        } else {
                            onLoadingEnded()
                        }
                    }
                }
            } catch (ex: Exception) {
                // A failure while preparing only clears the flag, so the progress dialog may stay
                // visible.
                isLoading = false
            }
        }
    }

    /**
     * The dialog cannot be cancelled. The button showing "yes" always asks for permission, and the
     * "no thanks" button also asks once isFirst is false.
     */
    private fun buildAlertMessageRecommendation() {
        CustomDialog.Builder(baseActivity).run {
            setCancelable(false)
            setIconResId(R.drawable.ic_geolocation)
            setMessageResId(R.string.please_enable_geolocation)
            setNegativeButton(R.string.yes) { dialog ->
                startLocationPermissionRequest()
                dialog.dismiss()
            }
            setPositiveButton(R.string.no_thanks) { dialog ->
                if (!isFirst) {
                    startLocationPermissionRequest()
                }
                dialog.dismiss()
            }
            show()
        }
    }

    /**
     * Strips every non-digit before dialing, so "+1 (555) 010-2030" becomes "tel:15550102030".
     * ACTION_DIAL only opens the dialer, and failures such as no dialer app are swallowed.
     */
    private fun callPhoneNumber(phone: String) {
        try {
            var numbers = phone.replace("[^0-9]".toRegex(), "")
            val UsingOptionsMenuActivity = "tel:" + numbers.trim()
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data = Uri.parse(UsingOptionsMenuActivity)
            startActivity(callIntent)
        } catch (ex: Exception) {
        }
    }

    /**
     * Opens a maps directions URL from the parent's user location to the selected market's place.
     * If any of the three values is null nothing happens, and a missing handler app is swallowed.
     */
    private fun openRoute() {
        try {
            selectMarket?.let { market ->
                (parentFragment as MarketFragment)?.getUserLocation()?.let { location ->
                    market?.place?.let { place ->
                        val intent = Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?" + "saddr=" + location.latitude + "," + location.longitude + "&daddr=" + place.latitude + ", " + place.longitude))
                        startActivity(intent)
                    }
                }
            }
        } catch (ex: Exception) {

        }
    }
}
