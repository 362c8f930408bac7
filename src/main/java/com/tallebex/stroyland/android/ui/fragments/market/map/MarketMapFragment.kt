/*
 * Shows markets as pins on a Google Map inside a parent MarketFragment, opens a bottom sheet with
 * details for a tapped pin, and gets one location fix for the user. When the map is ready,
 * updateMapMarkers either redraws pins from the markers map (marker id to UiMarket) or calls
 * loadMarketsAddressData. That method fills in missing coordinates through the device Geocoder or
 * through presenter requests, and onLoadingEnded then adds the pins and moves the camera. On each
 * start, initPermissions either asks for fine location or connects a GoogleApiClient, whose
 * onConnected calls requestLocationUpdates; that checks location settings, may show the system
 * resolution dialog, and registers locationCallBack, which passes the first fix to the parent and
 * stops updates. The user location, navigation and the location screen belong to the parent, so
 * this fragment must be hosted by a MarketFragment, and isLoading, isLoadGeoposition, isFirst,
 * isPermissionShow and cp carry state between these calls.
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

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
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
import com.tallebex.stroyland.android.utils.inflate
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.views.CustomDialog

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Acts as its own map, marker and GoogleApiClient callback, so each of those APIs calls straight
 * back into this class; presenter results arrive through the ViewInterface methods.
 */
