/*
 * Shows one market's details: name, hours with a live open or closed countdown, photo, a Huawei
 * map marker, and actions to call, build a route, share, open the catalog or transport routes. The
 * market arrives either as Gson JSON in the fragment arguments or as an ID that
 * AboutMarketPresenter loads, answering through onLoadMarketSuccess or onLoadMarketError; both
 * paths end in initViews. The map comes asynchronously, and initViews and onMapReady each add the
 * marker only if the other has already run, so whichever of them runs last places it. initViews
 * fills orderLink, which the toolbar share button reads.
 */
package com.tallebex.stroyland.android.ui.fragments.about_market

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import com.huawei.hms.maps.model.LatLng as HmsLatLng
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.ui.UiMarket
import com.tallebex.stroyland.android.utils.ViewInflater
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.hms.toHmsLatLng
import com.tallebex.stroyland.android.utils.paper.PaperCache
import io.reactivex.Single
import org.threeten.bp.Duration
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Acts as the contract view for AboutMarketPresenter, the map-ready and marker-click listener, and
 * a back-button handler that leaves through the parent's router.
 */
class AboutMarketHmsFragment : BaseFragment(), AboutMarketContract.ViewInterface, OnMapReadyCallback,
                               HuaweiMap.OnMarkerClickListener, BackButtonListener {

    /**
     * Builds the fragment in one of two argument forms, which initialization tells apart by
     * whether the MARKET string is present.
     */
    companion object : AboutMarketContract.CompanionObject<AboutMarketHmsFragment> {
        const val MARKET_ID = "MARKET_ID"
        const val MARKET = "MARKET"
        const val LOCATION = "LOCATION"

        /**
         * Both values are stored as Gson JSON strings, so getMarket and initialization must read
         * them back with Gson.
         */
        override fun newInstance(market: UiMarket, userLocation: Location?): AboutMarketHmsFragment {
            val fragment = AboutMarketHmsFragment()
            val gson = Gson()
            val marketString = gson.toJson(market)
            val locationString = gson.toJson(userLocation)

            val args = Bundle()
            args.putString(MARKET, marketString)
            args.putString(LOCATION, locationString)

            fragment.arguments = args
            return fragment
        }

        /**
         * Only the ID is stored; the market itself is fetched later through the presenter.
         */
        override fun newInstance(marketId: Int): AboutMarketHmsFragment {
            val fragment = AboutMarketHmsFragment()
            val args = Bundle()
            args.putInt(MARKET_ID, marketId)

            fragment.arguments = args
            return fragment
        }

        /**
         * Returns null when there is no bundle or the MARKET string is missing or empty, which
         * sends initialization down the load-by-ID path.
         */
        fun getMarket(bundle: Bundle?): UiMarket? {
            val marketString = bundle?.getString(MARKET)
            if (marketString.isNullOrEmpty()) {
                return null
            }
            val gson = Gson()
            return gson.fromJson<UiMarket>(marketString, object : TypeToken<UiMarket>() {}.type)
        }

        /**
         * Bundle.getInt gives 0 for a missing key, so this is null only when the bundle itself is
         * null.
         */
        fun getMarketId(bundle: Bundle?) = bundle?.getInt(MARKET_ID)
    }

    private var market:                    UiMarket?       = null
    private var userLocation:              Location?       = null
    private var localResources:            Resources?      = null
    private var presenter:                 AboutMarketPresenter? = null
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder
    private var huaweiMap:                 HuaweiMap?      = null
    /**
     * Used only for the first getMapAsync in initialization; it sets map type 1 and turns off
     * every gesture, so the small map acts as a tap target rather than a pannable map.
     */
    private val mInitialOnMapReadyCallback: (HuaweiMap) -> Unit = { map ->
        // Set the map type and configure the map UI settings
        map.setMapType(1)
        val uiSettings = map.uiSettings
        uiSettings.setAllGesturesEnabled(false)
    }

    //region =============== Life cycle ==============================================================

    override fun layout() = R.layout.fragment_hms_about_market

    /**
     * The status-bar and bottom-bar calls run on every initialization, while everything after the
     * isFirstInitialization check runs only once per fragment instance.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
        }
        if (!isFirstInitialization) return

        market = getMarket(arguments)
        val marketId = getMarketId(arguments)

        val locationString = arguments?.getString(LOCATION)
        if (!locationString.isNullOrEmpty()) {
            val gson = Gson()
            userLocation = gson.fromJson(locationString, object : TypeToken<Location>() {}.type)
        }

        toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.toolbar))
        toolBarBtnHolder.setTitle(getString(R.string.market_info))
        toolBarBtnHolder.setTopMarginVisibility(true)
        toolBarBtnHolder.setLeftButtonEnable()
        toolBarBtnHolder.setLeftListener {
            baseActivity.onBackPressed()
        }

        toolBarBtnHolder.setSearchButtonVisibility(true)
        toolBarBtnHolder.setSearchListener {
            // Assumes the parent fragment implements RouterProvider; any other parent makes this
            // cast throw.
            val router = (parentFragment as RouterProvider).router
            router.navigateTo(Screens.Companion.SearchDigineticaScreen())
        }

        toolBarBtnHolder.setShareButtonVisibility(true)
        toolBarBtnHolder.setShareListener {
            shareOrder()
        }

        // The presenter and the Russian-locale resources are created before any market load
        // starts, so the callbacks and updateTimeView can use them.
        presenter = AboutMarketPresenter(this, stroylandApi)
        localResources = createLocalResources()

        // MapView.onCreate must be called before getMapAsync.
        requireView().findViewById<MapView>(R.id.mapView)
                .onCreate(null)
        requireView().findViewById<MapView>(R.id.mapView)
                .getMapAsync(
                        OnMapReadyCallback(mInitialOnMapReadyCallback)
                )

        // A market passed in directly is shown at once; otherwise it is loaded by ID, and
        // onLoadMarketSuccess later calls initViews.
        if (market != null) {
            hideProgressDialog()
            hideEmptyLayout()
            initViews()
        } else {
            if (marketId != null) {
                loadMarketById(marketId)
            }
        }
    }

    /**
     * Asks for the map again with this fragment as callback, so onMapReady runs after every resume
     * and adds the marker again if the market is known.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.mapView).onResume()
        requireView().findViewById<MapView>(R.id.mapView)
                .getMapAsync(this)
    }

    override fun onPause() {
        view?.findViewById<MapView>(R.id.mapView)?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        rootView?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        super.onDestroy()
    }

    override fun presenterDetach() {
        super<AboutMarketContract.ViewInterface>.presenterDetach()
    }

    //endregion

    private fun initViews() {
        // Runs from initialization or onLoadMarketSuccess; it fills the views and sets the hours
        // state once, so the countdown text does not refresh while the screen stays open.
        if (market != null) {
            requireView().findViewById<TextView>(R.id.market_name).text = market?.name
            requireView().findViewById<TextView>(R.id.time_textview).text = market?.workMode

            // The share link is the cached base URL plus the market's relative link; with no link,
            // orderLink stays empty and sharing does nothing.
            if (!market?.link.isNullOrEmpty()) {
                orderLink =
                        PaperCache.instance.getUrl() + market?.link
            }

            // Only the first picture is shown, and only when the list is non-empty.
            if (!market?.picture.isNullOrEmpty() &&
                market?.picture?.isNotEmpty()!!) {
                loadImg(requireView().findViewById(R.id.market_image), requireView().findViewById<ImageView>(R.id.market_image).context,
                        market!!.picture!![0]!!)
            }

            if (huaweiMap != null) {
                requireView().findViewById<MapView>(R.id.mapView).visibility = View.VISIBLE
                market?.place?.let { addMarker(it.toHmsLatLng()) }
            }

            if (market?.timeOpen.isNullOrEmpty() ||
                market?.timeClose.isNullOrEmpty() ||
                market?.timeZone.isNullOrEmpty()   ) {
                requireView().findViewById<LinearLayout>(R.id.open_layout).visibility = View.GONE
            } else {
                // Opening and closing times are built on today's date in the market's own zone,
                // using only the parsed hour; for example, timeOpen "08:30" becomes 08:00.
                val currentTime = ZonedDateTime.now(ZoneId.of(market?.timeZone))
                val openTime = currentTime.withHour(getTimeFromString(market?.timeOpen!!).hours)
                        .withMinute(0)
                        .withSecond(0)

                val closeTime = currentTime.withHour(getTimeFromString(market?.timeClose!!).hours)
                        .withMinute(0)
                        .withSecond(0)

                // Less than one unit left: show a short message instead of a countdown
                if (currentTime < openTime) {
                    // Difference in whole minutes; at 07:40 with opening at 08:00,
                    // Duration.between gives -20, abs gives 20, and the text shows a countdown of
                    // 20.
                    val diff = abs(zonedDateTimeDifference(
                            openTime,
                            currentTime))

                    if (diff < 1) {
                        updateTimeView("Магазин скоро откроется")
                    } else {
                        updateTimeView("Магазин закрыт, до открытия:", diff)
                    }
                    setButtonMarketState(false)
                } else if (currentTime >= openTime && currentTime <= closeTime) {
                    // At 19:30 with closing at 21:00 the diff is 90, so it shows "open, until
                    // closing" with 90 and enables the button.
                    val diff = abs(zonedDateTimeDifference(
                            closeTime,
                            currentTime))

                    if (diff >= 1) {
                        updateTimeView("Магазин открыт, до закрытия:", diff)
                    } else {
                        updateTimeView("Магазин скоро закроется")
                    }
                    setButtonMarketState(true)
                } else if (currentTime > closeTime) {
                    // After closing, the next opening is tomorrow; at 22:15 with opening at 08:00
                    // the diff to 08:00 next day is 585 minutes.
                    val plusDay = openTime.plusDays(1)

                    val diff = abs(zonedDateTimeDifference(
                            plusDay,
                            currentTime))

                    if (diff < 1) {
                        updateTimeView("Магазин скоро откроется")
                    } else {
                        updateTimeView("Магазин закрыт, до открытия:", diff)
                    }
                    setButtonMarketState(false)
                }
            }
        }

        // The click is throttled and ignored until a market is loaded; it opens the question
        // screen for this market's ID with the "shop" type.
        requireView().findViewById<LinearLayout>(R.id.shop_catalog_layout).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(view: View) {
                if (market == null) return
                val router = (parentFragment as RouterProvider).router
                router.navigateTo(Screens.Companion.QuestionScreen(
                        market!!.id,
                        "shop"
                ))
            }
        })

        requireView().findViewById<LinearLayout>(R.id.transport_routes_layout).setOnClickListener {
            if (market == null) return@setOnClickListener
            // Nothing happens when the market has no routes.
            market?.routes?.let {
                val router = (parentFragment as RouterProvider).router
                router.navigateTo(Screens.Companion.TransportScreen(it))
            }
        }

        // A route needs the user location passed to newInstance; the ID-only form never sets it,
        // so that path always shows the alert.
        requireView().findViewById<LinearLayout>(R.id.build_route_layout).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(view: View) {
                if (userLocation != null) {
                    openRoute()
                } else {
                    buildAlertMessage("", "Невозможно построить маршрут")
                }
            }
        })

        requireView().findViewById<LinearLayout>(R.id.call_layout).setOnClickListener {
            if (market == null) return@setOnClickListener
            try {
                // Strips every non-digit, so "+7 (495) 123-45-67" becomes "74951234567"; a null
                // phone throws inside the try and the click does nothing.
                val phoneNumber = "[^0-9]".toRegex().replace(market?.phone!!, "")
                val uri: String = "tel:${phoneNumber.trim()}"
                // DIAL only opens the dialer with the number filled in; it does not place the
                // call.
                val intent = Intent("android.intent.action.DIAL")
                intent.data = Uri.parse(uri)
                startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Parses "HH:mm" into a Date whose hour initViews reads; a string in any other form makes
     * parse throw, and nothing here catches it.
     */
    private fun getTimeFromString(string: String): Date {
        val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        return dateFormat.parse(string)
    }

    private fun loadMarketById(marketId: Int) {
        presenter?.loadMarketById(marketId)
    }

    /**
     * Builds a Resources copy with a Russian locale so plural forms follow Russian rules whatever
     * the device language is.
     */
    private fun createLocalResources(): Resources {
        val conf = android.content.res.Configuration(resources.configuration)
        conf.locale = Locale("ru")

        val metrics = DisplayMetrics()
        baseActivity.windowManager
            .defaultDisplay
            .getMetrics(metrics)

        return Resources(baseActivity.assets, metrics, conf)
    }

    /**
     * With a count, appends the plural form from localResources, passing the count both as
     * quantity and as format argument; without a count or without localResources, it shows the
     * text alone.
     */
    private fun updateTimeView(text: String, time: Long? = null) {
        if (time != null) {
            if (localResources != null) {
                requireView().findViewById<TextView>(R.id.open_textview).text = "$text ${localResources?.getQuantityString(R.plurals.market_time_plurals, time.toInt(), time.toInt())}"
            } else {
                requireView().findViewById<TextView>(R.id.open_textview).text = text
            }
        } else {
            requireView().findViewById<TextView>(R.id.open_textview).text = text
        }
    }

    /**
     * Empty until initViews finds a market link.
     */
    private var orderLink = ""

    private fun setButtonMarketState(state: Boolean) {
        requireView().findViewById<Button>(R.id.open_round_button).isEnabled = state
    }

    /**
     * Gives d2 minus d1 in minutes, truncated toward zero, and negative when d2 is earlier;
     * callers take abs.
     */
    private fun zonedDateTimeDifference(d1: ZonedDateTime, d2: ZonedDateTime): Long = Duration.between(d1, d2).toMinutes()

    private fun shareOrder() {
        // Sends the link through the system chooser, and does nothing while no link has been set.
        if (!orderLink.isEmpty()) {
            val intent = Intent(Intent.ACTION_SEND).also {
                it.type = "text/plain"
                it.putExtra(Intent.EXTRA_TEXT, orderLink)
            }
            startActivity(Intent.createChooser(intent, "Share link using"))
        }
    }

    private fun hideEmptyLayout() {
        // The presenter can call back after the view is gone, so each layout toggle first checks
        // isViewDestroyed.
        if (isViewDestroyed()) return
        requireView().findViewById<FrameLayout>(R.id.market_empty_layout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.market_main_layout).visibility = View.VISIBLE
    }

    private fun showEmptyLayout() {
        if (isViewDestroyed()) return
        requireView().findViewById<FrameLayout>(R.id.market_empty_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.market_main_layout).visibility = View.GONE
    }

    //region =============== Open ====================================================================

    private fun openMap() {
        // Builds a geo URI at zoom 21 with a query pin on the market and limits it to the Google
        // Maps package; when that app can't handle it, the tap does nothing.
        if (market == null || market?.place == null) return

        val location: LatLng = market!!.place!!
        val globe = "geo:${location.latitude},${location.longitude}?z=21&q=${location.latitude},${location.longitude}"
        val gmmIntentUri = Uri.parse(globe)

        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        if (mapIntent.resolveActivity(baseActivity.packageManager) != null) {
            startActivity(mapIntent)
        }
    }

    private fun openRoute() {
        try {
            // Start and destination go into maps.google.com saddr/daddr parameters, and any
            // failure to start the activity is swallowed.
            if (market == null || market?.place == null) return

            val location: LatLng = market!!.place!!
            val intent = Intent(
                "android.intent.action.VIEW",
                Uri.parse(
                    "http://maps.google.com/maps?saddr=${userLocation?.latitude},${userLocation?.longitude}&daddr=${location.latitude}, ${location.longitude}"
                )
            )
            startActivity(intent)
        } catch (e: Exception) {
        }
    }


    //endregion

    override fun onMapReady(huaweiMapMap: HuaweiMap) {
        // Stores the map for addMarker, routes marker and map taps to openMap, and places the
        // marker only if the market is already known; any exception here is swallowed.
        try {
            huaweiMap = huaweiMapMap
            huaweiMapMap.setOnMarkerClickListener(this)

            if (market != null) {
                requireView().findViewById<MapView>(R.id.mapView).visibility = View.VISIBLE
                market?.place?.let { addMarker(it.toHmsLatLng()) }
            }

            huaweiMapMap.setOnMapClickListener(object : HuaweiMap.OnMapClickListener {
                override fun onMapClick(latLng: HmsLatLng) {
                    openMap()
                }
            })
        } catch (e: Exception) {
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Returning true marks the marker click as handled, so only openMap reacts to it.
        openMap()
        return true
    }

    //region ===================== Load market =========================================================

    override fun <T> showError(request: Single<T>?) {
        // The error dialog gets the request only when there is one; a null request shows nothing.
        if (isViewDestroyed()) return
        if (request != null) showErrorDialog(false, request)
    }

    override fun hideErrorFragment() {
        if (isViewDestroyed()) return
        hideErrorDialog()
    }

    override fun showProgressDialog() {
        // Picks BaseFragment's progress dialog among the inherited implementations.
        super<BaseFragment>.showProgressDialog()
    }

    override fun hideProgressDialog() {
        // Closes the dialog first, then hides the in-layout progress overlay only while the view
        // still exists.
        super<BaseFragment>.hideProgressDialog()
        if (isViewDestroyed()) return
        requireView().findViewById<FrameLayout>(R.id.market_progress_layout).visibility = View.GONE
    }

    /**
     * Stores the loaded market before initViews reads it; if the map is already ready, initViews
     * adds the marker.
     */
    override fun onLoadMarketSuccess(response: UiMarket) {
        if (isViewDestroyed()) return
        market = response

        hideEmptyLayout()
        initViews()
    }

    /**
     * Shows the error text in an alert and switches to the empty layout.
     */
    override fun onLoadMarketError(errorMessage: String, errorCode: Int) {
        if (isViewDestroyed()) return

        hideProgressDialog()
        buildAlertMessage("Ошибка", errorMessage)
        showEmptyLayout()
    }

    //endregion

    //region ===================== Maps ================================================================

    private fun addMarker(latLng: HmsLatLng) {
        // Clearing first keeps a single marker on the map even though onMapReady and initViews can
        // both call this, once after each resume.
        huaweiMap?.clear()
        val markerOption = MarkerOptions()
        markerOption.position(latLng)
        // The icon is a bitmap made from a layout; this casts context to Activity, so it needs an
        // attached activity.
        markerOption.icon(
                BitmapDescriptorFactory.fromBitmap(
                        ViewInflater.layoutToBitmap(
                                context as Activity,
                                R.layout.market_map_marker_label
                        )
                )
        )
        huaweiMap?.addMarker(markerOption)
        // Centers the camera on the market at zoom 17.
        huaweiMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                        latLng, 17f
                )
        )
    }

    fun loadImg(avatar: ImageView, context: Context, currentImageLink: String) {
        // Loads the cached base URL plus the relative image path, center-cropped with no
        // animation; DiskCacheStrategy.DATA keeps the original download on disk.
        val requestOptions =
                RequestOptions()
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
        Glide.with(context).load(
                        PaperCache.instance.getUrl() + currentImageLink
                ).apply(requestOptions).into(
                        avatar
                )
    }

    //endregion

    override fun onBackPressed() = (parentFragment as RouterProvider).router.exit().let { true }
}
