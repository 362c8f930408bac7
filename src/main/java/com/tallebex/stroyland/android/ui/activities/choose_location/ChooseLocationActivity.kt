/*
 * Lets the user pick a city from a snapping vertical list, optionally scrolled to the city where
 * the device is found, and then switches the app to that city's server. initialization builds the
 * list and asks the presenter for cities, and onGetCityListSuccess pads them with blank rows and a
 * prompt row. onStart runs the permission flow, which leads through GoogleApiClient or the
 * permission result to requestLocationUpdates; locationCallBack geocodes a fix into userCity and
 * scrolls to it. changeRecyclerState turns the snapped row into selectedCityName and arms the
 * start button, whose click probes the city's domain and, on success, saves it and restarts
 * MainActivity. allCities, userCity and selectedCityName are shared between these paths.
 */
package com.tallebex.stroyland.android.ui.activities.choose_location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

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
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.tallebex.stroyland.android.api.retrofit.CallbackWrapper
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.city_list.RowsItem
import com.tallebex.stroyland.android.ui.activities.BaseActivity
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.ChooseCityAdapter
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.ui.UiCity
import com.tallebex.stroyland.android.utils.DebouncedOnClickListener
import com.tallebex.stroyland.android.utils.LinearLayoutManagerWithSmoothScroller
import com.tallebex.stroyland.android.utils.paper.PaperIO

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_choose_location.*

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.Locale

