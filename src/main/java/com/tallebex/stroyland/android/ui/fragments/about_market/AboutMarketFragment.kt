/*
 * Shows one market's details (name, work mode, photo, map marker and a live open/closed countdown)
 * plus actions for calling, routing, opening Google Maps, FAQ, transport and sharing. The market
 * comes either as Gson JSON in the arguments, which is rendered at once, or as an id that
 * AboutMarketPresenter loads and reports back through onLoadMarketSuccess or onLoadMarketError.
 * The MapView gets its lifecycle calls forwarded from this fragment. Either initViews or
 * onMapReady can finish first: each adds the marker only if the other's data (googleMap or market)
 * is already set, so whichever runs second places it.
 */
package com.tallebex.stroyland.android.ui.fragments.about_market

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.ui.UiMarket
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.ViewInflater
import com.tallebex.stroyland.android.utils.paper.PaperCache
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import org.threeten.bp.Duration
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class AboutMarketFragment : BaseFragment(), AboutMarketContract.ViewInterface,
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener, BackButtonListener {

    /**
     * Factory and argument helpers; the keys below are shared by newInstance and the getters, so
     * renaming one side breaks reading the other.
     */
    companion object: AboutMarketContract.CompanionObject<AboutMarketFragment>{

        const val MARKET_ID = "MARKET_ID"
        const val MARKET = "MARKET"
        const val LOCATION = "LOCATION"

        /**
         * Returns null when the bundle is null or has no MARKET string; otherwise Gson rebuilds
         * the UiMarket that newInstance serialized.
         */
        fun getMarket(bundle: Bundle?): UiMarket? {
            val marketString = bundle?.getString(MARKET)
            if (!marketString.isNullOrEmpty()){
                return Gson().fromJson(marketString, object : TypeToken<UiMarket>() {}.type)
            }
            return null
        }

        /**
         * Bundle.getInt yields 0 for a missing key, so this is null only when the bundle itself is
         * null; a fragment built with the market overload still gets 0 here.
         */
        fun getMarketId(bundle: Bundle?): Int? {
            return bundle?.getInt(MARKET_ID)
        }

        /**
         * Id-only variant: the market is fetched by the presenter during initialization.
         */
        override fun newInstance(marketId: Int): AboutMarketFragment {
            val args = Bundle().apply { putInt(MARKET_ID, marketId) }
            return AboutMarketFragment().apply { arguments = args }
        }

        /**
         * Both values are stored as Gson JSON strings; a null location serializes to the JSON text
         * "null".
         */
        override fun newInstance(market: UiMarket, userLocation: Location?): AboutMarketFragment {
            val marketString = Gson().toJson(market)
            val locationString = Gson().toJson(userLocation)
            val args = Bundle().apply {
                putString(MARKET, marketString)
                putString(LOCATION, locationString)
            }
            return AboutMarketFragment().apply { arguments = args }
        }
    }

    /**
     * First map callback, run from initialization: disabling all gestures keeps the map static, so
     * taps reach the map-click and marker-click handlers that open Google Maps.
     */
    private val mInitialOnMapReadyCallback: (googleMap: GoogleMap) -> Unit  = { googleMap ->
        with(googleMap) {
            mapType = com.google.android.gms.maps.GoogleMap.MAP_TYPE_NORMAL
            getUiSettings().setAllGesturesEnabled(false)
        }
    }
    /**
     * Russian-locale resources built by getLocalResources; updateTimeView falls back to plain text
     * while this is null.
     */
    private var localResources : Resources? = null
    private var presenter: AboutMarketPresenter? = null
    private var googleMap: GoogleMap? = null
    private var mapView: MapView? = null
    private var market: UiMarket? = null
    private var userLocation: Location? = null
    /**
     * Full share URL set by initViews; empty means shareOrder does nothing.
     */
    private var orderLink: String = ""
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    override fun layout() = R.layout.fragment_about_market

    override fun presenterDetach() {
        super<AboutMarketContract.ViewInterface>.presenterDetach()
    }

    override fun showProgressDialog() {
        super<BaseFragment>.showProgressDialog()
    }

    /**
     * Besides the base dialog, hides this layout's own loading overlay once the view exists.
     */
    override fun hideProgressDialog() {
        super<BaseFragment>.hideProgressDialog()
        if (!isViewDestroyed())
            requireView().findViewById<FrameLayout>(R.id.market_progress_layout).visibility = View.GONE
    }

    /**
     * Error dialog is shown only when there is a request to pass along, presumably for retry.
     */
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null)
            showErrorDialog(false, request)
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed())
            hideErrorDialog()
    }


    /**
     * Status bar and bottom bar are reset on every call; arguments, toolbar, presenter and map are
     * set up only on the first initialization, so repeated calls keep existing state.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        val activity = baseActivity
        activity.setTransparentStatusBar(false, true)
        if (activity is ActivityBottomBarInterface)
            activity.showBottomBar(false)
        if (isFirstInitialization){
            market = getMarket(arguments)
            val marketId = getMarketId(arguments)
            val locationString = arguments?.getString(LOCATION)
            if (!locationString.isNullOrEmpty())
                userLocation = Gson().fromJson(locationString, object: TypeToken<Location>() {}.type)
            requireView().findViewById<View>(R.id.toolbar).apply {
                toolBarBtnHolder = ToolBarRightLeftBtnHolder(this).apply {
                    setTitle(getString(R.string.market_info))
                    setTopMarginVisibility(true)
                    setLeftButtonEnable()
                    setLeftListener {
                        baseActivity.onBackPressed()
                    }
                    setSearchButtonVisibility(true)
                    setSearchListener {
                        (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.SearchDigineticaScreen())
                    }
                    setShareButtonVisibility(true)
                    setShareListener { shareOrder() }
                }
            }
            // Created before loadMarketById below, which calls through this presenter.
            presenter = AboutMarketPresenter(this@AboutMarketFragment, stroylandApi)
            localResources = getLocalResources()
            // MapView needs onCreate before getMapAsync; null is passed as no saved map state is
            // kept.
            requireView().findViewById<MapView>(R.id.mapView).run {
                mapView = this
                onCreate(null)
                getMapAsync(mInitialOnMapReadyCallback)
            }
            // A serialized market skips the network: the spinner and empty layout are hidden and
            // views filled directly; otherwise the id path shows results via onLoadMarketSuccess.
            if (market != null) {
                hideProgressDialog()
                hideEmptyLayout()
                initViews()
            } else if (marketId != null)
                loadMarketById(marketId)
        }
    }

    /**
     * Swaps the placeholder for the main content; showEmptyLayout below does the reverse.
     */
    private fun hideEmptyLayout(){
        if (!isViewDestroyed()) {
            requireView().findViewById<FrameLayout>(R.id.market_empty_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.market_main_layout).visibility = View.VISIBLE
        }
    }

    private fun showEmptyLayout(){
        if (!isViewDestroyed()) {
            requireView().findViewById<FrameLayout>(R.id.market_empty_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.market_main_layout).visibility = View.GONE
        }
    }

    /**
     * Ignored once the view is destroyed, since initViews looks up views with requireView.
     */
    override fun onLoadMarketSuccess(response: UiMarket) {
        if (!isViewDestroyed()) {
            market = response
            hideEmptyLayout()
            initViews()
        }
    }

    /**
     * Shows the message in an alert and leaves the empty placeholder visible instead of the main
     * layout.
     */
    override fun onLoadMarketError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            buildAlertMessage("Ошибка", errorMessage)
            showEmptyLayout()
        }
    }

    /**
     * Fills all views from market and wires the click listeners; listeners are set even when
     * market is null and then do nothing on click.
     */
    private fun initViews(){
        market?.let { market ->
            requireView().findViewById<TextView>(R.id.market_name).text = market.name
            requireView().findViewById<TextView>(R.id.time_textview).text = market.workMode
            if (!market.link.isNullOrEmpty())
                // Link is relative; prefixing the cached base URL gives the absolute link used by
                // shareOrder.
                orderLink = "${PaperCache.instance.getUrl()}${market.link}"

            market.picture?.let { picture ->
                if (picture.size > 0)
                    loadImg(
                            requireView().findViewById<ImageView>(R.id.market_image),
                            requireView().findViewById<ImageView>(R.id.market_image).context,
                            picture[0]
                    )
            }
            // If the map is not ready yet, onMapReady adds the marker later.
            googleMap?.let {
                requireView().findViewById<MapView>(R.id.mapView).visibility = View.VISIBLE
                market.place?.let { place ->
                    addMarker(place)
                }
            }

            // Opening state is computed in the market's own time zone, by whole hours
            val timeOpen = market.timeOpen ?: ""
            // Any missing open, close or zone value hides the whole opening block.
            if (!timeOpen.isNullOrEmpty()) {
                val timeClose = market.timeClose ?: ""
                if (!timeClose.isNullOrEmpty()) {
                    val timeZone = market.timeZone ?: ""
                    if (!timeZone.isNullOrEmpty()) {
                        val zoneTime = ZonedDateTime.now(ZoneId.of(timeZone))
                        // Only the hour of each time is kept: "09:30" becomes 09:00 today in the
                        // market's zone. A string that does not match HH:mm makes parse throw.
                        val openTime = zoneTime.withHour(getTimeFromString(timeOpen).hours).withMinute(0).withSecond(0)
                        val closeTime = zoneTime.withHour(getTimeFromString(timeClose).hours).withMinute(0).withSecond(0)
                        // Deltas are minutes from Duration.toMinutes. Example: open 09:00, now
                        // 07:30 gives delta 90, so "closed, until opening" with 90; under one
                        // minute it reads "opening soon".
                        if (zoneTime < openTime) {
                            val delta = abs(zonedDateTimeDifference(openTime, zoneTime))
                            if (delta < 1) {
                                updateTimeView("Магазин скоро откроется")
                            } else {
                                updateTimeView("Магазин закрыт, до открытия:", delta)
                            }
                            setButtonMarketState(false)
                        } else if (zoneTime >= openTime && zoneTime <= closeTime) {
                            val delta = abs(zonedDateTimeDifference(closeTime, zoneTime))
                            if (delta >= 1) {
                                updateTimeView("Магазин открыт, до закрытия:", delta)
                            } else {
                                updateTimeView("Магазин скоро закроется")
                            }
                            setButtonMarketState(true)
                        } else if (zoneTime > closeTime) {
                            // After closing, counts to tomorrow's opening: close 21:00, open
                            // 09:00, now 22:15 gives 645 minutes.
                            val delta = abs(zonedDateTimeDifference(openTime.plusDays(1), zoneTime))
                            if (delta < 1) {
                                updateTimeView("Магазин скоро откроется")
                            } else {
                                updateTimeView("Магазин закрыт, до открытия:", delta)
                            }
                            setButtonMarketState(false)
                        }
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.open_layout).visibility = View.GONE
                    }
                } else {
                    requireView().findViewById<LinearLayout>(R.id.open_layout).visibility = View.GONE
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.open_layout).visibility = View.GONE
            }
        }
        // Opens the shop FAQ screen for this market id; the throttled listener guards against
        // repeated taps.
        requireView().findViewById<LinearLayout>(R.id.market_info_about).setOnClickListener(object: ThrottledClickListener() {
            override fun performClick(v: View) {
                market?.let {
                    (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.QuestionScreen(it.id, "shop"))
                }
            }
        })
        // Navigates only when the market has routes data, passing it to the transport screen.
        requireView().findViewById<LinearLayout>(R.id.market_info_goods_info).setOnClickListener {
            market?.let { mark ->
                mark.routes?.let {
                    (parentFragment as RouterProvider).router.navigateTo(Screens.Companion.TransportScreen(it))
                }
            }
        }
        // A route needs the user's location, which comes only from the market-plus-location
        // factory.
        requireView().findViewById<LinearLayout>(R.id.market_info_route).setOnClickListener(object: ThrottledClickListener() {
            override fun performClick(v: View) {
                if (userLocation != null)
                    openRoute()
                else
                    buildAlertMessage("", "Невозможно построить маршрут")
            }
        })
        requireView().findViewById<LinearLayout>(R.id.market_info_phone).setOnClickListener {
            market?.let { mark ->
                try {
                    // Keeps digits only: "+7 (900) 123-45-67" becomes "79001234567". Exceptions
                    // from startActivity, such as no dialer, are caught and ignored.
                    val phoneNumber = "[^0-9]".toRegex().replace(mark.phone, "")
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:${phoneNumber.trim()}")
                    startActivity(intent)
                } catch (e: Exception) {

                }
            }
        }
    }

    private fun setButtonMarketState(isOpen: Boolean) {
        requireView().findViewById<Button>(R.id.open_round_button).isEnabled = isOpen
    }

    /**
     * With a delta, appends the Russian plural form chosen by delta via the locale-bound
     * resources; delta is cut to Int.
     */
    private fun updateTimeView(text: String, delta: Long? = null) {
        if (delta != null && localResources != null)
            requireView().findViewById<TextView>(R.id.open_textview).text = "$text ${localResources!!.getQuantityString(R.plurals.market_time_plurals, delta.toInt(), delta.toInt())}"
        else
            requireView().findViewById<TextView>(R.id.open_textview).text = text
    }

    /**
     * Parsed in the default time zone; Date.hours reads it back in the same zone, so the hour
     * matches the string.
     */
    private fun getTimeFromString(time: String): Date {
        return SimpleDateFormat("HH:mm", Locale.getDefault()).parse(time)
    }

    private fun loadMarketById(marketId: Int){
        presenter?.loadMarketById(marketId)
    }

    /**
     * Paths are relative to the cached base URL; DATA caching stores the original downloaded bytes
     * on disk.
     */
    fun loadImg(avatar: ImageView, context: Context, currentImageLink: String){
        Glide.with(context)
                .load("${PaperCache.instance.getUrl()}$currentImageLink")
                .apply(RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(avatar)
    }

    /**
     * Called on every onResume; listeners are re-set each time and exceptions, such as requireView
     * after the view is gone, are caught.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        try {
            this.googleMap = googleMap
            googleMap.setOnMarkerClickListener(this)
            market?.let {
                requireView().findViewById<MapView>(R.id.mapView).visibility = View.VISIBLE
                it.place?.let {place ->
                    addMarker(place)
                }
            }
            googleMap.setOnMapClickListener {
                openMap()
            }
        } catch (e: Exception){

        }
    }

    /**
     * Clearing first keeps a single marker when both onMapReady and initViews add it. The context
     * cast assumes the fragment is attached to an Activity.
     */
    private fun addMarker(place: LatLng){
        googleMap?.clear()
        val markerOptions = MarkerOptions().apply {
            position(place)
            icon(BitmapDescriptorFactory.fromBitmap(
                ViewInflater.layoutToBitmap(context as Activity, R.layout.market_map_marker_label)
            ))
        }
        googleMap?.addMarker(markerOptions)
        // Street-level zoom, centred on the market.
        val zoomLevel = 17f
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(place, zoomLevel))
    }

    /**
     * Used by both map clicks and marker clicks; does nothing without a place or when Google Maps
     * is not installed.
     */
    private fun openMap(){
        market?.let { market->
            market.place?.let place@{
                // geo URI with zoom 21 and a query at the same point, so the app drops a pin
                // there.
                val uriMap = Uri.parse(
                        "geo:${it.latitude},${it.longitude}" +
                                "?z=21" +
                                "&q=${it.latitude},${it.longitude}"
                )
                val intent = Intent(Intent.ACTION_VIEW, uriMap)
                intent.setPackage("com.google.android.apps.maps")
                if (intent.resolveActivity(baseActivity.packageManager) != null)
                    startActivity(intent)
            }
        }
    }

    /**
     * Builds a Google Maps directions URL from the user's position (saddr) to the market (daddr);
     * a failed startActivity is caught.
     */
    private fun openRoute(){
        try {
            market?.let { market->
                if (market.place != null) {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "http://maps.google.com/maps?saddr=" +
                                    userLocation?.latitude +
                                    "," +
                                    userLocation?.longitude +
                                    "&daddr=" +
                                    market.place?.latitude +
                                    ", " +
                                    market.place?.longitude
                        )
                    )
                    startActivity(intent)
                }
            }
        } catch (e: Exception){

        }
    }

    /**
     * Returning true consumes the click, so the map's default marker handling does not also run.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        openMap()
        return true
    }

    /**
     * getMapAsync(this) runs on each resume so onMapReady can bind this fragment as listener and
     * add the marker.
     */
    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        requireView().findViewById<MapView>(R.id.mapView).getMapAsync(this)
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    /**
     * Dropping the reference makes later onResume/onPause calls on it no-ops.
     */
    override fun onDestroy() {
        mapView?.onDestroy()
        mapView = null
        super.onDestroy()
    }

    /**
     * Signed minutes from d1 to d2; callers take abs since d1 is the later time.
     */
    private fun zonedDateTimeDifference(d1: ZonedDateTime, d2: ZonedDateTime): Long {
        return Duration.between(d1, d2).toMinutes()
    }

    /**
     * Leaves this screen through the parent's router and returns true to mark the back press as
     * handled.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    /**
     * The chooser lets the user pick any app that accepts plain text.
     */
    private fun shareOrder() {
        if (orderLink.isNotEmpty()) {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, orderLink)
                type = "text/plain"
            }
            val shareIntent = Intent.createChooser(sendIntent, "Share link using")
            startActivity(shareIntent)
        }
    }

    // Resources bound to the Russian locale, used for the time plurals
    private fun getLocalResources(): Resources {
        // Copies the current configuration so only the locale changes; Resources built from it
        // pick Russian plural rules for the time text.
        val conf: Configuration = Configuration(resources.configuration)
        conf.locale = Locale("ru")
        val metrics: DisplayMetrics = DisplayMetrics()
        baseActivity.windowManager.defaultDisplay.getMetrics(metrics)
        return Resources(baseActivity.assets, metrics, conf)
    }
}
