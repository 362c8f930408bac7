/*
 * Lets the user pick a city from a list loaded over the network, shown as a snapping list whose
 * centred row is the selection, and tries to pre-scroll to the city found from the device
 * location. The presenter loads the cities and calls back into onGetCityListSuccess, which pads
 * the list and fills allCities. Meanwhile onStart checks the location permission, connects a
 * GoogleApiClient, checks location settings and starts fused location updates, whose callback
 * reverse-geocodes a fix into userCity. Scrolling recomputes the centred row, which sets
 * selectedCityName and arms the start button. The button pings the city's domain, and on success
 * the choice is saved and MainActivity is restarted as a fresh task.
 */
package com.tallebex.stroyland.android.ui.activities.choose_location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.model.LatLng
import com.tallebex.stroyland.android.api.retrofit.CallbackWrapper
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.city_list.RowsItem
import com.tallebex.stroyland.android.ui.activities.BaseActivity
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.ChooseCityAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiCity
import com.tallebex.stroyland.android.utils.LinearLayoutManagerWithSmoothScroller
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.views.ButtonView
import com.tallebex.stroyland.android.views.CustomDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.Locale

/**
 * Acts as the presenter's view and as the GoogleApiClient connection listener; onConnected is what
 * starts the location request after buildGoogleApiClient.
 */