class MarketMapFragment : BaseFragment(),
    BackButtonListener,
    MarketMapFragmentContract.ViewInterface,
    MarketMapFragmentContract.MapInterface,
    OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    GoogleMap.OnMarkerClickListener {

    /**
     * Request code that ties startLocationPermissionRequest to its branch in
     * onRequestPermissionsResult.
     */
    private val REQUEST_PERMISSIONS_REQUEST_CODE = 99
    private lateinit var mapView: MapView
    private lateinit var myGoogleMap: GoogleMap
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Not assigned in this class; loadMarketsAddressData and onLoadingEnded read it, and when it
     * is null both do nothing.
     */
    override var markets: ArrayList<UiMarket>? = null
    /**
     * Lets onMarkerClick find the market behind a tapped pin by marker id; insertion order decides
     * which market updateMapCamera centers on. Created only on first initialization, so it
     * survives view recreation.
     */
    private lateinit var markers: LinkedHashMap<String, UiMarket>
    private var geocoder: Geocoder? = null
    /**
     * True from the start of a load until onLoadingEnded or onLoadAddressListError, so a second
     * loadMarketsAddressData call returns at once.
     */
    private var isLoading = false
    /**
     * Set after the first onLoadingEnded; from then on addMarker draws pins without recording
     * their ids in markers.
     */
    private var isLoadGeoposition = false

    /**
     * Stays true until requestPermissions has run its rationale branch once; it gates the
     * recommendation dialog and what its negative button does.
     */
    private var isFirst = true
    /**
     * Becomes true the first time a denial is handled, so onRequestPermissionsResult shows the
     * recommendation at most once per fragment instance.
     */
    private var isPermissionShow = false
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    /**
     * The pin currently drawn red; it is set back to the normal icon when another pin is tapped or
     * the sheet is hidden.
     */
    private var selectedMarket: Marker? = null
    /**
     * Camera position saved in onStop and used once by updateMapCamera, so the previous view is
     * restored instead of re-centering.
     */
    private var cp: CameraPosition? = null
    private lateinit var googleApiClient: GoogleApiClient
    /**
     * Assigned at the start of requestLocationUpdates and read later by its asynchronous settings
     * listeners.
     */
    private lateinit var locationRequest: LocationRequest
    /**
     * Request code for the location settings resolution dialog, handled in onActivityResult; the
     * companion exposes a public constant with the same value.
     */
    private val REQUEST_LOCATION = 100

    /**
     * Exposes requestLocationUpdates, bound to this instance, through the contract so callers can
     * start a fresh location request.
     */
    override var isLocationUpdate: (() -> Unit) = ::requestLocationUpdates

    private val presenter = MarketMapFragmentPresenter(this)

    /**
     * Market data for the tapped pin, read by the about and route buttons; selectedMarket holds
     * the matching map marker.
     */
    private var selectMarket: UiMarket? = null

    /**
     * The first result that carries a location ends the request, so each requestLocationUpdates
     * call gives the parent at most one fix.
     */
    private val locationCallBack = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            locationResult?.let {
                val location = it.getLastLocation()
                location?.let {
                    (parentFragment as MarketFragment).apply {
                        // The fix is copied into a new Location before it is handed to the parent.
                        setUserLocation(Location(location))
                        this@MarketMapFragment.stopLocationUpdates()
                    }
                }
            }
        }
    }

    override fun layout() = R.layout.fragment_markets_map

    companion object : MarketMapFragmentContract.CompanionObject<MarketMapFragment> {
        val REQUEST_LOCATION = 100
        override fun newInstance() = MarketMapFragment()
    }

    /**
     * Only a RESULT_OK answer to the resolution dialog started in requestLocationUpdates retries
     * the request; if the dialog is cancelled, location stays off and nothing else happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_LOCATION -> when (resultCode) {
                Activity.RESULT_OK -> {
                    requestLocationUpdates()
                }

            }
        }
    }

    /**
     * Leaves this screen through the parent's router and returns true so the activity does not
     * handle back itself.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    /**
     * Runs on every view creation. The map view is recreated each time, while the location client,
     * the markers map, the geocoder and the view listeners are set up only on the first pass, so
     * their state carries over.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)

        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(true)
        }

        mapView = view.findViewById(R.id.mapview)
        // MapView needs its lifecycle forwarded; this onCreate pairs with the forwards in
        // onResume, onPause, onStop, onDestroy and onLowMemory. getMapAsync later calls
        // onMapReady.
        mapView.onCreate(bundle)
        mapView.getMapAsync(this)
        try {
            // If Maps fails to initialize, the error is only printed.
            com.google.android.gms.maps.MapsInitializer.initialize(baseActivity)
        } catch (error: GooglePlayServicesNotAvailableException) {
            error.printStackTrace()
        }

        if (isFirstInitialization) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(baseActivity)
            markers = LinkedHashMap()
            geocoder = Geocoder(baseActivity)
            initComponent()
        }
    }

    /**
     * Clears the loading state without calling onLoadingEnded, so no pins are drawn and markers
     * stays empty; the next updateMapMarkers call then starts a new load.
     */
    override fun onLoadAddressListError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
        }
    }

    /**
     * Copies a server-resolved geoPoint onto the market with the same id; a response with no
     * geoPoint, or with an id not found in markets, changes nothing.
     */
    override fun onLoadAddressListSuccess(response: UiMarket) {
        if (isViewDestroyed())
            return

        if (response.geoPoint != null) {
            markets?.let { list ->
                val item = list.firstOrNull { it.id == response.id }
                item?.let {
                    val index = list.indexOf(item)
                    list[index].geoPoint = response.geoPoint
                }
            }
        }
    }

    /**
     * Draws a pin for every market that has a place, then moves the camera. Each market has its
     * own try so one failing entry does not stop the rest. isLoadGeoposition is set only after the
     * pins are added, so this pass still records their ids in markers.
     */
    override fun onLoadingEnded() {
        markets?.forEach { market ->
            try {
                val place = market.place
                if (place != null) {
                    addMarker(place, market)
                }
            } catch (error: Exception) {
            }
        }

        updateMapCamera()
        isLoadGeoposition = true
        hideProgressDialog()
        isLoading = false
    }

    /**
     * Wires up the screen once: the cached location name, the location picker, and the bottom
     * sheet with its buttons. It uses view!!, so it must run after the view exists, as it does
     * from initialization.
     */
    private fun initComponent() {
        val locationName = PaperCache.instance.getName()
        // Without a cached name, the text view keeps the text from its layout.
        if (locationName.isNullOrEmpty().not()) {
            view!!.findViewById<TextView>(R.id.market_location_textview).apply {
                text = locationName
            }
        }

        view!!.findViewById<RelativeLayout>(R.id.locationLayout).apply {
            setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    (parentFragment as MarketFragment).openLocationScreen()
                }
            })
        }

        view!!.findViewById<LinearLayout>(R.id.bottom_sheet_map).apply {
            bottomSheetBehavior = BottomSheetBehavior.from(this)
            // The sheet starts hidden and appears only after a pin is tapped.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
            bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

                // When the sheet is dismissed, the red pin is switched back to the normal icon;
                // selectedMarket is not cleared.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        selectedMarket?.apply {
                            val bitmap = BitmapDescriptorFactory.fromBitmap(baseActivity.inflate(R.layout.market_map_marker_label))
                            setIcon(bitmap)
                        }
                    }
                }
            })

            findViewById<Button>(R.id.about_market_button).apply {
                setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        val market = selectMarket
                        if (market == null)
                            return

                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                        // Navigation waits 250 ms so the sheet starts hiding before the parent
                        // switches screens; Handler() binds to the current thread's looper, here
                        // the main one.
                        Handler().postDelayed({
                            (parentFragment as MarketFragment).navigateToAboutMarketScreen(
                                market,
                                (parentFragment as MarketFragment).getUserLocation()
                            )
                        }, 250)
                    }
                })
            }

            findViewById<TextView>(R.id.phone_textview).apply {
                setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        callPhoneNumber(text.toString())
                    }
                })
            }

            findViewById<Button>(R.id.route_button).apply {
                setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        // A route needs a start point, so without a user fix an alert with an
                        // empty title is shown instead.
                        if ((parentFragment as MarketFragment).getUserLocation() != null) {
                            openRoute()
                        } else {
                            buildAlertMessage("", "Невозможно построить маршрут")
                        }
                    }
                })
            }
        }
    }

    /**
     * Fills the sheet's four text views from the tapped market; the phone text set here is what
     * the phone click later dials.
     */
    private fun updateBottomSheetMarketData(market: UiMarket) {
        view!!.findViewById<LinearLayout>(R.id.bottom_sheet_map).apply {
            findViewById<TextView>(R.id.market_title_textview).apply { text = market.name }
            findViewById<TextView>(R.id.market_address_textview).apply { text = market.address }
            findViewById<TextView>(R.id.time_textview).apply { text = market.workMode }
            findViewById<TextView>(R.id.phone_textview).apply { text = market.phone }
        }
    }

    /**
     * Runs on every start but does nothing once the parent has a user location. With permission
     * granted it goes through GoogleApiClient; otherwise it goes through the permission flow.
     */
    private fun initPermissions() {
        if ((parentFragment as MarketFragment).getUserLocation() == null) {
            if (checkPermissions().not()) {
                requestPermissions()
            } else {
                buildGoogleApiClient()
            }
        }
    }

    /**
     * Checks only ACCESS_FINE_LOCATION, the same permission that is requested.
     */
    private fun checkPermissions(): Boolean {
        val permissionState =
            ContextCompat.checkSelfPermission(
                baseContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            )

        return permissionState == PackageManager.PERMISSION_GRANTED
    }

    /**
     * shouldShowRequestPermissionRationale is true once the user has denied the permission. In
     * that case only the first call acts: with GPS off it shows the recommendation dialog,
     * otherwise it asks for the permission again. Later calls do nothing.
     */
    private fun requestPermissions() {
        // A SecurityException from these checks is swallowed, and no request is made.
        try {
            val shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, Manifest.permission.ACCESS_FINE_LOCATION)
            if (shouldProvideRationale) {
                if (isFirst) {
                    val manager =
                        baseActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER).not()) {
                        buildAlertMessageRecommendation()
                    } else {
                        startLocationPermissionRequest()
                    }
                }

                isFirst = false
            } else {
                // Without a rationale, this is either a first request or the user chose not to be
                // asked again; the request is made either way, and in the second case the system
                // answers it as denied.
                startLocationPermissionRequest()
            }
        } catch (error: SecurityException) {
        }
    }

    /**
     * Uses the fragment's requestPermissions, so the answer comes back to this fragment's
     * onRequestPermissionsResult.
     */
    private fun startLocationPermissionRequest() {
        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            REQUEST_PERMISSIONS_REQUEST_CODE
        )
    }

    /**
     * Called from locationCallBack after the first fix and from onStop; the empty completion
     * listener ignores the outcome.
     */
    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallBack).addOnCompleteListener { }
    }

    /**
     * Strips every non-digit and opens the dialer. For example, "+1 (555) 010-20" becomes
     * "tel:155501020", so a leading plus is dropped too. ACTION_DIAL only fills in the number, and
     * any exception, such as no dialer being found, is swallowed.
     */
    private fun callPhoneNumber(phone: String) {
        try {
            val p = Regex("[^0-9]").replace(phone, "")
            var uri = "tel:"
            uri += p.trim()

            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(uri)
            startActivity(intent)
        } catch (error: Exception) {
        }
    }

    /**
     * A prompt that cannot be cancelled. Yes always asks for the permission; No asks only when
     * isFirst is false. When opened from requestPermissions, isFirst is already false by the time
     * a button is tapped, so both buttons ask; when opened after a denial in
     * onRequestPermissionsResult, isFirst is still true, so No just closes the dialog.
     */
    private fun buildAlertMessageRecommendation() {
        val customDialog = CustomDialog.Builder(baseActivity)
            .setCancelable(false)
            .setIconResId(R.drawable.ic_geolocation)
            .setMessageResId(R.string.please_enable_geolocation)
            .setPositiveButton(R.string.yes, { dialog ->
                startLocationPermissionRequest()
                dialog.dismiss()
            })
            .setNegativeButton(R.string.no_thanks, { dialog ->
                if (isFirst.not()) {
                    startLocationPermissionRequest()
                }

                dialog.dismiss()
            })

        customDialog.show()
    }

    /**
     * Connects a client for LocationServices; its onConnected starts the location request, while
     * connection failures and suspensions are ignored.
     */
    fun buildGoogleApiClient() {
        googleApiClient = GoogleApiClient.Builder(baseActivity)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
        googleApiClient.connect()
    }

    override fun onConnectionFailed(result: ConnectionResult) {
    }

    override fun onConnected(connectionHint: Bundle?) {
        requestLocationUpdates()
    }

    override fun onConnectionSuspended(cause: Int) {
    }

    /**
     * Builds a high-accuracy request with a 30000 ms interval and fastest interval, checks the
     * device settings against it, then registers locationCallBack on the calling thread's looper.
     */
    fun requestLocationUpdates() {
        locationRequest = LocationRequest()
        locationRequest.setInterval(30000L)
        locationRequest.setFastestInterval(30000L)
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)
        val locationSettingsRequest = builder.build()
        val settingsClient = LocationServices.getSettingsClient((baseActivity))
        settingsClient.checkLocationSettings(locationSettingsRequest)
            .addOnSuccessListener(baseActivity, object : OnSuccessListener<LocationSettingsResponse> {
                override fun onSuccess(locationSettingsResponse: LocationSettingsResponse?) {
                    fusedLocationClient.requestLocationUpdates(
                        locationRequest,
                        locationCallBack,
                        Looper.myLooper()
                    )
                }
            })
            .addOnFailureListener(baseActivity, object : OnFailureListener {
                override fun onFailure(error: Exception) {
                    // Only RESOLUTION_REQUIRED is handled; other failure codes leave location off.
                    if ((error as ApiException).getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            val manager =
                                baseActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                            // The resolution result comes back to onActivityResult with
                            // REQUEST_LOCATION, which retries on RESULT_OK.
                            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER).not()) {
                                // Ask the user to turn on location through the system settings dialog
                                startIntentSenderForResult(
                                    (error as ResolvableApiException).getResolution().intentSender,
                                    REQUEST_LOCATION, null, 0, 0, 0, null
                                )
                            } else {
                                // GPS is already on, so updates are requested even though the
                                // settings check failed.
                                fusedLocationClient.requestLocationUpdates(
                                    locationRequest,
                                    locationCallBack,
                                    Looper.myLooper()
                                )
                            }

                        } catch (e: Exception) {
                        }

                    }
                }
            })
    }

    /**
     * Opens Google Maps directions from the user's fix to the tapped market. For a user at 55.75,
     * 37.61 and a place at 55.7, 37.5, the query becomes saddr=55.75,37.61&daddr=55.7, 37.5.
     * Nothing happens without a tapped market, a user fix or a place, and a missing handler for
     * the intent is swallowed.
     */
    private fun openRoute() {
        try {
            if (selectMarket == null)
                return

            if ((parentFragment as MarketFragment).getUserLocation() == null)
                return

            val location = (parentFragment as MarketFragment).getUserLocation()
            if (selectMarket!!.place != null) {
                val place = selectMarket!!.place
                val routeIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "http://maps.google.com/maps?" + "saddr=" + location?.latitude + "," + location?.longitude + "&daddr=" + place?.latitude + ", " + place?.longitude
                    )
                )
                startActivity(routeIntent)
            }
        } catch (error: Exception) {
        }
    }

    /**
     * Returns the first geocoder match for the address as string coordinates, or null when the
     * geocoder is missing, finds nothing or throws. The lookup runs synchronously on the calling
     * thread.
     */
    private fun getMarketAddress(address: String): GeoPoint? {
        try {
            geocoder?.let {
                val mList = it.getFromLocationName(address, 1) as ArrayList<Address>
                if (mList.size > 0) {
                    return GeoPoint(mList[0].latitude.toString(), mList[0].longitude.toString())
                }
            }
        } catch (error: Exception) {
        }

        return null
    }

    /**
     * Saves the camera for the next updateMapCamera, stops location updates and disconnects the
     * client, so the next onStart begins the location flow again through initPermissions.
     */
    override fun onStop() {
        super.onStop()
        mapView.onStop()
        if (::myGoogleMap.isInitialized) {
            cp = myGoogleMap.getCameraPosition()
        }
        stopLocationUpdates()
        if (::googleApiClient.isInitialized) {
            googleApiClient.disconnect()
        }
    }

    override fun onStart() {
        super.onStart()
        initPermissions()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * Hides the sheet on every resume, so a sheet left open before leaving the screen is closed on
     * return.
     */
    override fun onResume() {
        super.onResume()

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * Clears any pins and redraws them; runs whenever getMapAsync delivers a map, which happens on
     * each initialization.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        myGoogleMap = googleMap
        myGoogleMap.setOnMarkerClickListener(this)
        myGoogleMap.getUiSettings().setMapToolbarEnabled(false)
        myGoogleMap.clear()

        updateMapMarkers()
        myGoogleMap.setOnMapClickListener { }
    }

    /**
     * Shows the sheet collapsed, turns the previous pin back to normal and the tapped one red,
     * then looks up its market by marker id to fill the sheet. A pin whose id is not in markers
     * turns red and opens the sheet without changing its text. Returning true marks the click as
     * handled, so the map skips its default camera move and info window; on an exception,
     * returning false lets the default run.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        try {
            view!!.findViewById<LinearLayout>(R.id.bottom_sheet_map).also { it.visibility = View.VISIBLE }

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            selectedMarket?.apply {
                val bitmap = BitmapDescriptorFactory.fromBitmap(baseActivity.inflate(R.layout.market_map_marker_label))
                setIcon(bitmap)
            }

            val bitmapSelect =
                BitmapDescriptorFactory.fromBitmap(baseActivity.inflate(R.layout.market_map_marker_label_red))
            marker.setIcon(bitmapSelect)
            selectedMarket = marker
            val key = marker.getId()
            if (key != null) {
                val item: UiMarket? = markers[key]
                if (item != null) {
                    selectMarket = item
                    updateBottomSheetMarketData(item)
                }
            }
        } catch (Error: Exception) {
            return false
        }

        return true
    }

    /**
     * Redraws from markers and moves the camera when markers has entries; otherwise starts loading
     * coordinates. The entries are written in onLoadingEnded before isLoadGeoposition is set, so
     * the addMarker calls here do not write into the map being iterated.
     */
    private fun updateMapMarkers() {
        if (markers.size > 0) {
            markers.apply {
                entries.forEach { item ->
                    val itemValue = item.value
                    val place = itemValue.place
                    if (place != null) {
                        try {
                            addMarker(place, itemValue, false)
                        } catch (error: Exception) {
                        }
                    }
                }
            }

            updateMapCamera()
        } else {
            loadMarketsAddressData()
        }
    }

    /**
     * Lets callers read and reset the one-time flag that gates the denial dialog in
     * onRequestPermissionsResult.
     */
    fun isPermissionShow(): Boolean {
        return isPermissionShow
    }

    fun setPermissionShow(isPermissionShow: Boolean) {
        this.isPermissionShow = isPermissionShow
    }

    /**
     * A grant starts location updates directly, without GoogleApiClient, after one more self-check
     * of the permission. A denial shows the recommendation only for the first handled denial, and
     * only while isFirst is true.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        when (requestCode) {
            REQUEST_PERMISSIONS_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(
                            baseContext,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        requestLocationUpdates()
                    }
                } else {
                    if (isPermissionShow == false) {
                        isPermissionShow = true

                        if (isFirst) {
                            buildAlertMessageRecommendation()
                        }
                    }
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Fills in coordinates for each market without a geoPoint. With a device geocoder, each one is
     * resolved here, setting both geoPoint and place, and a market it cannot resolve keeps a null
     * place and gets no pin. Without a geocoder, one presenter request per market is queued and
     * passed to loadMarketRequests; if nothing was queued, onLoadingEnded runs at once. The
     * progress dialog and isLoading stay until onLoadingEnded or onLoadAddressListError, and an
     * exception here resets only isLoading.
     */
    private fun loadMarketsAddressData() {
        if (isLoading)
            return

        try {
            markets?.let {
                showProgressDialog()
                isLoading = true

                val requestList = arrayListOf<io.reactivex.Single<*>>()
                it.forEach { item ->
                    if (item.geoPoint == null) {
                        // Resolve coordinates on the device when a geocoder is available, otherwise ask the server
                        if (Geocoder.isPresent()) {
                            val geoPoint = getMarketAddress(item.address)
                            if (geoPoint != null) {
                                item.geoPoint = geoPoint
                                item.place = MarketMapper.mapCoordinates(geoPoint)
                            }
                        } else {
                            requestList.add(presenter.getAddressData(item))
                        }
                    }
                }

                if (requestList.size > 0) {
                    presenter.loadMarketRequests(requestList)
                }
                else {
                    onLoadingEnded()
                }
            }
        } catch (error: Exception) {
            isLoading = false
        }
    }

    /**
     * Draws one pin, red when isSelectedMarker is true and normal otherwise, and remembers a red
     * one as selectedMarket. The marker id goes into markers only until the first load has ended.
     * Any exception, such as myGoogleMap not yet being assigned, is swallowed and the pin is
     * skipped.
     */
    private fun addMarker(place: LatLng, market: UiMarket, isSelectedMarker: Boolean = false) {
        try {
            var bitmap = BitmapDescriptorFactory.fromBitmap(baseActivity.inflate(R.layout.market_map_marker_label))
            if (isSelectedMarker) {
                bitmap = BitmapDescriptorFactory.fromBitmap(baseActivity.inflate(R.layout.market_map_marker_label_red))
            }

            val options = MarkerOptions()
                .position(place)
                .icon(bitmap)

            val marker = myGoogleMap.addMarker(options)
            if (isSelectedMarker) {
                selectedMarket = marker
            }

            if (isLoadGeoposition == false) {
                markers.apply {
                    put(marker.getId(), market)
                }
            }
        } catch (error: Exception) {
        }
    }

    /**
     * With no markers the camera is left alone. A saved position is restored without animation and
     * then dropped, so it applies only once; otherwise the camera animates to the first market in
     * insertion order at zoom 11.
     */
    private fun updateMapCamera() {
        if (markers.size > 0) {
            if (cp != null) {
                myGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cp))
                cp = null
            } else {
                val entry = markers.entries.iterator().next()
                myGoogleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(entry.value?.place, 11f),
                    object : GoogleMap.CancelableCallback {
                        override fun onFinish() {
                        }

                        override fun onCancel() {
                        }
                    })
            }
        }
    }

    /**
     * Detaches this fragment from the presenter it was created with.
     */
    override fun presenterDetach() {
        presenter.detachView()
    }
}