class ChooseLocationActivity : BaseActivity(), ChooseLocationContract.ViewInterface,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code for the location-settings resolution dialog; onActivityResult matches it to
     * retry location updates.
     */
    private val REQUEST_LOCATION = 100
    /**
     * Request code for the fine-location permission prompt, matched in onRequestPermissionsResult.
     */
    private val REQUEST_PERMISSIONS_REQUEST_CODE = 99

    private var currentLocation: String = ""
    /**
     * Locality found by the geocoder. Both the list-loaded path and the location callback read it,
     * so the scroll happens whichever of the two finishes last.
     */
    private var userCity: String = ""
    /**
     * Stays true until requestPermissions first goes down the rationale branch. Afterwards it
     * stops the recommendation dialog from reappearing on denial, and it makes that dialog's
     * negative button re-request the permission.
     */
    var isFirst = true
    /**
     * Set on the first denial, so the denial dialog opens at most once per activity instance.
     */
    var isPermissionShow = false

    private var locationTask: Disposable? = null

    /**
     * Full padded list as shown before any filtering, including blank rows and the prompt row. It
     * is both the source for text filtering and the lookup table for a selected city's domain.
     */
    private val allCities = arrayListOf<UiCity>()

    /**
     * Assigned only in changeRecyclerState, which also installs the start button's listener. The
     * readers run from that listener, so the field is set before they read it.
     */
    private lateinit var selectedCityName: String

    private lateinit var chooseCityAdapter: ChooseCityAdapter
    private val presenter = ChooseLocationPresenter(this)
    private lateinit var toolBarRightLeftBtnHolder: ToolBarRightLeftBtnHolder
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var locationRequest: LocationRequest
    private lateinit var googleApiClient: GoogleApiClient
    /**
     * Finds the row currently snapped to the middle; changeRecyclerState treats that row as the
     * selection.
     */
    val snapHelper = LinearSnapHelper()

    override fun layout(): Int {
        return R.layout.activity_choose_location
    }

    /**
     * The adapter is created in initRecyclerView before getCityList runs, so the presenter's
     * callback always finds chooseCityAdapter initialized.
     */
    override fun initialization(savedInstanceState: Bundle?) {
        setTransparentStatusBar(false, true)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        toolBarRightLeftBtnHolder = ToolBarRightLeftBtnHolder(toolbar)
        toolBarRightLeftBtnHolder.setTitle("Выберите свой регион")
        toolBarRightLeftBtnHolder.setLeftButtonDisable()
        init()
        initRecyclerView()
        getCityList()

    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the permission state is checked again after the user returns
        // from settings or the permission prompt.
        initPermissions()
    }

    override fun onStop() {
        super.onStop()
        // The client is built only once permission is granted, so the isInitialized guard keeps a
        // never-built client from throwing here.
        if (::googleApiClient.isInitialized) googleApiClient.disconnect()
    }

    override fun onConnected(bundle: Bundle?) {
        // Connection of the client built in buildGoogleApiClient is the trigger that starts the
        // location-settings check and updates.
        requestLocationUpdates()
    }

    override fun onConnectionSuspended(i: Int) {

    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }


    override fun onPause() {
        super.onPause()
        locationTask?.let {
            if (!it.isDisposed)
                it.dispose()
        }
        // Location updates are stopped whenever the screen pauses; they restart only through
        // onStart's permission path or the other callers of requestLocationUpdates.
        stopLocationUpdates()
    }

    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallBack)
            .addOnCompleteListener(this) {

            }
    }

    private fun getCityList() {
        showProgressDialog()
        presenter.getCityList()
    }

    /**
     * Rows end up as two blanks, the prompt, the cities, then two blanks. For example, cities A
     * and B give seven rows: "", "", prompt, A, B, "", "". Because of the leading rows, the first
     * real city always sits at index 3, and the -2 scroll offsets elsewhere rely on this layout.
     */
    override fun onGetCityListSuccess(cities: ArrayList<RowsItem>?) {
        hideProgressDialog()
        if (cities != null && cities.size > 0) {
            choose_location_main_layout.visibility = View.VISIBLE
            start_button.visibility = View.VISIBLE
            empty_layout.visibility = View.GONE
            recyclerview_layout.visibility = View.VISIBLE
            empty_textview.text = getString(R.string.no_matches)

            val tempList = arrayListOf<UiCity>()

            cities.forEach { item ->
                tempList.add(
                    UiCity(
                        item.id,
                        item.name,
                        item.phone,
                        item.domain
                    )
                )
            }

            tempList.add(0, UiCity(name = resources.getString(R.string.choose_city)))
            tempList.add(0, UiCity(name = ""))
            tempList.add(0, UiCity(name = ""))

            tempList.add(tempList.size, UiCity(name = ""))
            tempList.add(tempList.size, UiCity(name = ""))

            allCities.addAll(tempList)

            chooseCityAdapter.addCities(tempList)

            // The listener removes itself, so it fires once, after the new rows are laid out. The
            // scroll to a city found before the list arrived therefore acts on real rows.
            city_recyclerview.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    city_recyclerview.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (userCity.isNotEmpty())
                        city_recyclerview.smoothScrollToPosition(findPositionByNameCity(userCity))
                }
            })
        } else {
            // A null or empty response shows the empty message and disables the start button, so
            // nothing can be selected.
            empty_textview.text = getString(R.string.empty_list)
            empty_layout.visibility = View.VISIBLE
            recyclerview_layout.visibility = View.GONE

            start_button.isEnabled = false
        }
    }

    private fun findPositionByNameCity(city: String): Int {
        if (allCities.size > 0) {
            val index = allCities.indexOfFirst {
                // Blank padding rows have the name "", which never contains a non-empty city, so
                // they are never matched. The callers only pass a non-empty userCity.
                it.name?.toLowerCase()?.contains(city.toLowerCase())!!
            }
            // Subtracts 2 to account for the two blank leading rows. A city found at index 5 gives
            // scroll position 3. No match maps to 0.
            return if (index == -1) 0 else index - 2

        }
        return 0
    }

    override fun onGetCityListError(errorMessage: String, errorCode: Int) {
        hideProgressDialog()
        // The message is changed only when cities were already loaded; a failure on the first load
        // leaves the views unchanged.
        if (allCities.size > 0) {
            empty_textview.text = getString(R.string.empty_list)
        }
    }

    override fun onHostExceptionError(errorCode: Int) {
        // Only ERROR_UNABLE_RESOLVE_HOST produces a dialog; any other code is ignored.
        when (errorCode) {
            CallbackWrapper.ERROR_UNABLE_RESOLVE_HOST -> {
                buildAlertMessage(
                    "Произошла ошибка",
                    "По техническим причинам данный город не доступен для выбора"
                )
            }
        }
    }

    override fun onHostCheckSuccess() {
        // selectedCityName came from a displayed city row, so the case-insensitive lookup below
        // expects a match; first throws NoSuchElementException if none exists. A new base URL is
        // saved, and the main component cleared, only when that city has a domain.
        PaperIO.saveSelectedLocation(selectedCityName)

        allCities.filter { item -> item.name?.isNotEmpty()!! }.first { item ->
            item.name?.toLowerCase() == selectedCityName.toLowerCase()
        }.let {
            if (!it.domain.isNullOrEmpty()) {
                PaperIO.saveNewBaseURL(it.domain!!)
                StroylandApp.instance!!.clearMainComponent()
            }
        }

        // The old city's shared component and basket are discarded, both in memory and in storage,
        // before MainActivity starts fresh for the new city.
        StroylandApp.resetSharedComponent()
        basketManager.clear()
        PaperIO.saveBasketOrdersList(arrayListOf())

        closeAllActivitiesAndOpenNewOne()
        finish()
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so the OK button, which then runs
     * onOkClick, is the only way out.
     */
    fun buildAlertMessage(title: String, text: String, onOkClick: () -> Unit = {}) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)

        builder.setMessage(text)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.ok)) { di, i ->
                di.cancel()
                onOkClick()
            }

        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun initPermissions() {
        if (currentLocation.isEmpty()) {
            // With permission already held, building the client leads through onConnected to
            // location updates; otherwise the rationale or system prompt path runs first.
            if (!checkPermissions()) {
                requestPermissions()
            } else {
                buildGoogleApiClient()
            }
        }
    }

    private fun checkPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * setupUI runs before the reply button gets its listener. setupUI puts a keyboard-hiding click
     * listener on every non-EditText view, so the later setOnClickListener calls here and in
     * enableClickOnNextButton replace it on those buttons.
     */
    private fun init() {
        setupUI(main_layout)
        address_edit_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Matching is a case-insensitive prefix test on the full padded list. Blank rows never
            // match non-empty text, and matches are padded again with two blanks per side but no
            // prompt row. For example, typing "sa" over Samara, Saratov and Tula leaves six rows:
            // "", "", Samara, Saratov, "", "".
            override fun afterTextChanged(s: Editable?) {
                if (s!!.isNotEmpty()) {

                    val tempList = arrayListOf<UiCity>()

                    allCities.filter { item ->
                        item.name?.toUpperCase()!!.startsWith(s.toString().toUpperCase())
                    }.forEach {
                        tempList.add(it)
                    }

                    if (tempList.size > 0) {
                        empty_layout.visibility = View.GONE
                        recyclerview_layout.visibility = View.VISIBLE
                        start_button.isEnabled = true

                        tempList.add(0, UiCity(name = ""))
                        tempList.add(0, UiCity(name = ""))
                        tempList.add(tempList.size, UiCity(name = ""))
                        tempList.add(tempList.size, UiCity(name = ""))

                        chooseCityAdapter.updateCities(tempList)

                        // Replacing the rows changes which row is snapped without any scroll
                        // event. This one-shot layout listener therefore re-runs
                        // changeRecyclerState to update the highlight and the button.
                        city_recyclerview.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                            override fun onGlobalLayout() {
                                city_recyclerview.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                changeRecyclerState(city_recyclerview)
                            }
                        })
                    } else {
                        empty_layout.visibility = View.VISIBLE
                        recyclerview_layout.visibility = View.GONE

                        start_button.isEnabled = false
                    }
                } else {
                    empty_layout.visibility = View.GONE
                    recyclerview_layout.visibility = View.VISIBLE

                    // Clearing the text restores the complete padded list, including the prompt
                    // row.
                    chooseCityAdapter.updateCities(allCities)
                }

                // Every edit returns the list to the top, so the first padded entry is snapped
                // next.
                city_recyclerview.smoothScrollToPosition(0)
            }

        })

        error_reply_button.setOnClickListener(object : DebouncedOnClickListener() {
            override fun performClick(v: View) {
                // Retries the load directly through the presenter, without the progress dialog,
                // and swaps the reply layout for the progress bar while waiting.
                presenter.getCityList()
                errorViewsVisibility(false)
            }
        })
    }

    /**
     * Walks the view tree recursively. Adapter rows created later are not part of the tree at this
     * point, so they get no listener.
     */
    private fun setupUI(view: View) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    v?.let { hideKeyboard(it) }
                    // Returning false leaves the touch unconsumed, so the view still handles it
                    // normally after the keyboard is hidden.
                    return false
                }
            })

            view.setOnClickListener { view ->
                hideKeyboard(
                    view
                )
            }
        }

        // If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    private fun hideKeyboard(view: View) {
        // The passed view is not used; the method acts on the focused view and does nothing when
        // no view has focus.
        currentFocus?.let {
            it.clearFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    private fun initRecyclerView() {
        layoutManager = LinearLayoutManagerWithSmoothScroller(city_recyclerview.context)
        city_recyclerview.layoutManager = layoutManager

        // Tapping a non-blank row scrolls to its position minus 2; for example, a tap on row 5
        // scrolls to 3. Taps on blank rows are ignored.
        chooseCityAdapter = ChooseCityAdapter(arrayListOf()) { position, item ->
            if (item.name?.isNotEmpty()!!)
                city_recyclerview.smoothScrollToPosition(position - 2)
        }
        snapHelper.attachToRecyclerView(city_recyclerview)
        city_recyclerview.adapter = chooseCityAdapter
        city_recyclerview.isNestedScrollingEnabled = true

        // Each scroll step recomputes the highlighted row and the start button state.
        city_recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerView?.let {
                    changeRecyclerState(it)
                }
            }
        })

        city_recyclerview.smoothScrollToPosition(0)
    }

    /**
     * First every visible row is reset to normal size and colour, then the snapped row is enlarged
     * and coloured. The prompt row or a blank row disables the start button and removes its
     * listener. A real city is recorded as selectedCityName, with the button enabled, only while
     * the list is visible.
     */
    fun changeRecyclerState(recyclerView: RecyclerView?) {
        val snapView = snapHelper.findSnapView(recyclerView!!.layoutManager!!)
        val cityName = snapView!!.findViewById<View>(R.id.city_name_textview) as TextView

        for (i in 0 until recyclerView!!.childCount) {
            val view = recyclerView!!.getChildAt(i)
            val textView = view.findViewById<TextView>(R.id.city_name_textview)
            setNormalScale(textView)
        }

        cityName?.let {
            setMoreScale(cityName!!)
            if (resources.getString(R.string.choose_city) == cityName.text || it.text.isNullOrEmpty()) {
                start_button.isEnabled = false
                disableClickOnNextButton()
            } else {
                if (city_recyclerview.visibility == View.VISIBLE) {
                    selectedCityName = cityName.text.toString()
                    start_button.isEnabled = true
                    enableClickOnNextButton()
                }
            }
        }
    }

    /**
     * A click finds the selected city among the non-blank rows by case-insensitive name and probes
     * its domain. A city with an empty domain makes the click do nothing.
     */
    private fun enableClickOnNextButton() {
        start_button.setOnClickListener(object : DebouncedOnClickListener() {
            override fun performClick(v: View) {

                allCities.filter { item ->
                    item.name?.isNotEmpty()!!
                }.first { item -> item.name?.toLowerCase() == selectedCityName.toLowerCase() }.let {
                    if (!it.domain.isNullOrEmpty()) {
                        pingCheckbyInetAddressisReachable(it.domain!!)
                    }
                }
            }
        })
    }

    /**
     * Success means only that a connection opened within the 5-second connect timeout; no response
     * is read, so any HTTP status counts. URL() throws on a string without a protocol, which is
     * also reported as failure. The probe runs on the io scheduler, and the result is handled on
     * the main thread.
     */
    private fun pingCheckbyInetAddressisReachable(domainName: String) {
        Observable.fromCallable {
            var success = true
            var urlConnection: URLConnection? = null
            try {
                val url = URL(domainName)
                urlConnection = url.openConnection()
                urlConnection.connectTimeout = 5000
                urlConnection.connect()
            } catch (e: Exception) {
                success = false
            } finally {
                (urlConnection as? HttpURLConnection)?.disconnect()
            }
            success
        }

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both a failed connect and a stream error go to onHostExceptionError with
                // ERROR_UNABLE_RESOLVE_HOST, the only code it handles.
                if (it) {
                    onHostCheckSuccess()
                } else {
                    onHostExceptionError(CallbackWrapper.ERROR_UNABLE_RESOLVE_HOST)
                }
            }, {
                onHostExceptionError(CallbackWrapper.ERROR_UNABLE_RESOLVE_HOST)
            })
    }

    private fun disableClickOnNextButton() {
        // Besides isEnabled being false, removing the listener makes sure no stale selection can
        // be submitted.
        start_button.setOnClickListener(null)
    }

    private fun setNormalScale(view: TextView) {
        view?.let {
            it.scaleX = 1.0f
            it.scaleY = 1.0f
            it.setTextColor(resources.getColor(R.color.overlay_dark_40))
        }
    }

    /**
     * A 1.2 scale and the accent colour mark the snapped row against the 1.0 scale that
     * setNormalScale applies to the others.
     */
    private fun setMoreScale(view: TextView) {
        view?.let {
            it.scaleX = 1.2f
            it.scaleY = 1.2f
            it.setTextColor(resources.getColor(R.color.colorAccent))
        }
    }

    private fun closeAllActivitiesAndOpenNewOne() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK makes MainActivity the root of a fresh task, dropping every
        // activity behind it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_LOCATION -> {
                when (resultCode) {
                    // Only an accepted settings resolution retries the updates; if the user
                    // declines, no location is requested again until a later onStart.
                    Activity.RESULT_OK -> {
                        requestLocationUpdates()
                    }
                }
            }
        }
    }

    private fun requestPermissions() {
        val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        // When Android suggests a rationale, no system prompt is shown directly. Instead, the
        // recommendation dialog opens, but only the first time and only if GPS is off.
        if (shouldProvideRationale) {
            if (isFirst) {
                val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    buildAlertMessageRecommendation()
                }
            }
            isFirst = false
        } else {
            startLocationPermissionRequest()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_PERMISSIONS_REQUEST_CODE -> {
                // An empty grantResults array, as happens when the request is interrupted, is
                // treated like a denial; 0 is PackageManager.PERMISSION_GRANTED.
                if (grantResults.isEmpty() || grantResults[0] != 0) {
                    if (!isPermissionShow) {
                        isPermissionShow = true
                        if (isFirst) {
                            buildAlertMessageRecommendation()
                        }
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // After a grant, updates start directly, without building the
                        // GoogleApiClient.
                        requestLocationUpdates()
                    }
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Uses the latest fix, reverse-geocodes it with a Russian locale and keeps only the first
     * address. Once any address comes back, updates stop, even if it has no locality. Any
     * exception, such as a null result or a geocoder failure, is swallowed, so updates keep
     * arriving until one succeeds.
     */
    val locationCallBack: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            super.onLocationResult(locationResult)
            try {
                val location = locationResult!!.lastLocation
                val latLng = LatLng(location.latitude, location.longitude)
                val geocoder: Geocoder = Geocoder(context, Locale.forLanguageTag("ru"))
                val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)

                if (addresses != null) {
                    if (addresses.size > 0) {
                        val locality = addresses[0]?.locality
                        if (locality != null) {
                            userCity = locality.toString()
                            if (userCity.isNotEmpty()) {
                                city_recyclerview.smoothScrollToPosition(findPositionByNameCity(userCity))
                            }
                        }
                        stopLocationUpdates()
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Checks whether the device settings satisfy a high-accuracy request every 30 seconds. If they
     * do, the callback is registered on the calling thread's looper; the callers shown run on the
     * main thread. Only a RESOLUTION_REQUIRED failure is handled, and only while GPS is off: it
     * opens the system dialog, whose answer returns to onActivityResult under REQUEST_LOCATION.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates() {

        locationRequest = LocationRequest()
        locationRequest.setInterval(30 * 1000.toLong())
        locationRequest.setFastestInterval(30 * 1000.toLong())
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)

        val locbuilder = builder.build()

        LocationServices.getSettingsClient(this)
            .checkLocationSettings(locbuilder)
            .addOnSuccessListener(
                this,
                OnSuccessListener<LocationSettingsResponse> {
                    fusedLocationClient.requestLocationUpdates(
                        locationRequest,
                        locationCallBack,
                        Looper.myLooper()
                    )
                })
            .addOnFailureListener(
                this,
                OnFailureListener { e ->
                    when ((e as ApiException).statusCode) {
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                            val manager =
                                getSystemService(Context.LOCATION_SERVICE) as LocationManager
                            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                val rae = e as ResolvableApiException
                                rae.startResolutionForResult(
                                    this@ChooseLocationActivity,
                                    REQUEST_LOCATION
                                )
                            }
                        } catch (sie: IntentSender.SendIntentException) {
                        }
                    }
                })
    }

    /**
     * connect() is asynchronous; onConnected or onConnectionFailed reports the outcome later.
     */
    fun buildGoogleApiClient() {
        googleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API).build()
        googleApiClient.connect()
    }

    /**
     * The answer arrives in onRequestPermissionsResult under REQUEST_PERMISSIONS_REQUEST_CODE.
     */
    private fun startLocationPermissionRequest() {
        ActivityCompat.requestPermissions(
            this@ChooseLocationActivity,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION
            ), REQUEST_PERMISSIONS_REQUEST_CODE
        )
    }

    /**
     * The dialog asks the user to turn on geolocation. "Да" always requests the permission. "Нет,
     * спасибо" requests it only once isFirst is false, that is, after the rationale path has
     * already run.
     */
    private fun buildAlertMessageRecommendation() {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)

        builder.setMessage("Чтобы улучшить работу приложения, включите на устройстве геолокацию")
            .setCancelable(false)
            .setPositiveButton("Да") { di, i ->
                startLocationPermissionRequest()
                di.dismiss()
            }
            .setNegativeButton("Нет, спасибо") { dialogInterface, i ->
                if (!isFirst) {
                    startLocationPermissionRequest()
                }
            }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Shows the no-connection layout in its retry state; the reply button then switches it to the
     * progress state until hideErrorFragment hides it.
     */
    override fun <T> showError(request: Single<T>?) {
        findViewById<View>(R.id.no_connection_layout).visibility = View.VISIBLE
        errorViewsVisibility(true)
    }

    private fun errorViewsVisibility(isError: Boolean) {
        if (isError) {
            error_fragment_reply_layout.visibility = View.VISIBLE
            error_fragment_progressbar.visibility = View.GONE
        } else {
            error_fragment_reply_layout.visibility = View.GONE
            error_fragment_progressbar.visibility = View.VISIBLE
        }
    }

    override fun hideErrorFragment() {
        findViewById<View>(R.id.no_connection_layout).visibility = View.GONE
    }

    override fun presenterDetach() {
        presenter.detachView()
    }

    companion object {
        /**
         * Opens the screen on top of the caller's task, unlike closeAllActivitiesAndOpenNewOne,
         * which clears the task.
         */
        fun start(c: Context) {
            c.startActivity(Intent(c, ChooseLocationActivity::class.java))
        }
    }
}