class ChooseLocationGmsActivity :
    BaseActivity(),
    ChooseLocationContract.ViewInterface,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * initPermissions only proceeds while this is empty, and nothing in this class assigns it, so
     * the permission check runs on every onStart.
     */
    private var currentLocation = ""
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private val REQUEST_PERMISSIONS_REQUEST_CODE = 99

    private lateinit var chooseCityAdapter: ChooseCityAdapter
    /**
     * Locality from the geocoder; used to scroll to the user's city either when the fix arrives or
     * when the list is laid out later, whichever comes second.
     */
    private var userCity = ""
    /**
     * The full padded list from onGetCityListSuccess; search filters it, and the start button and
     * onHostCheckSuccess look the selected city's domain up in it. Each successful load appends to
     * it.
     */
    private val allCities = ArrayList<UiCity>()

    private val presenter = ChooseLocationPresenter(this)
    /**
     * Set only by changeRecyclerState when a real city is centred, and the start button listener
     * is attached at the same moment, so the button handler never reads it uninitialised.
     */
    private lateinit var selectedCityName: String

    private lateinit var googleApiClient: GoogleApiClient
    private lateinit var locationRequest: LocationRequest
    /**
     * Request code for the location-settings resolution dialog, handled in onActivityResult.
     */
    private val REQUEST_LOCATION = 100
    private lateinit var layoutManager: RecyclerView.LayoutManager

    /**
     * onPause disposes this if it is still active.
     */
    private var locationTask: Disposable?= null
    /**
     * Keeps one row snapped to the centre; findSnapView on it yields the current selection.
     */
    val snapHelper = LinearSnapHelper()
    /**
     * Turned false after the rationale branch of requestPermissions runs; after that, "No thanks"
     * still re-requests the permission and a denial no longer shows the recommendation dialog.
     */
    var isFirst = true
    /**
     * Makes the recommendation shown after a denial appear at most once per activity instance.
     */
    var isPermissionShow = false

    override fun layout() = R.layout.activity_choose_location

    /**
     * Order matters: the fused client must exist before any location call, and initRecyclerView
     * must create chooseCityAdapter before getCityList, because the list callback and the search
     * watcher both use it.
     */
    override fun initialization(savedInstanceState: Bundle?) {
        setTransparentStatusBar(false, true)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        init()
        initRecyclerView()
        getCityList()
    }

    /*Use for city search and retry*/
    @SuppressLint("ClickableViewAccessibility")
    private fun init() {
        val parentRelativeLayout = findViewById<RelativeLayout>(R.id.main_layout)
        // setupUI replaces click listeners on every non-EditText view, so it must run before the
        // retry and start buttons get their own listeners below and later.
        setupUI(parentRelativeLayout)

        findViewById<EditText>(R.id.search_edittext)
            .addTextChangedListener(object : TextWatcher {
                // Case-insensitive prefix match on the trimmed query, e.g. "мос" keeps "Москва". A
                // query of only spaces trims to "", which every name starts with, so padding rows
                // and the header also pass.
                override fun afterTextChanged(newText: Editable?) {
                    if (!newText.isNullOrEmpty()) {
                        val searchCityByName = allCities.filter { city ->
                            city.name.toUpperCase(Locale.ROOT)
                                .startsWith(newText.toString().toUpperCase(Locale.ROOT).trim())
                        }

                        if (searchCityByName.isNotEmpty()) {
                            findViewById<FrameLayout>(R.id.empty_layout)
                                .visibility = View.GONE
                            findViewById<FrameLayout>(R.id.recyclerview_layout)
                                .visibility = View.VISIBLE

                            findViewById<ButtonView>(R.id.start_button).isEnabled = true

                            // Kotlin's filter returns a new ArrayList, so this cast holds and the
                            // padding added below goes into searchCityByName, the list handed to
                            // the adapter.
                            val filteredCity = searchCityByName as ArrayList<UiCity>
                            // Two empty rows at each end let the first and last matches reach the
                            // snap position, the same layout onGetCityListSuccess builds.
                            filteredCity.add(
                                0, UiCity(
                                    name = ""
                                )
                            )

                            filteredCity.add(
                                0, UiCity(
                                    name = ""
                                )
                            )

                            filteredCity.add(
                                filteredCity.size, UiCity(
                                    name = ""
                                )
                            )
                            filteredCity.add(
                                filteredCity.size, UiCity(
                                    name = ""
                                )
                            )

                            chooseCityAdapter.updateCities(searchCityByName)

                            // The new rows are not laid out yet, so selection is recomputed once
                            // on the next global layout; the listener removes itself to run only
                            // once.
                            val vto: ViewTreeObserver = findViewById<RecyclerView>(R.id.city_recyclerview).viewTreeObserver;
                            vto.addOnGlobalLayoutListener(object :
                                ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    findViewById<RecyclerView>(R.id.city_recyclerview).viewTreeObserver.removeOnGlobalLayoutListener(
                                        this
                                    )
                                    findViewById<RecyclerView>(R.id.city_recyclerview).let { changeRecyclerState(it) }
                                }

                            });
                        } else {
                            findViewById<FrameLayout>(R.id.empty_layout)
                                .visibility = View.VISIBLE
                            findViewById<FrameLayout>(R.id.recyclerview_layout)
                                .visibility = View.GONE
                            findViewById<ButtonView>(R.id.start_button).isEnabled = false
                        }
                    } else {
                        findViewById<FrameLayout>(R.id.empty_layout)
                            .visibility = View.GONE
                        findViewById<FrameLayout>(R.id.recyclerview_layout)
                            .visibility = View.VISIBLE

                        // An empty query restores the full list, including the "choose city"
                        // header row.
                        chooseCityAdapter.updateCities(allCities)
                    }

                    findViewById<RecyclerView>(R.id.city_recyclerview).smoothScrollToPosition(0)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })

        // Retry reloads the list and swaps the reply layout for the progress bar until the
        // presenter answers.
        findViewById<Button>(R.id.error_fragment_reply_button).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(v: View) {
                presenter.getCityList()
                errorViewsVisibility(false)
            }
        })
    }

    /**
     * Asks for fine location only; the answer arrives in onRequestPermissionsResult under
     * REQUEST_PERMISSIONS_REQUEST_CODE.
     */
    private fun startLocationPermissionRequest() = ActivityCompat.requestPermissions(
        this,
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
        REQUEST_PERMISSIONS_REQUEST_CODE
    )

    /**
     * A client left from an earlier onStart is disconnected first, so only the new one's
     * onConnected starts location updates.
     */
    fun buildGoogleApiClient() {
        if (::googleApiClient.isInitialized) {
            googleApiClient.disconnect()
        }
        val builder = GoogleApiClient.Builder(this)
        builder.addConnectionCallbacks(this)
        builder.addOnConnectionFailedListener(this)
        builder.addApi(LocationServices.API)
        googleApiClient = builder.build()
        googleApiClient.connect()
    }

    /**
     * Non-cancelable dialog with a single OK button that cancels it and then runs onOkClick.
     */
    fun buildAlertMessage(title: String, text: String, onOkClick: () -> Unit = {}) {
        val alertDialog = CustomDialog.Builder(this)
            .setCancelable(false)
            .setMessageText(text)
            .setNegativeButton(getString(R.string.ok)) { dialog ->
                dialog.cancel()
                onOkClick.invoke()
            }

        alertDialog.show()
    }

    /**
     * Both buttons dismiss the dialog; the "yes" button always re-requests the permission, while
     * "no thanks" does so only once isFirst is false.
     */
    private fun buildAlertMessageRecommendation() = CustomDialog.Builder(this)
        .setCancelable(false)
        .setIconResId(R.drawable.ic_geolocation)
        .setMessageResId(R.string.please_enable_geolocation)
        .setNegativeButton(R.string.yes) {
            startLocationPermissionRequest()
            it.dismiss()
        }
        .setPositiveButton(R.string.no_thanks) {
            if (!isFirst) {
                startLocationPermissionRequest()
            }
            it.dismiss()
        }
        .show()

    private fun closeAllActivitiesAndOpenNewOne() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK empties the back stack so MainActivity becomes the task root.
        intent.run { flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK }
        startActivity(intent)
    }

    private fun initRecyclerView() {
        layoutManager = LinearLayoutManagerWithSmoothScroller(findViewById<RecyclerView>(R.id.city_recyclerview).context)
        findViewById<RecyclerView>(R.id.city_recyclerview).layoutManager = layoutManager

        chooseCityAdapter = ChooseCityAdapter(
            arrayListOf(),
            { position, item ->
                if (item.name.isNotEmpty()) {
                    // Taps on padding rows are ignored; real rows scroll to their index minus two,
                    // the same offset findPositionByNameCity uses.
                    findViewById<RecyclerView>(R.id.city_recyclerview).smoothScrollToPosition(position - 2)
                }
            }
        )

        snapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.city_recyclerview))

        findViewById<RecyclerView>(R.id.city_recyclerview).adapter = chooseCityAdapter
        findViewById<RecyclerView>(R.id.city_recyclerview).setNestedScrollingEnabled(true)
        // Every scroll step recomputes the centred row, so highlight and button state follow the
        // list while it moves.
        findViewById<RecyclerView>(R.id.city_recyclerview).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                changeRecyclerState(recyclerView)
            }
        })

        findViewById<RecyclerView>(R.id.city_recyclerview).smoothScrollToPosition(0)
    }

    /**
     * Requires a non-null list with a snapped child; both !! throw otherwise. All visible rows are
     * reset to normal style, then the centred row is enlarged and decides the button state.
     */
    fun changeRecyclerState(recyclerView: RecyclerView?) {
        val centerView = snapHelper.findSnapView(recyclerView!!.layoutManager)
        val selectedTextView = centerView!!.findViewById<View>(R.id.city_name_textview) as TextView
        val countChild = recyclerView.childCount

        (0 until countChild).forEach {
            val child = recyclerView.getChildAt(it)
            val cityName = child.findViewById<TextView>(R.id.city_name_textview)
            setNormalScale(cityName)
        }

        selectedTextView?.let {
            // The header and the padding rows are not cities, so centring them disables the button
            // and removes its click listener.
            if (resources.getString(R.string.choose_city) == selectedTextView.text ||
                selectedTextView.text.isNullOrEmpty()) {
                findViewById<ButtonView>(R.id.start_button).isEnabled = false
                disableClickOnNextButton()
            } else {
                // selectedCityName is recorded only while the list itself is visible, not while
                // the empty-result view replaces it.
                if (findViewById<RecyclerView>(R.id.city_recyclerview).visibility == View.VISIBLE) {
                    selectedCityName = selectedTextView.text.toString()
                    findViewById<ButtonView>(R.id.start_button).isEnabled = true
                    enableClickOnNextButton()
                }
            }

        setMoreScale(selectedTextView)
        }
    }

    /**
     * Reverse-geocodes the last fix with a Russian locale, asking for one address, and scrolls to
     * the matching city. Updates stop after the first non-empty geocoder result; any exception,
     * such as a null result, is swallowed and updates keep running.
     */
    val locationCallBack = object : LocationCallback() {
        override fun onLocationResult(p0: LocationResult?) {
            super.onLocationResult(p0)

            try {
                val location = p0!!.lastLocation!!
                val latLng = LatLng(location.latitude, location.longitude)
                val geocod = Geocoder(context, Locale.forLanguageTag("ru"))
                val list = geocod.getFromLocation(latLng.latitude, latLng.longitude, 1) as ArrayList<Address>
                if (list != null && list.size > 0) {
                    val address = list[0]
                    address?.locality?.let {
                        userCity = it.toString()
                        if (userCity.isNotEmpty()) {
                            findViewById<RecyclerView>(R.id.city_recyclerview).smoothScrollToPosition(findPositionByNameCity(userCity))
                        }

                    }

                    // Cleared so onResume does not restart updates that have served their purpose.
                    locationUpdatesActive = false
                    stopLocationUpdates()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Normal style for non-selected rows: scale 1.0 and grey text; setMoreScale is the 1.2, blue
     * counterpart.
     */
    private fun setNormalScale(view: TextView) {
        view.scaleX = 1.0f
        view.scaleY = 1.0f

        view.setTextColor(resources.getColor(R.color.colorGreyHintEditText))
    }

    private fun setMoreScale(view: TextView) {
        view.scaleX = 1.2f
        view.scaleY = 1.2f

        view.setTextColor(resources.getColor(R.color.cityBlue))
    }

    /**
     * First case-insensitive substring match, minus two. With allCities ["", "", header, A, B, "",
     * ""] and a city matching A at index 3, the result is 1. No match or an empty list gives 0.
     */
    private fun findPositionByNameCity(city: String): Int {
        if (allCities.size > 0) {
            // Two empty padding items precede the cities in the list
            val position = allCities.indexOfFirst {
                it.name.toLowerCase().contains(city.toLowerCase())
            }

            if (position == -1) {
                return 0
            }

            return position - 2
        }

        return 0
    }

    /**
     * On failure no location is requested, so the list simply stays unscrolled.
     */
    override fun onConnectionFailed(p0: ConnectionResult) {

    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen re-checks the permission and reconnects
        // the client.
        initPermissions()
    }

    private fun initPermissions() {
        if (currentLocation.isEmpty()) {
            if (!checkPermissions()) {
                requestPermissions()
            } else {
                buildGoogleApiClient()
            }
        }
    }

    /**
     * When the rationale applies, no system request is made here: on the first pass a
     * recommendation dialog appears only if GPS is off, and its buttons make the request.
     * Otherwise the system dialog is shown directly.
     */
    private fun requestPermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (isFirst) {
                val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    buildAlertMessageRecommendation()
                }
            }
            isFirst = false
        } else {
            startLocationPermissionRequest()
        }
    }

    /**
     * Asks for high-accuracy fixes every 30 s and first checks device settings. On success updates
     * start on the calling thread's looper; on RESOLUTION_REQUIRED with GPS off, the system dialog
     * is shown and its result returns through onActivityResult. Other status codes are ignored.
     */
    fun requestLocationUpdates() {
        locationRequest = LocationRequest()
        locationRequest.setInterval(30000)
        locationRequest.setFastestInterval(30000)
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        val result =
            LocationServices.getSettingsClient(this)
                .checkLocationSettings(builder.build())
        result.addOnSuccessListener(this) {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallBack,
                Looper.myLooper())
            // Lets onResume resume updates after onPause stopped them.
            locationUpdatesActive = true
        }

        result.addOnFailureListener(this) { exp ->
            when ((exp as ApiException).statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                    val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        val resolvable =
                            exp as ResolvableApiException
                        resolvable.startResolutionForResult(this@ChooseLocationGmsActivity, REQUEST_LOCATION)
                    }
                } catch (e: IntentSender.SendIntentException) { }
            }
        }
    }

    /**
     * true shows the retry layout and hides the progress bar; false does the reverse while a
     * reload runs.
     */
    private fun errorViewsVisibility(isVisible: Boolean) {
        if (isVisible) {
            findViewById<LinearLayout>(R.id.error_fragment_reply_layout).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.error_fragment_progressbar).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.error_fragment_reply_layout).visibility = View.GONE
            findViewById<ProgressBar>(R.id.error_fragment_progressbar).visibility = View.VISIBLE
        }
    }

    /**
     * true only between a successful settings check and the first geocoded result.
     */
    private var locationUpdatesActive = false

    override fun onResume() {
        super.onResume()
        // locationRequest is initialised here, because the flag becomes true only inside
        // requestLocationUpdates after it is assigned.
        if (locationUpdatesActive) fusedLocationClient.requestLocationUpdates(locationRequest, locationCallBack, Looper.myLooper())
    }

    /**
     * Location updates are paused with the activity; onResume restarts updates that were running,
     * and onStart resumes them through initPermissions and onConnected.
     */
    override fun onPause() {
        super.onPause()
        if (locationTask != null && locationTask?.isDisposed() == false) {
            locationTask?.dispose()
        }
        stopLocationUpdates()
    }

    /**
     * Detaches the view so the presenter stops calling back into this activity.
     */
    override fun presenterDetach() {
        presenter.detachView()
    }

    /*Get city list from network*/
    private fun getCityList() {
        // The progress dialog is hidden by onGetCityListSuccess or onGetCityListError.
        showProgressDialog()
        presenter.getCityList()
    }

    private fun enableClickOnNextButton() {
        findViewById<ButtonView>(R.id.start_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {

                // first throws if no non-empty entry equals selectedCityName ignoring case; the
                // header and padding rows are filtered out before the comparison.
                val domain = allCities
                    .filter { city -> city.name.isNotEmpty() }
                    .first { it.name.toLowerCase() == selectedCityName.toLowerCase() }
                    .domain

                // A city without a domain leaves the button doing nothing.
                if (!domain.isNullOrEmpty()) {
                    pingCheckbyInetAddressisReachable(domain)
                }
            }
        })
    }

    private fun disableClickOnNextButton() {
        findViewById<ButtonView>(R.id.start_button).setOnClickListener(null)
    }

    /**
     * Runs on the IO scheduler and returns true if a connection opens within the 5 s connect
     * timeout; any exception gives false, e.g. a domain without a scheme makes URL throw. The
     * result is handled on the main thread.
     */
    private fun pingCheckbyInetAddressisReachable(host: String) {
        Observable.fromCallable {
            try {
                URL(host).openConnection().run {
                    try {
                        connectTimeout = 5000
                        connect()
                        return@fromCallable true
                    } finally {
                        (this as? HttpURLConnection)?.disconnect()
                    }
                }
            } catch (e: Exception) {
            }

            return@fromCallable false

        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result == true) onHostCheckSuccess() else onHostExceptionError(CallbackWrapper.ERROR_UNABLE_RESOLVE_HOST)
            }, {
                onHostExceptionError(CallbackWrapper.ERROR_UNABLE_RESOLVE_HOST)
            })
    }

    /*Hide keyboard*/
    @SuppressLint("ClickableViewAccessibility")
    private fun setupUI(view: View) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            // Returning false lets the touch continue to the view's normal handling after the
            // keyboard is hidden.
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (v != null) {
                        hideKeyboard(v)
                    }
                    return false
                }
            })

            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    hideKeyboard(v)
                }
            })
        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    /**
     * Acts on the currently focused view, not the argument: clears its focus and hides the soft
     * keyboard for its window, and does nothing when nothing has focus.
     */
    private fun hideKeyboard(view: View) {
        currentFocus?.let {
            it.clearFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    override fun onConnected(p0: Bundle?) {
        // Reached only through buildGoogleApiClient; the settings check and updates start from
        // here.
        requestLocationUpdates()
    }

    override fun onConnectionSuspended(p0: Int) {

    }

    private fun checkPermissions(): Boolean {
        val permissionState =
            ContextCompat.checkSelfPermission(this@ChooseLocationGmsActivity, Manifest.permission.ACCESS_FINE_LOCATION)
        return permissionState == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Callback received with results form a location permission request.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_PERMISSIONS_REQUEST_CODE -> {
                // On grant, updates start directly through requestLocationUpdates, without
                // building the GoogleApiClient.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        requestLocationUpdates()
                    }
                } else {
                    // A denial shows the recommendation at most once and only while isFirst is
                    // still true.
                    if (!isPermissionShow) {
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_LOCATION -> {
                // Only acceptance of the settings dialog retries; a cancel leaves location off.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        requestLocationUpdates()
                    }
                }
            }
        }
    }

    /**
     * Removes the callback; the completion listener does nothing further.
     */
    private fun stopLocationUpdates() {
        fusedLocationClient
            .removeLocationUpdates(locationCallBack)
            .addOnCompleteListener(this@ChooseLocationGmsActivity, {

            })
    }

    override fun hideErrorFragment() {
        findViewById<View>(R.id.no_connection_layout).visibility = View.GONE
    }

    /**
     * The request argument is not used; the overlay is shown with the retry layout visible.
     */
    override fun <T> showError(request: Single<T>) {
        findViewById<View>(R.id.no_connection_layout).visibility = View.VISIBLE

        errorViewsVisibility(true)
    }

    /*Network callbacks*/
    override fun onGetCityListSuccess(cities: ArrayList<RowsItem>?) {
        hideProgressDialog()

        // A null or empty response shows the empty-list message, hides the list and disables the
        // start button.
        if (cities.isNullOrEmpty()) {
            findViewById<TextView>(R.id.empty_textview).text = getString(R.string.empty_list)
            findViewById<FrameLayout>(R.id.empty_layout).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.recyclerview_layout).visibility = View.GONE
            findViewById<ButtonView>(R.id.start_button).isEnabled = false
            return
        }

        findViewById<ScrollView>(R.id.choose_location_main_layout).visibility = View.VISIBLE
        findViewById<ButtonView>(R.id.start_button).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.empty_layout).visibility = View.GONE
        findViewById<FrameLayout>(R.id.recyclerview_layout).visibility = View.VISIBLE

        // Preloaded so that a later search with no matches shows the no-matches text.
        findViewById<TextView>(R.id.empty_textview).text = getString(R.string.no_matches)

        // Resulting layout, e.g. for cities [A, B]: ["", "", header, A, B, "", ""], so A sits at
        // index 3.
        val cityList = ArrayList<UiCity>()
        cities?.forEach {
            val city = arrayOf<UiCity>(UiCity(
                id = it.id,
                name = it.name,
                phone = it.phone,
                domain = it.domain
            ))
            cityList.addAll(city.toList())
        }

        cityList.add(0, UiCity(
            name = resources.getString(R.string.choose_city)
        ))

        cityList.add(0, UiCity(
            name = ""
        ))

        cityList.add(0, UiCity(
            name = ""
        ))

        cityList.add(cityList.size, UiCity(
            name = ""
        ))

        cityList.add(cityList.size, UiCity(
            name = ""
        ))


        // Appended, not replaced, so a further successful load adds to the existing entries.
        allCities.addAll(cityList)

        chooseCityAdapter.updateCities(cityList)

        // Covers a location fix that arrived before the list: once the rows are laid out, the list
        // scrolls to that city.
        val vto: ViewTreeObserver = findViewById<RecyclerView>(R.id.city_recyclerview).viewTreeObserver;
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                findViewById<RecyclerView>(R.id.city_recyclerview).viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (userCity.isNotEmpty()) {
                    findViewById<RecyclerView>(R.id.city_recyclerview).smoothScrollToPosition(findPositionByNameCity(userCity))
                }
            }

        });
    }

    override fun onGetCityListError(errorMessage: String, errorCode: Int) {
        hideProgressDialog()

        // The text changes only if cities were already loaded; otherwise only the progress dialog
        // is hidden.
        if (allCities.isNotEmpty()) {
            findViewById<TextView>(R.id.empty_textview).text = getString(R.string.empty_list)
        }
    }

    /*End network callbacks*/

    /*Start host check callbacks*/
    override fun onHostCheckSuccess() {
        // Saves the city name, then its domain as the URL, clearing the main component only when
        // the domain is non-empty. The shared component, in-memory basket and cached basket are
        // then reset before MainActivity starts and this activity finishes.
        PaperCache.instance.saveName(selectedCityName)

        allCities
            .filter { city -> city.name.isNotEmpty() }
            .first { it.name.toLowerCase() == selectedCityName.toLowerCase() }
            .let { it.domain }
            .orEmpty()
            .let {
                if (it.isNotEmpty()) {
                    PaperCache.instance.saveUrl(it)

                    StroylandApp
                        .instance!!
                        .clearMainComponent()
                }
            }

        StroylandApp.resetSharedComponent()
        basketManager.clear()
        PaperCache.instance.saveBasket(arrayListOf())

        closeAllActivitiesAndOpenNewOne()
        finish()
    }

    override fun onHostExceptionError(errorCode: Int) {
        // Only the unresolved-host code shows the dialog; other codes are ignored.
        if (errorCode == CallbackWrapper.ERROR_UNABLE_RESOLVE_HOST) {
            buildAlertMessage("Произошла ошибка", "По техническим причинам данный город не доступен для выбора")
        }
    }
    /*End host check callbacks*/

    companion object {
        /**
         * Starts this screen from any context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ChooseLocationGmsActivity::class.java))
        }
    }
}
