/*
 * Lets the user pick a city from a server-supplied list shown in a snapping RecyclerView, and can
 * pre-scroll that list to the city found from the device location through HMS location services
 * and Android's Geocoder. initialization asks the presenter for the list, and onStart checks the
 * fine-location permission and then connects a HuaweiApiClient whose onConnected starts location
 * updates after a settings check. The first geocoded result stops the updates, and a found
 * locality scrolls the list to the matching city. Each scroll recomputes the centered row, which
 * decides whether the start button works. Tapping the button checks that the city's domain can be
 * reached, then stores the city, resets app components and the basket, and restarts MainActivity
 * in a fresh task.
 */
package com.tallebex.stroyland.android.ui.activities.choose_location

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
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

import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiClient
import com.huawei.hms.common.ApiException
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.maps.model.LatLng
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

import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationSettingsRequest
import com.huawei.hms.location.LocationSettingsResponse

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.net.URL
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.Callable

/**
 * Serves as the presenter's view and as the HMS client's connection callbacks. Of those callbacks
 * only onConnected does any work.
 */
class ChooseLocationHmsActivity : BaseActivity(), ChooseLocationContract.ViewInterface,
    HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {

    private lateinit var chooseCityAdapter: ChooseCityAdapter
    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * initPermissions goes ahead only while this is empty.
     */
    private var currentLocation = ""
    /**
     * onRequestPermissionsResult matches this code and passes every other code to the superclass.
     */
    private val REQUEST_PERMISSIONS_REQUEST_CODE = 99
    /**
     * Locality from the geocoder. The layout listener in onGetCityListSuccess also reads it, so a
     * location found before the list arrives still scrolls the list once the list is laid out.
     */
    private var userCity = ""
    /**
     * Padded list in the form blank, blank, choose-city prompt, cities, blank, blank. Search
     * filtering, name lookups and findPositionByNameCity all work on this list, not on the
     * adapter's current contents.
     */
    private val allCities = ArrayList<UiCity>()
    private val presenter = ChooseLocationPresenter(this)

    /**
     * A grant starts location updates directly, without building the HMS client. A denial or an
     * empty result shows the recommendation dialog at most once per activity instance, and only
     * while isFirst is still true.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    requestLocationUpdates()
            } else if (!isPermissionShow) {
                isPermissionShow = true
                if (isFirst) buildAlertMessageRecommendation()
            }
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    /**
     * Set on the first denial so the recommendation dialog never returns from a permission result.
     */
    var isPermissionShow: Boolean = false
    /**
     * Finds the row at the snapped position, which this screen treats as the selected city.
     */
    val snapHelper: LinearSnapHelper = LinearSnapHelper()

    /**
     * requestPermissions clears it after its first rationale pass. After that, the dialog's "no
     * thanks" button also asks for the permission again.
     */
    var isFirst = true
    /**
     * Cannot be cancelled, so the user must press one button. The negative button (labelled yes)
     * always asks for the permission. The positive button (labelled no thanks) asks only when
     * isFirst is false.
     */
    private fun buildAlertMessageRecommendation() {
        CustomDialog.Builder(this).apply {
            setCancelable(false)
            setIconResId(R.drawable.ic_geolocation)
            setMessageResId(R.string.please_enable_geolocation)
            setNegativeButton(R.string.yes) { dialog ->
                startLocationPermissionRequest()
                dialog.dismiss()
            }
            setPositiveButton(R.string.no_thanks) { dialog ->
                if (!isFirst) startLocationPermissionRequest()
                dialog.dismiss()
            }
            show()
        }
    }

    private lateinit var huaweiApiClient: HuaweiApiClient

    /**
     * Handles the location-settings resolution screen started in requestLocationUpdates. On
     * RESULT_OK the whole settings check runs again, and its success starts the updates.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_LOCATION && resultCode == Activity.RESULT_OK) {
            requestLocationUpdates()
        }
    }

    /**
     * onStart can call this many times, so any earlier client is disconnected before it is
     * replaced. connect() leads to onConnected, which starts the updates.
     */
    private fun buildHuaweiApiClient() {
        if (::huaweiApiClient.isInitialized) huaweiApiClient.disconnect()
        huaweiApiClient = HuaweiApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build() //* Defines the callback for success or failure in connection to Huawei Mobile Services (HMS) Core.
        huaweiApiClient.connect(this)
    }

    override fun onConnected() {
        requestLocationUpdates()
    }

    override fun onConnectionSuspended(p0: Int) {

    }

    override fun onConnectionFailed(p0: ConnectionResult?) {

    }

    override fun presenterDetach() {
        presenter.detachView()
    }

    override fun layout(): Int {
        return R.layout.activity_choose_location
    }

    /**
     * fusedLocationClient is assigned first because requestLocationUpdates, onResume, onPause and
     * stopLocationUpdates all use it. The progress dialog shown by getCityList is hidden in both
     * the success and the error callback.
     */
    override fun initialization(savedInstanceState: Bundle?) {
        setTransparentStatusBar(false, true)
        fusedLocationClient = com.huawei.hms.location.LocationServices.getFusedLocationProviderClient(this)
        init()
        initRecyclerView()
        getCityList()
    }

    private fun init() {
        // Starts from the root layout so that taps on any view except an input field close the
        // keyboard.
        setupUI(findViewById<RelativeLayout>(R.id.main_layout))

        findViewById<EditText>(R.id.search_edittext).addTextChangedListener(CityTextWatcher(this))

        // Retry reloads the list and swaps the retry button for the progress bar until the
        // presenter answers.
        findViewById<Button>(R.id.error_fragment_reply_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                presenter.getCityList()
                errorViewsVisibility(false)
            }
        })
    }

    /**
     * Walks the whole view tree recursively. EditTexts get no listeners, so tapping them still
     * focuses them. onTouch returns false so the touch event carries on to the view's normal
     * handling.
     */
    private fun setupUI(view: View) {
        if (view !is EditText) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    v?.let { hideKeyboard(it) }
                    return false
                }
            })
            view.setOnClickListener { hideKeyboard(it) }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            val innerView = view.getChildAt(i)
            setupUI(innerView)
        }
    }

    /**
     * Acts on the currently focused view, not on the view passed in, and does nothing when no view
     * has focus.
     */
    private fun hideKeyboard(view: View) {
        currentFocus?.let { mView ->
            mView.clearFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(mView.windowToken, 0)
        }
    }

    private fun initRecyclerView() {
        layoutManager = LinearLayoutManagerWithSmoothScroller(findViewById<RecyclerView>(R.id.city_recyclerview).context)
        findViewById<RecyclerView>(R.id.city_recyclerview).layoutManager = layoutManager
        // Taps on blank padding rows are ignored. Tapping the row at index 5 asks for a scroll to
        // index 3, the same two-row offset findPositionByNameCity uses.
        chooseCityAdapter = ChooseCityAdapter(arrayListOf(), { position, item ->
            if (item.name.isNotEmpty()) findViewById<RecyclerView>(R.id.city_recyclerview).smoothScrollToPosition(position - 2)
        })
        // Snapping makes every scroll settle with one row at the snap position, and
        // changeRecyclerState reads that row.
        snapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.city_recyclerview))
        findViewById<RecyclerView>(R.id.city_recyclerview).adapter = chooseCityAdapter
        findViewById<RecyclerView>(R.id.city_recyclerview).isNestedScrollingEnabled = true
        // Every scroll step re-evaluates the selection, so the highlight and the button state
        // follow the list continuously.
        findViewById<RecyclerView>(R.id.city_recyclerview).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                changeRecyclerState(recyclerView)
            }
        })
        findViewById<RecyclerView>(R.id.city_recyclerview).smoothScrollToPosition(
            0
        )
    }

    /**
     * Resets every visible row to normal size and grey, then enlarges and colours the snapped row.
     * If the snapped row is the prompt or a blank, the button is disabled and its click listener
     * is removed. Otherwise the name is recorded and the button is enabled, but only while the
     * list is visible.
     */
    fun changeRecyclerState(recyclerView: RecyclerView?) {
        val view: View = snapHelper.findSnapView(recyclerView!!.layoutManager)!!
        val text = (view.findViewById<View>(R.id.city_name_textview) as TextView)
        for (i in 0 until recyclerView.childCount) {
            val child: View = recyclerView.getChildAt(i)
            val textView = child.findViewById<TextView>(R.id.city_name_textview)
            setNormalScale(textView)
        }
        if ((resources.getString(R.string.choose_city) == text.text) || text.text.isNullOrEmpty()) {
            findViewById<ButtonView>(R.id.start_button).isEnabled = false
            disableClickOnNextButton()
        } else {
            if (findViewById<RecyclerView>(R.id.city_recyclerview).visibility == View.VISIBLE) {
                selectedCityName = text.text.toString()
                findViewById<ButtonView>(R.id.start_button).isEnabled = true
                enableClickOnNextButton()
            }
        }
        setMoreScale(text)
    }

    /**
     * Set only in changeRecyclerState. Its readers run only from the button listener that is
     * attached after it has been assigned.
     */
    private lateinit var selectedCityName: String

    private fun setNormalScale(view: TextView) {
        view.scaleX = 1f
        view.scaleY = 1f
        view.setTextColor(resources.getColor(R.color.colorGreyHintEditText))
    }

    /**
     * Grows the centered row by 20% along both axes.
     */
    private fun setMoreScale(view: TextView) {
        view.scaleX = 1.2f
        view.scaleY = 1.2f
        view.setTextColor(resources.getColor(R.color.cityBlue))
    }

    /**
     * Looks up the city by case-insensitive name among non-blank entries and checks its domain. A
     * city with no domain does nothing on tap.
     */
    private fun enableClickOnNextButton() {
        findViewById<ButtonView>(R.id.start_button)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    val unsavedCity =
                        allCities.filter { it.name.isNotEmpty() }.first {
                            it.name.toLowerCase() == selectedCityName.toLowerCase()
                        }
                    if (!unsavedCity.domain.isNullOrEmpty()) pingCheckbyInetAddressisReachable(unsavedCity.domain.toString())
                }
            })
    }

    private fun disableClickOnNextButton() {
        findViewById<ButtonView>(R.id.start_button)
            .setOnClickListener(null)
    }

    /**
     * Opens a URLConnection to the domain with a 5-second connect timeout and reports true if
     * connect() returns. URL() needs a full URL with a scheme. Any exception, including a
     * malformed URL or a timeout, gives false.
     */
    private class HostReachabilityCheck constructor(private val host: String) :
        Callable<Boolean> {

        override fun call(): Boolean {
            return try {
                val con = URL(host).openConnection()
                con.connectTimeout = 5000
                con.connect()
                (con as? java.net.HttpURLConnection)?.disconnect()
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Disposed in onDestroy so a late result is not delivered to a destroyed activity.
     */
    private var hostCheckTask: Disposable? = null

    override fun onDestroy() {
        hostCheckTask?.dispose()
        super.onDestroy()
    }

    /**
     * A false result and an error both go to onHostExceptionError with the same code,
     * ERROR_UNABLE_RESOLVE_HOST.
     */
    private fun pingCheckbyInetAddressisReachable(host: String) {
        // The check runs on the io scheduler and its result is handled on the main thread, where
        // the dialog and the activity switch happen.
        val observable = Observable.fromCallable(HostReachabilityCheck(host))
        hostCheckTask = observable
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                io.reactivex.functions.Consumer<Boolean> {
                    if (it) onHostCheckSuccess() else onHostExceptionError(CallbackWrapper.ERROR_UNABLE_RESOLVE_HOST)
                },
                io.reactivex.functions.Consumer<Throwable> { onHostExceptionError(CallbackWrapper.ERROR_UNABLE_RESOLVE_HOST) }
            )
    }

    /**
     * Order matters here. The name and URL are saved first. The main component is cleared only
     * when the URL changes, and the shared component, the in-memory basket and the cached basket
     * are reset before MainActivity starts, so the new screen is built for the new city.
     */
    override fun onHostCheckSuccess() {
        PaperCache.instance.saveName(selectedCityName)
        val city = allCities.filter { it.name.isNotEmpty() }.first {
            it.name.toLowerCase() == selectedCityName.toLowerCase()
        }
        if (!city.domain.isNullOrEmpty()) {
            PaperCache.instance.saveUrl(city.domain)
            StroylandApp.instance.clearMainComponent()
        }
        StroylandApp.resetSharedComponent()
        basketManager.clear()
        PaperCache.instance.saveBasket(ArrayList())
        closeAllActivitiesAndOpenNewOne()
        finish()
    }

    /**
     * ERROR_UNABLE_RESOLVE_HOST is the only handled code and shows a fixed "city unavailable"
     * message. Other codes show nothing.
     */
    override fun onHostExceptionError(errorCode: Int) {
        when (errorCode) {
            CallbackWrapper.ERROR_UNABLE_RESOLVE_HOST -> buildAlertMessage(
                "Произошла ошибка",
                "По техническим причинам данный город не доступен для выбора"
            )
        }
    }

    /**
     * Each RowsItem becomes one UiCity, since flatMap over single-item lists acts as a map. The
     * prompt goes in front, then two blanks on each side. For 3 cities the list is blank, blank,
     * prompt, A, B, C, blank, blank, with the first city at index 3.
     */
    override fun onGetCityListSuccess(cities: ArrayList<RowsItem>?) {
        hideProgressDialog()
        if (cities != null && cities.size > 0) {
            findViewById<ScrollView>(R.id.choose_location_main_layout).visibility = View.VISIBLE
            findViewById<ButtonView>(R.id.start_button).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.empty_layout).visibility = View.GONE
            findViewById<FrameLayout>(R.id.recyclerview_layout).visibility = View.VISIBLE
            // Preset to no_matches so that a later search with no results shows that text.
            findViewById<TextView>(R.id.empty_textview).text =
                getString(R.string.no_matches)
            val santerItem = cities.flatMap {
                listOf(
                    UiCity(
                        id = it.id,
                        name = it.name,
                        phone = it.phone,
                        domain = it.domain
                    )
                )
            }.toCollection(ArrayList())
            santerItem.add(
                0, UiCity(
                    name = resources.getString(
                        R.string.choose_city
                    )
                )
            )
            // The blank padding lets the prompt and the last city reach the snapped position like
            // any other row.
            santerItem.add(0, UiCity(name = ""))
            santerItem.add(0, UiCity(name = ""))
            santerItem.add(santerItem.size, UiCity(name = ""))
            santerItem.add(santerItem.size, UiCity(name = ""))
            allCities.addAll(santerItem)
            chooseCityAdapter.updateCities(santerItem)
            findViewById<RecyclerView>(R.id.city_recyclerview).let {
                // Waits for the first layout after the adapter update, because scrolling before
                // that would have no rows to work with. The listener removes itself so it runs
                // only once.
                it.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            findViewById<RecyclerView>(R.id.city_recyclerview).
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                            if (userCity.isNotEmpty()) {
                                findViewById<RecyclerView>(R.id.city_recyclerview).smoothScrollToPosition(findPositionByNameCity(userCity))}
                        }
                    })
            }
        } else {
            // An empty or null list shows the empty message and disables the start button.
            findViewById<TextView>(R.id.empty_textview).text =
                getString(R.string.empty_list)
            findViewById<FrameLayout>(R.id.empty_layout).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.recyclerview_layout).visibility = View.GONE
            findViewById<ButtonView>(R.id.start_button).isEnabled = false
        }
    }

    /**
     * The progress dialog is hidden in every case. The message text changes only if a list had
     * already been loaded.
     */
    override fun onGetCityListError(errorMessage: String, errorCode: Int) {
        hideProgressDialog()
        if (allCities.isNotEmpty())
            findViewById<TextView>(R.id.empty_textview).text =
                getString(R.string.empty_list)
    }

    /**
     * The request argument is not used. The screen shows the no-connection layout with its retry
     * button.
     */
    override fun <T> showError(request: Single<T>) {
        findViewById<View>(R.id.no_connection_layout).visibility = View.VISIBLE
        errorViewsVisibility(true)
    }

    override fun hideErrorFragment() {
        findViewById<View>(R.id.no_connection_layout).visibility = View.GONE
    }

    /**
     * true shows the retry button and false shows the progress bar. Exactly one of the two is
     * visible.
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
     * Runs on every start, so returning from the settings or permission screens re-checks the
     * permission.
     */
    override fun onStart() {
        super.onStart()
        initPermissions()
    }

    private fun initPermissions() {
        // Without the permission it asks through requestPermissions. With the permission it builds
        // the HMS client, and the client's connection starts the updates. Once currentLocation is
        // non-empty it does nothing.
        if (currentLocation.isEmpty()) if (!checkPermissions()) requestPermissions() else buildHuaweiApiClient() else return
    }

    /**
     * When a rationale is due, the dialog appears only on the first pass and only if the GPS
     * provider is off. On that pass nothing is requested if GPS is on, and isFirst is cleared
     * either way. With no rationale due, the system prompt is requested straight away.
     */
    private fun requestPermissions() {
        val shouldProvideRationale =
            ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
        if (shouldProvideRationale) {
            if (isFirst) {
                val mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (!(mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)))
                    buildAlertMessageRecommendation()
            }
            isFirst = false
        } else startLocationPermissionRequest()
    }

    private fun checkPermissions(): Boolean {
        val permissionState = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
        return permissionState == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The result comes back to onRequestPermissionsResult under REQUEST_PERMISSIONS_REQUEST_CODE.
     */
    private fun startLocationPermissionRequest() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
            REQUEST_PERMISSIONS_REQUEST_CODE
        )
    }

    /**
     * The flag is set only after requestLocationUpdates has assigned locationRequest, so the
     * lateinit is always initialised here. Updates resume only if a settings check succeeded and
     * no location has arrived yet.
     */
    override fun onResume() {
        super.onResume()
        if (locationUpdatesActive) fusedLocationClient.requestLocationUpdates(locationRequest, locationCallBack, Looper.myLooper())
    }

    /**
     * Updates are stopped on every pause. onResume restarts updates that were running, and onStart
     * restarts them through initPermissions.
     */
    override fun onPause() {
        super.onPause()
        if (locationTask != null && !locationTask!!.isDisposed) locationTask!!.dispose()
        stopLocationUpdates()
    }

    /**
     * [com.huawei.hms.location.FusedLocationProviderClient]
     * Provides interfaces during interaction with Huawei Mobile Services (HMS) Core.
     */
    private lateinit var fusedLocationClient: com.huawei.hms.location.FusedLocationProviderClient
    /**
     * Code for the settings resolution screen, matched in onActivityResult.
     */
    private val REQUEST_LOCATION = 100

    private lateinit var locationRequest: LocationRequest
    private var locationTask: Disposable? = null
    /**
     * Set when a settings check succeeds and updates start, and cleared when the callback gets at
     * least one address.
     */
    private var locationUpdatesActive = false
    /**
     * Called from the permission grant, onConnected and onActivityResult, and each call builds a
     * new request with a 30-second interval and fastest interval. A passing settings check
     * registers locationCallBack on the current looper. A failure launches the resolution screen
     * only when it needs resolution and the GPS provider is off. Every other failure is ignored.
     */
    fun requestLocationUpdates() {
        locationRequest = LocationRequest()
        locationRequest.setInterval(30000)
        locationRequest.setFastestInterval(30000)
        // HuaweiPriority
        locationRequest.setPriority(
            100
        )

        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)
        val locationSettingsRequest: LocationSettingsRequest = builder.build()
        val settingsClient = com.huawei.hms.location.LocationServices.getSettingsClient(this)
        //* Checks device settings against incoming location requirements.
        val locationSettingsResponseTask = settingsClient.checkLocationSettings(locationSettingsRequest)

        locationSettingsResponseTask.addOnSuccessListener(this, object : com.huawei.hmf.tasks.OnSuccessListener<LocationSettingsResponse?> {
            override fun onSuccess(locationSettingsResponse: LocationSettingsResponse?) {
                // Device meet the requirement
                fusedLocationClient.requestLocationUpdates(this@ChooseLocationHmsActivity.locationRequest, locationCallBack, Looper.myLooper())
                locationUpdatesActive = true
            }
        })
        //* Adds a listener that is called if the Task completes unsuccessfully.
        locationSettingsResponseTask.addOnFailureListener(this, object : com.huawei.hmf.tasks.OnFailureListener {
            override fun onFailure(e: Exception?) {
                //* Called after failure to get multiple device settings
                val apiException: ApiException = e as ApiException
                // 6: resolution required
                if (apiException.statusCode == 6) {
                    try {
                        // Even a failure that needs resolution takes no action when the GPS
                        // provider is already on.
                        val mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        if (!(mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
                            //* When device quality doesn't match request
                            val resolvableApi: ResolvableApiException = e as ResolvableApiException
                            resolvableApi.startResolutionForResult(this@ChooseLocationHmsActivity, REQUEST_LOCATION)
                        }
                    } catch (sendEx: IntentSender.SendIntentException) {
                        // Carry on
                    }
                }
            }
        })


    }

    /**
     * Reverse-geocodes the latest fix to one address using a Russian locale. A non-null locality
     * is stored in userCity and the list scrolls to it. Any exception, such as a null result or a
     * geocoder failure, is swallowed and the updates keep running.
     */
    private val locationCallBack: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            super.onLocationResult(locationResult)
            try {
                //* A callback function that notifies your app when the device location changes
                val location: Location = locationResult!!.getLastLocation()!!
                val latitude: Double = location.latitude
                val longitude: Double = location.longitude
                val latLng = LatLng(latitude, longitude)
                val fromLocation = Geocoder(context, Locale.forLanguageTag("ru"))
                    .getFromLocation(latLng.latitude, latLng.longitude, 1) as ArrayList<Address>
                // An empty address list leaves the updates running, so the next fix is tried.
                if (fromLocation.size > 0) {
                    val hello: Address? = fromLocation[0]
                    val locality = hello?.locality
                    if (locality != null) {
                        userCity = locality.toString()
                        if (userCity.isNotEmpty()) {

                                findViewById<RecyclerView>(R.id.city_recyclerview).smoothScrollToPosition(
                                    findPositionByNameCity(
                                        userCity
                                    )
                                )

                        }
                    }
                    // Updates stop once any address comes back, even one without a locality, so
                    // the location lookup happens at most once per successful fix.
                    locationUpdatesActive = false
                    stopLocationUpdates()
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * First entry whose lowercased name contains the city, shifted by the two leading blanks. A
     * match at index 5 gives 3. No match and an empty list give 0.
     */
    private fun findPositionByNameCity(city: String): Int {
        // Matching uses contains, so a locality found inside a longer city name matches that
        // entry. Callers pass only non-empty names. An empty name would match the first blank at
        // index 0 and give −2.
        return if (allCities.size > 0) {
            val index = allCities.indexOfFirst {
                it.name.toLowerCase().contains(city.toLowerCase())
            }
            val correctPosition = index - 2
            return if (index == -1) 0 else correctPosition
        } else 0
    }

    /**
     * Unregisters locationCallBack and ignores the completion result.
     */
    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallBack).addOnCompleteListener(
            this,
            com.huawei.hmf.tasks.OnCompleteListener<Void> {}
        )
    }

    /**
     * Runs on every edit. Empty text restores the full padded allCities. Other text keeps the
     * entries whose uppercase name contains the trimmed uppercase query, then pads them with two
     * blanks on each side. Every edit ends by scrolling to the top.
     */
    inner class CityTextWatcher(private val activity: ChooseLocationHmsActivity) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (s.isNullOrEmpty()) {
                findViewById<FrameLayout>(R.id.empty_layout).visibility = View.GONE
                findViewById<FrameLayout>(R.id.recyclerview_layout).visibility = View.VISIBLE
                chooseCityAdapter.updateCities(allCities)
            } else {
                val filteredCities =
                    activity.allCities.filter { it.name.uppercase().contains(s.toString().uppercase().trim()) }
                if (filteredCities.isNotEmpty()) {
                    findViewById<FrameLayout>(R.id.empty_layout).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.recyclerview_layout).visibility = View.VISIBLE
                    // Enabled as soon as there are matches. The layout listener below then runs
                    // changeRecyclerState, which syncs the button with whichever row actually
                    // snaps.
                    findViewById<ButtonView>(R.id.start_button).isEnabled = true
                    val santerItem = (filteredCities.toCollection(ArrayList()))
                    santerItem.add(0, UiCity(name = ""))
                    santerItem.add(0, UiCity(name = ""))
                    santerItem.add(santerItem.size, UiCity(name = ""))
                    santerItem.add(santerItem.size, UiCity(name = ""))
                    chooseCityAdapter.updateCities(santerItem)
                    // Adds a new one-shot listener on each non-empty matching edit. Each listener
                    // removes itself after its first layout.
                    findViewById<RecyclerView>(R.id.city_recyclerview).viewTreeObserver.addOnGlobalLayoutListener(CityLayoutListener(this))
                } else {
                    findViewById<FrameLayout>(R.id.empty_layout).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.recyclerview_layout).visibility = View.GONE
                    findViewById<ButtonView>(R.id.start_button).isEnabled = false
                }
            }
            findViewById<RecyclerView>(R.id.city_recyclerview).smoothScrollToPosition(0)
        }
    }

    /**
     * Removes itself on its first callback, then re-evaluates the snapped row against the newly
     * laid-out list.
     */
    inner class CityLayoutListener(private val watcher: CityTextWatcher) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            findViewById<RecyclerView>(R.id.city_recyclerview).viewTreeObserver.removeOnGlobalLayoutListener(this)
            changeRecyclerState(findViewById<RecyclerView>(R.id.city_recyclerview))
        }
    }

    /**
     * The progress dialog stays up until onGetCityListSuccess or onGetCityListError hides it.
     */
    private fun getCityList() {
        showProgressDialog()
        presenter.getCityList()
    }

    private fun closeAllActivitiesAndOpenNewOne() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so MainActivity
        // becomes the root and is built with the components that were just reset.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }


    companion object {

        /**
         * Needs no extras. The screen loads everything itself.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ChooseLocationHmsActivity::class.java))
        }
    }

    /**
     * Cannot be cancelled. OK closes the dialog first and then runs onOkClick, which by default
     * does nothing.
     */
    fun buildAlertMessage(title: String, text: String, onOkClick: () -> Unit = {}) {
        CustomDialog.Builder(this).apply {
            setCancelable(false)
            setMessageText(text)
            setNegativeButton(R.string.ok) { dialog ->
                dialog.cancel()
                onOkClick()
            }
            show()
        }
    }

}
