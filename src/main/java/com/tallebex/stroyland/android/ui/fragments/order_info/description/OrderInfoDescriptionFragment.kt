/*
 * Displays one product's details from orderData and lets the user put it in the basket, favorites
 * or compare list. On first initialization, initialization() builds views, listeners and
 * recommendation lists from orderData, so orderData must be set first. Quantity lives in
 * firstRatio; every change goes through creaseCounter, reduceCounter, setCounter or
 * updateCounters, which also re-derive the second counter and the total sum. Authorized users'
 * basket changes go through the presenter and come back through the on...Success/Error callbacks,
 * while guest changes are written at once to basketManager and PaperCache. Rx subscriptions keep
 * basket, compare and favorite icons in step until onDestroy, and onResume re-reads that state.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.description

import android.app.Dialog
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.api.response.basket.check_order.CheckBasketOrderData
import com.tallebex.stroyland.android.api.response.basket.check_order.CheckBasketOrderItem
import com.tallebex.stroyland.android.api.response.order.order_detail.OrderData
import com.tallebex.stroyland.android.api.response.order.order_detail.RecommendationItem
import com.tallebex.stroyland.android.ui.adapters.ActionItemMainAdapter
import com.tallebex.stroyland.android.ui.adapters.RecommendationAdapter
import com.tallebex.stroyland.android.ui.adapters.recommendation.NewRecommendationAdapter
import com.tallebex.stroyland.android.ui.adapters.view_pager.ImageViewPager
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.common.BasketOrdersFragment
import com.tallebex.stroyland.android.ui.fragments.common.compare.CompareOrderFragment
import com.tallebex.stroyland.android.ui.fragments.common.favorite.FavoriteOrdersFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.OrderInfoFragment
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.mappers.order_details.OrderDetailsMapper
import com.tallebex.stroyland.android.ui.models.mappers.order_details.OrderDetailsRecommendationMapper
import com.tallebex.stroyland.android.ui.models.ui.ActionItem
import com.tallebex.stroyland.android.ui.models.ui.CategoryData
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogItem
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.ui.models.ui.recommendation.RecommendationOrderListener
import com.tallebex.stroyland.android.ui.models.ui.recommendation.UiRecommendationItem
import com.tallebex.stroyland.android.utils.CustomViewPager
import com.tallebex.stroyland.android.utils.DisplayUtils
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.paper.PaperPref
import com.tallebex.stroyland.android.utils.recycler.setHorizontalLayoutManager
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.tallebex.stroyland.android.utils.visible
import com.tallebex.stroyland.android.views.CustomDialog

import io.reactivex.Single

import io.paperdb.Paper

import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_description.*

class OrderInfoDescriptionFragment : BaseFragment(), BackButtonListener,
    OrderInfoDescriptionContract.ViewInterface {

    // Created in initialization() on the first pass only; until then it is null, so every
    // presenter?. call is skipped.
    private var presenter: OrderInfoDescriptionPresenter? = null

    // Holds the basket, compare and favorite change subscriptions added in
    // initRecommendationOrdersComponents; onDestroy unsubscribes it only if it was ever assigned.
    private lateinit var subscription: rx.subscriptions.CompositeSubscription

    // Built by getLocalResources() with the "ru" locale and used for plural strings and by
    // NewRecommendationAdapter; initRecommendationList reads it with !!, so it must be assigned
    // before that call.
    private var localResources: Resources? = null

    private val decimalFormat = DecimalFormat("#.##")

    // When true, tapping the category row goes back instead of opening the catalog.
    var isRoot = false

    // Whether this product counts as being in the basket. It turns the add button into a shortcut
    // to the basket screen, and while it is true the counter methods refresh the "in basket" count
    // label.
    private var isOrderInBasket = false

    private lateinit var recommendationAdapter: NewRecommendationAdapter

    // Set while a basket request is pending, so a second tap cannot send another one; the
    // add-to-basket path and the recommendation dialog counters clear it in their callbacks.
    private var isLoading = false

    // Basket entry returned by the server check in onGetOrderDetailsSuccess; for authorized users
    // its id is what changeBasketOrderQuantity is called with.
    private var orderBasketData: CheckBasketOrderItem? = null

    // Product being shown; every view is filled from it in initViewsWithData, so it has to be
    // assigned before the first initialization.
    var orderData = OrderData()

    // Index of the page currently shown in the image pager; kept in step by the page listener and
    // passed to the image viewer.
    private var selectedOrderPhoto = 0

    // firstRatio is the current quantity in the main measure, and firstRatioValue is the lowest
    // value it may reach. Both start from orderData.measureRatio, so with measureRatio 2 the
    // counter starts at 2 and minus stops at 2.
    private var firstRatio = 1;
    private var firstRatioValue = 1;
    // secondRatio is firstRatio / secondRatioValue rounded by decimalFormat, and 0.0 means there
    // is no second counter, so the update methods skip it. minQuantity is the second counter's
    // lower bound. Example: measureRatio 1 and ratio 4 give 0.25.
    private var secondRatio = 0.0
    private var secondRatioValue = 0.0
    private var minQuantity = 0.0

    // Product identity used for the compare, favorite and basket checks and for saving guest
    // quantities; it defaults to a fresh UiSubcatalogOrder.
    var currentOrder: UiSubcatalogOrder? = UiSubcatalogOrder()

    // Only assigned when the product has "don't forget to buy" items, so the basket listener
    // checks isInitialized before using it.
    private lateinit var notForgetBuyAdapter: RecommendationAdapter

    // Helpers that perform basket, favorite and compare operations. They hold this fragment only
    // through a WeakReference.
    private var basketFragment: BasketOrdersFragment<OrderInfoDescriptionFragment>? = null
    private var favoriteFragment: FavoriteOrdersFragment<OrderInfoDescriptionFragment>? = null
    private var compareFragment: CompareOrderFragment<OrderInfoDescriptionFragment>? = null

    var viewPager: CustomViewPager? = null

    // Full image URLs, built by prefixing PaperCache url to each non-blank orderData.picture
    // entry; shared by the pager adapter and the image viewer.
    private val salonImages = arrayListOf<String>()

    // The recommended product most recently added through recommendationOrderBasketClick, whose
    // quantity the basket dialog edits; clearRecommendationValues resets it to null.
    private var selectedRecommendationOrder: UiBasketOrder? = null

    // Quantity shown in the recommendation basket dialog; it goes back to 1 whenever the dialog is
    // closed.
    private var recommendationOrderQuantity = 1

    // Last dialog built by showBasketAlertDialog, kept so that updateRecommendationPopup can
    // refresh it after an asynchronous result.
    private var basketDialog: Dialog? = null

    // Builder.show() runs the first time this property is read, and its result is cached for later
    // reads; the info button reads it and calls show() on it.
    private val infoBottomSheetDialog by lazy {
        CustomDialog.Builder(requireContext()).apply {
            setIconResId(R.drawable.ic_cart)
            setMessageResId(R.string.showcase_sample)
            setNegativeButton(R.string.ok) { dialog ->
                dialog.dismiss()
            }
        }.show()
    }

    // The status bar is set on every call, and the rest runs only on the first initialization. The
    // order matters: localResources must exist before initViewsWithData (bonus plurals) and
    // initRecommendationList (read with !!), and subscription must exist before
    // initRecommendationOrdersComponents adds to it.
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        if (isFirstInitialization) {
            presenter = OrderInfoDescriptionPresenter(
                this,
                stroylandApi
            )
            localResources = getLocalResources()
            subscription = rx.subscriptions.CompositeSubscription()
            basketFragment =
                BasketOrdersFragment(WeakReference(this))
            favoriteFragment =
                FavoriteOrdersFragment(WeakReference(this))
            compareFragment =
                CompareOrderFragment(WeakReference(this))
            initViews()
            initViewsWithData()
            initRecommendationList()
            initRecommendationOrdersComponents()
        }
    }

    // Wires click handlers. Each handler reads orderData and the flags at click time, not when it
    // is attached. Navigation is delegated to the parent, which is cast to OrderInfoFragment.
    private fun initViews() {
        // The manual quantity dialog opens only for products in stock.
        first_counter_result_edittext.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(view: View) {
                if (orderData.inStock) {
                    showQuantityDialog()
                }
            }
        })
        // Root mode simply goes back. Otherwise a catalog item is built from the product's section
        // and opened, and nothing happens when the section is null.
        order_category_layout.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(view: View) {
                if (isRoot) {
                    baseActivity.onBackPressed()
                } else {
                    val section = orderData.section
                    if (section != null) {
                        val section2 = UiSubcatalogItem(section.id, section.name, orderData.name)
                        (parentFragment as OrderInfoFragment).openOrdersCatalogScreen(section2)
                    }
                }
            }
        })
        // Authorized users get a server call whose callback sets the icon. Guests have the product
        // stored in local favorites and removed from the local basket, so it moves from basket to
        // favorites.
        favorite_imageview.setOnClickListener {
            val order = BasketOrderMapper.mapBasketOrder(orderData)
            if (PaperCache.instance.isAuthorization()) {
                showProgressDialog()
                order?.let {
                    favoriteFragment?.addOrderToFavorite(it) { isExist ->
                        changeFavoriteIcon(isExist)
                    }
                }
            } else {
                order?.let {
                    favoriteFragment?.addOrderLocal(it)
                    basketFragment?.removeOrderFromLocalBasket(it)
                }
            }
        }
        // Uses currentOrder's id rather than orderData: a server call for authorized users, local
        // storage for guests.
        compare_imageview.setOnClickListener {
            currentOrder?.let { current ->
                val order = BasketOrderMapper.mapSubCatalogOrder(current)
                if (PaperCache.instance.isAuthorization()) {
                    showProgressDialog()
                    order?.let {
                        compareFragment?.addOrderToCompare(it.id)
                    }
                } else {
                    order?.let {
                        compareFragment?.addOrderLocal(it.id)
                    }
                }
            }
        }
        // Adds the product only when it is not yet in the basket and no request is pending. In
        // every other case, including while a request is loading, the tap opens the basket screen.
        add_order_to_basket_button.setOnClickListener {
            if (!isOrderInBasket && !isLoading) {

                orderData.let {

                    if (it.inStock) {

                        val basketOrder = BasketOrderMapper.mapBasketOrder(it)
                        if (basketOrder != null) {
                            if (PaperCache.instance.isAuthorization()) {
                                showProgressDialog()
                                if (isOrderInBasket) {
                                    orderBasketData?.let {
                                        isLoading = true
                                        presenter?.changeBasketOrderQuantity(
                                            it.id, firstRatio.toDouble(), orderData.id.toInt()
                                        )
                                    }
                                } else {
                                    // Authorized add: the chosen firstRatio becomes the quantity.
                                    // On success checkBasketOrders asks the server again for the
                                    // basket entry, and both callbacks clear isLoading.
                                    isLoading = true
                                    basketOrder.quantity = firstRatio.toDouble()
                                    basketFragment?.addOrderToBasket(basketOrder, {
                                        checkBasketOrders()
                                        changeBasketLayout(true)
                                        isLoading = false
                                    }, {
                                        isLoading = false
                                    })
                                }
                            } else {
                                // Guest add takes effect at once: it goes into the local basket,
                                // leaves local favorites, and isOrderInBasket is set without a
                                // server round trip.
                                basketOrder.quantity = firstRatio.toDouble()
                                basketFragment?.addOrderToLocalBasket(basketOrder)
                                favoriteFragment?.removeOrderLocal(basketOrder)
                                changeBasketLayout(true)
                                isOrderInBasket = true
                            }
                        }
                    } else {
                        // Out-of-stock products only show an alert and are never added.
                        buildAlertMessage("", getString(R.string.order_detail_not_available))
                    }
                }
            } else
                (parentFragment as OrderInfoFragment).openBasketScreen()
        }
        // Increments through the same path as the counter plus button, then refreshes the "N шт."
        // label.
        plus_one_order_button.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(view: View) {
                onPlusOrderButtonClick()
                changeOrderBasketCount()
            }
        })
        location_layout.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(view: View) {
                (parentFragment as OrderInfoFragment).openChooseLocationScreen()
            }
        })
        recommendation_more_layout.setOnClickListener {
            (parentFragment as OrderInfoFragment).openRecomendationScreen()
        }
        // Underlines the bonus text so that it reads like a link.
        order_description_bonus_textview.paintFlags =
            order_description_bonus_textview.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        pickup_layout.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(view: View) {
                (parentFragment as OrderInfoFragment).openMarketScreen()
            }
        })
    }

    // Fills every view from orderData once. It also sets firstRatio and secondRatio from the
    // product's measure data, so the counters are only meaningful after this runs.
    private fun initViewsWithData() {
        order_description_textview.text = orderData.name
        // Cleared first so that a repeated call does not duplicate images. Null or blank picture
        // paths are skipped.
        salonImages.clear()
        for (picture in orderData.picture) {
            if (picture != null && !picture.isBlank())
                salonImages.add(PaperCache.instance.url + picture)
        }

        // The page indicator is hidden when there are zero or one images.
        if (salonImages.size <= 1)
            order_description_pageIndicatorView.visibility = View.GONE

        // A tap on a page opens the full-screen viewer at the page tracked in selectedOrderPhoto,
        // but only when there are images and the current URL is not blank.
        order_description_view_pager.adapter =
            ImageViewPager(
                baseContext,
                salonImages
            ) { _, _, transitionView ->
                if (salonImages.size > 0 && !salonImages[selectedOrderPhoto].isBlank()) {
                    (parentFragment as OrderInfoFragment).openImageViewerScreen(
                        salonImages, selectedOrderPhoto,
                        transitionView
                    )
                }
            }

        order_description_view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                selectedOrderPhoto = position
            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}

            override fun onPageScrollStateChanged(arg0: Int) {}
        })

        // Each label becomes exactly one ActionItem, so this is a plain one-to-one mapping.
        val labels = orderData.label.flatMap {
            arrayListOf(
                ActionItem(it.name, it.color)
            )
        }

        // The label list is made visible only when there is at least one label, and it is laid out
        // as a single row that does not wrap.
        if (labels.isNotEmpty()) {
            val layoutManager = FlexboxLayoutManager(baseContext).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.NOWRAP
            }
            labels_list.visibility = View.VISIBLE
            labels_list.layoutManager = layoutManager
            labels_list.adapter = ActionItemMainAdapter(labels)
        }

        orderData.section?.let {
            order_category_title.text = it.name ?: ""
        }
        // In stock: the button is underlined and green, and its text is the plural string for the
        // number of stores whose quantity is above zero (three such stores select the form for 3).
        // Otherwise it is red with the out-of-stock text.
        order_description_availaible_button.text = if (orderData.inStock) {

            order_description_availaible_button.paintFlags =
                order_description_availaible_button.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            order_description_availaible_button.setBackgroundColor(
                ContextCompat.getColor(
                    baseContext,
                    R.color.colorTextGreen
                )
            )

            resources.getQuantityString(
                R.plurals.order_detail_in_stock,
                orderData.store.filter { it.quantity > 0 }.size,
                orderData.store.filter { it.quantity > 0 }.size
            )
        } else {
            order_description_availaible_button.setBackgroundColor(
                ContextCompat.getColor(baseContext, R.color.colorRed)
            )

            getString(R.string.order_detail_in_stock_false)
        }
        // The in-stock screen can be opened only for products that are in stock.
        if (orderData.inStock)
            order_description_availaible_button.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(view: View) {
                    (parentFragment as OrderInfoFragment).openInStockScreen()
                }
            })

        // The info button appears when at least one store reports a quantity of exactly 1.
        if (orderData.store.find { it.quantity == 1 } != null) {
            btn_info.visible()
            btn_info.setOnClickListener {
                infoBottomSheetDialog.show()
            }
        }
        // Uses localResources so the plural form follows the "ru" rules whatever the device
        // language; it is skipped while localResources is null.
        localResources?.let {
            order_description_bonus_textview.text = it.getQuantityString(
                R.plurals.bonus_order_plurals,
                orderData.bonus,
                orderData.bonus
            )
        }
        order_article_textview.text = getString(R.string.order_detail_article_code, orderData.article)

        // A non-zero rating fills stars 1..rating. Only five star views exist, so index 5 throws
        // IndexOutOfBoundsException and the loop breaks: a rating of 7 shows five full stars. A
        // rating of zero shows the "no rating" text instead. Both variants open the reviews
        // screen.
        val rating = orderData.rating
        if (rating != 0) {
            description_rating_layout.visibility = View.VISIBLE
            description_norating_textview.visibility = View.GONE

            val starsList = arrayListOf(
                rating_star_1, rating_star_2, rating_star_3, rating_star_4,
                rating_star_5
            )

            if (rating != 0) {
                var i = 0
                while (i < rating) {
                    try {
                        starsList[i].setImageResource(R.drawable.ic_star_full_gold)
                        i++
                    } catch (e: IndexOutOfBoundsException) {
                        break
                    }
                }
            } else {
                starsList.forEach { it.setImageResource(R.drawable.ic_star_gold) }
            }

            description_rating_layout.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(view: View) {
                    (parentFragment as OrderInfoFragment).openReviewsScreen()
                }
            })
        } else {
            description_rating_layout.visibility = View.GONE
            description_norating_textview.visibility = View.VISIBLE
            description_norating_textview.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(view: View) {
                    (parentFragment as OrderInfoFragment).openReviewsScreen()
                }
            })
        }

        // Without a measure the label is hidden. Otherwise it is shown, and the measure is also
        // written to the Paper book under the key "measure".
        if (orderData.measure.isNullOrEmpty())
            measured_in_text_view.visibility = View.GONE
        else {
            measured_in_text_view.text =
                getString(R.string.order_detail_measured_in, orderData.measure)
            Paper.book().write("measure", orderData.measure)
        }
        // Tapping the price shows the date of the last price update, if the product has one.
        current_price.setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(view: View) {
                if (!orderData.updatePriceDate.isNullOrEmpty()) {
                    createDialog(orderData.updatePriceDate)
                }
            }
        })

        // Starts as the unit price; countTotalSum overwrites it once the counter is set.
        basket_orders_sum_textview.text = UiUtils.formatDouble(orderData.price) + " ₽"

        // fixPrice takes precedence over fromShowcase. Both use the same layout and differ only in
        // text and icon.
        if (orderData.fixPrice) {
            fix_price_layout.visibility = View.VISIBLE
            fix_price_textview.text = getString(R.string.fixPrice)
            fix_price_imageview.setImageDrawable(resources.getDrawable(R.drawable.ic_info_yellow))
        } else if (orderData.fromShowcase) {
            fix_price_layout.visibility = View.VISIBLE
            fix_price_textview.text = getString(R.string.fromShowcase)
            fix_price_imageview.setImageDrawable(resources.getDrawable(R.drawable.ic_showcase))
        }

        // The courier row is shown only when hasYandexDelivery is non-null, and its value picks
        // the icon and text pair. The link screen is opened through the grandparent fragment's
        // router, at PaperPref.baseUrl plus URL_YANDEX_DELIVERY.
        orderData.hasYandexDelivery?.let {
            val (imageRes, text) = if (it) {
                R.drawable.ic_yandex_delivery_active to R.string.courier_delivery_available
            } else {
                R.drawable.ic_yandex_delivery_not_available to R.string.courier_delivery_not_available
            }

            delivery_yandex_imageview.setImageResource(imageRes)
            yandex_delivery_textview.setText(text)

            delivery_yandex.setOnClickListener {
                (parentFragment?.parentFragment as RouterProvider).router.navigateTo(
                    Screens.Companion.LinkScreen(
                        resourceManager.getString(R.string.delivery_yandex_link_name),
                        PaperPref.baseUrl + URL_YANDEX_DELIVERY
                    )
                )
            }
            delivery_yandex.visible()
            divider_yandex_delivery.visible()
        }

        // Delivery and pickup dates and prices are shown only for products in stock.
        if (orderData.inStock) {
            pickupCost.visibility = View.VISIBLE
            val delivery = orderData.getting.delivery

            delivery_description_textview.text = "${delivery.date} ${delivery.price}"

            val pickup = orderData.getting.pickup
            pickup_description_textview.text = "${pickup.date} ${pickup.price}"

        } else pickupCost.visibility = View.GONE

        location_textview.text = PaperCache.instance.name
        // Newlines are removed before HTML parsing. When the rendered text is longer than 100
        // characters, the raw HTML is cropped near index 100 and the more button toggles between
        // the full and cropped text. The toggle works out the current state by comparing the
        // button's text with the hide string.
        val html = orderData.detailText
            .replace("\n", "")
        if (html.isNotEmpty()) {
            val sequence = fromHtml(html)
            action_description_textview.text = sequence
            if (sequence.length > 100) {
                action_order_more_button.visibility = View.VISIBLE
                setCroppedHtmlText(html, action_description_textview, 100)
            } else
                action_description_textview.text = sequence

            action_order_more_button.setOnClickListener {
                var title = action_description_textview.text
                if (action_order_more_button.text == getString(R.string.order_detail_hide_button)) {
                    action_order_more_button.text = getString(R.string.order_detail_show_more_button)
                    setCroppedHtmlText(html, action_description_textview, 100)
                } else {
                    action_order_more_button.text = getString(R.string.order_detail_hide_button)
                    action_description_textview.text = sequence
                }
            }
        } else
            action_description_textview.text = getString(R.string.order_detail_empty)

        // Must run after orderData is in place, since it maps orderData.notForgetBuy.
        initNotForgetBuyComponent()

        // The first price tag fills the main price row and the second fills an optional second
        // row. An old price is shown only when it is non-null and non-zero, and a null list leaves
        // every price view as laid out.
        val prices = orderData.detailPriceTag
        if (prices != null) {

            if (prices.size > 0) {
                first_counter_title.text = "Цена за ${prices[0].measure}: "
                current_price.text = getString(
                    R.string.order_detail_price,
                    UiUtils.formatDouble(prices[0].price),
                    prices[0].measure
                )
                if (prices[0].oldPrice != null && prices[0].oldPrice != 0.0) {
                    old_price_layout.visibility = View.VISIBLE
                    old_price.text = getString(
                        R.string.order_detail_price,
                        UiUtils.formatDouble(prices[0].oldPrice),
                        prices[0].measure
                    )
                }
            }

            if (prices.size > 1) {
                second_border.visibility = View.VISIBLE
                second_price_layout.visibility = View.VISIBLE
                second_price_title_textview.text = "Цена за ${prices[1].measure}"
                second_price_measure_textview.text = getString(
                    R.string.order_detail_price,
                    UiUtils.formatDouble(prices[1].price),
                    prices[1].measure
                )
                if (prices[1].oldPrice != null && prices[1].oldPrice != 0.0) {
                    second_old_price_layout.visibility = View.VISIBLE
                    second_old_price.text = getString(
                        R.string.order_detail_price,
                        UiUtils.formatDouble(prices[1].oldPrice),
                        prices[1].measure
                    )
                }
            } else {
                second_border.visibility = View.GONE
                second_price_layout.visibility = View.GONE
            }

        }

        // INVISIBLE, not GONE, keeps the counter's space when there is no measure. Otherwise both
        // the counter and its minimum start at measureRatio.
        if (orderData.measure.isNullOrEmpty()) {
            first_counter.visibility = View.INVISIBLE
        } else {
            first_counter.visibility = View.VISIBLE
            firstRatio = orderData.measureRatio
            firstRatioValue = orderData.measureRatio
            description_first_param.text = orderData.measure
            first_counter_result_edittext.setText(firstRatio.toString())
            initFirstCounter()
        }

        // Runs after firstRatio is set, so the initial total is price × measureRatio.
        countTotalSum()

        // The second counter shows the first quantity in the other unit. With measureRatio 1 and
        // ratio 3 it computes 1 / 3, formats "0.33" and parses 0.33, which also becomes
        // minQuantity, the lowest value its minus button allows.
        if (orderData.quantityCounter != null && orderData.quantityCounter.size > 0) {
            second_counter.visibility = View.VISIBLE
            secondRatioValue = orderData.quantityCounter[0].ratio
            secondRatio = decimalFormat.format(firstRatioValue / secondRatioValue).replace(",", ".").toDouble()
            minQuantity = secondRatio
            description_second_param.text = orderData.quantityCounter[0].measure
            second_counter_result_edittext.setText(secondRatio.toString())
            initSecondCounter()
        } else {
            second_counter.visibility = View.INVISIBLE
        }

    }

    // On API 24 and above uses the flagged overload with FROM_HTML_MODE_LEGACY, and on older
    // versions the single-argument call.
    private fun fromHtml(html: String): Spanned {
        val result: Spanned
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            result = Html.fromHtml(html)
        }
        return result
    }

    // Crops the HTML near the given position so that the cut never falls inside a tag
    private fun setCroppedHtmlText(html: String, textView: TextView, start: Int) {
        // How the cut point is found: a '<' at start steps back one character. A '>' makes the
        // code scan back to its '<' and cut just before it. Any other character makes it scan
        // back: reaching '>' first means start is in plain text and stays, while reaching '<'
        // first means start is inside a tag and the cut moves before it. Example: "<b>bold</b>
        // text" with start 9 scans back to '<' at 7, so start becomes 6 and "<b>bold..." is shown.
        // Nothing changes when start is past the end or the cut keeps the whole string.
        var html = html
        var start = start
        if (start < html.length) {
            if (html[start] == '<') {
                start--
            } else if (html[start] == '>') {
                var previousSymbolIndex = start - 1
                while (previousSymbolIndex >= 0) {
                    if (html[previousSymbolIndex] == '<') {
                        start = if (previousSymbolIndex - 1 >= 0) previousSymbolIndex - 1 else 0
                        break
                    }
                    previousSymbolIndex--
                }
            } else {
                var previousSymbolIndex = start
                while (previousSymbolIndex >= 0) {
                    if (html[previousSymbolIndex] == '>') {
                        break
                    } else if (html[previousSymbolIndex] == '<') {
                        start = if (previousSymbolIndex - 1 >= 0) previousSymbolIndex - 1 else 0
                        break
                    }
                    previousSymbolIndex--
                }
            }
            if (html.length != start + 1) {
                html = html.substring(0, start + 1)
                textView.text = fromHtml("$html...")
            }
        }
    }

    // Loads the image by prefixing PaperCache url to the path, with a placeholder, center crop and
    // no animation; DiskCacheStrategy.DATA keeps the original downloaded data on disk.
    private fun loadImg(avatar: ImageView, currentImageLink: String) {
        Glide.with(baseContext)
            .load(PaperCache.instance.url + currentImageLink)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.image_banner)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
            )
            .into(avatar)
    }

    // Shows the "don't forget to buy" list only when the mapped list is non-empty; otherwise the
    // title becomes INVISIBLE. The adapter gets the current basket ids to mark items already
    // added. Change animations are turned off, so updating an item's basket icon runs no change
    // animation. A tap maps orderData.notForgetBuy[index] again, which assumes the mapped list
    // keeps the same order, and opens it as JSON.
    private fun initNotForgetBuyComponent() {
        val ordersRecommendation = OrderDetailsMapper.mapRecommendationOrder(orderData.notForgetBuy)
        if (ordersRecommendation != null && ordersRecommendation.size > 0) {
            popular_categories_textview.visibility = View.VISIBLE
            val ordersIds = basketManager.getIdsOrders().toMutableList()
            (order_info_notforgetbuy_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            order_info_notforgetbuy_list.setHorizontalLayoutManager()
            notForgetBuyAdapter = RecommendationAdapter(
                ordersRecommendation,
                ordersIds,
                { index, _ ->
                    val ui = OrderDetailsRecommendationMapper.map(orderData.notForgetBuy[index])
                    val dataString = Gson().toJson(ui)
                    (parentFragment as OrderInfoFragment).openOrderInfoFragment(dataString)
                },
                this@OrderInfoDescriptionFragment::recommendationOrderBasketClick
            )
            order_info_notforgetbuy_list.adapter = notForgetBuyAdapter
            order_info_notforgetbuy_list.isNestedScrollingEnabled = true
        } else {
            popular_categories_textview.visibility = View.INVISIBLE
        }
    }

    // Builds one UiRecommendationItem per recommendation group, each with its mapped products and
    // a listener that opens products or adds them to the basket; favorite and compare taps in
    // these lists do nothing. Each group gets its own copy of the basket ids, but the same
    // favorite and compare lists. Images are 28% of the screen width, so 1080 px gives 302.
    private fun initRecommendationList() {

        val recommendationList = orderData.recommendation as ArrayList<RecommendationItem>

        if (recommendationList != null && recommendationList.size > 0) {

            val imageSize = (DisplayUtils.instance.getScreenWidth(baseActivity) * 0.28).toInt()

            val ordersIds = basketManager.getIdsOrders()

            val compareIds = compareManager.getCompareOrders().toMutableList()

            val favoriteIds = favoriteManager.getOrdersId()

            val recommendationItemsList = ArrayList<UiRecommendationItem>()

            recommendationList.forEachIndexed { _, recommendationItem ->

                val productsList = OrderDetailsMapper.mapRecommendationOrder(recommendationItem.product)

                val listener = object : RecommendationOrderListener {

                    override fun onClick(order: UiSubcatalogOrder) {
                        val dataString = Gson().toJson(order)
                        (parentFragment as OrderInfoFragment).openOrderInfoFragment(dataString)
                    }

                    override fun onBasketClick(order: UiSubcatalogOrder) {
                        recommendationOrderBasketClick(order)
                    }

                    override fun onFavoriteClick(order: UiSubcatalogOrder) {

                    }

                    override fun onCompareClick(order: UiSubcatalogOrder) {

                    }
                }

                recommendationItemsList.add(
                    UiRecommendationItem(
                        recommendationItem.name,
                        productsList,
                        ordersIds.toMutableList(),
                        favoriteIds,
                        compareIds,
                        listener
                    )
                )
            }

            recommendationAdapter = NewRecommendationAdapter(
                recommendationItemsList,
                imageSize,
                localResources!!
            )

            // The list is vertical with nested scrolling off, and it caches up to 20 item views
            // with prefetch enabled.
            recommendation_list.setVerticalLayoutManager()

            // prevent nestedScroll
            recommendation_list.isNestedScrollingEnabled = false

            recommendation_list.adapter = recommendationAdapter
            recommendation_list.setHasFixedSize(true)
            recommendation_list.layoutManager?.isItemPrefetchEnabled = true
            recommendation_list.setItemViewCacheSize(20)
            recommendation_list.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH

            recommendation_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        }
    }

    // Reads local compare state for currentOrder and sets the checkbox; nothing happens when
    // currentOrder is null.
    private fun checkCompareOrders() {
        currentOrder?.let {
            val compareOrderExist = compareManager.isCompareOrderExist(it.id)
            changeCompareIcon(compareOrderExist)
        }

    }

    private fun checkFavoriteOrders() {
        currentOrder?.let {
            val favoriteOrderExist = favoriteManager.isFavoriteOrderExist(it.id)
            changeFavoriteIcon(favoriteOrderExist)
        }

    }

    // Guests are checked against basketManager, and a stored entry sets the counters to its
    // quantity. Authorized users get a server request instead, whose answer arrives in
    // onGetOrderDetailsSuccess or onGetOrderDetailsError.
    private fun checkBasketOrders() {
        currentOrder?.let {
            val orderId = it.id
            if (!PaperCache.instance.isAuthorization()) {
                val basketOrder = basketManager.getOrderById(orderId)
                if (basketOrder != null) {
                    isOrderInBasket = true
                    updateCounters(basketOrder.quantity.toInt())
                    changeBasketLayout(true)
                } else {
                    isOrderInBasket = false
                    changeBasketLayout(false)
                }
            } else {
                showProgressDialog()
                presenter?.checkBasketOrder(orderId)
            }
        }

    }

    // Both buttons do nothing for out-of-stock products.
    private fun initFirstCounter() {
        first_counter_plus.setOnClickListener {
            if (orderData.inStock) {
                onPlusOrderButtonClick()
            }
        }
        first_counter_minus.setOnClickListener {
            if (orderData.inStock) {
                onMinusOrderButtonClick()
            }
        }
    }

    // Listeners are attached only when the product is in stock and a second counter exists. Both
    // buttons change firstRatio by one, and the second value is only re-derived from it. Example
    // with ratio 3: at firstRatio 2 the second value is 0.67, above minQuantity 0.33, so minus
    // still works.
    private fun initSecondCounter() {

        if (orderData.inStock && secondRatio != 0.0) {

            second_counter_plus.setOnClickListener {
                // The upper bound is checked on firstRatio, the quantity actually ordered.
                if (firstRatio >= orderData.maxQuantity) return@setOnClickListener
                if (!PaperCache.instance.isAuthorization()) {
                    creaseCounter()
                    saveOrderCounter()
                } else {
                    if (isOrderInBasket && orderBasketData != null) {
                        orderBasketData?.let {
                            showProgressDialog()
                            presenter?.changeBasketOrderQuantity(
                                it.id, (firstRatio + 1).toDouble(),
                                orderData.id.toInt()
                            )
                        }
                    } else
                        creaseCounter()
                }
            }
            second_counter_minus.setOnClickListener {
                if (secondRatio > minQuantity) {
                    if (!PaperCache.instance.isAuthorization()) {
                        reduceCounter()
                        saveOrderCounter()
                    } else {
                        if (isOrderInBasket && orderBasketData != null) {
                            orderBasketData?.let {
                                showProgressDialog()
                                presenter?.changeBasketOrderQuantity(
                                    it.id, (firstRatio - 1).toDouble(),
                                    orderData.id.toInt()
                                )
                            }
                        } else {
                            reduceCounter()
                        }
                    }
                }
            }
        }

    }

    // Increases only below maxQuantity, so a maxQuantity of 0 blocks every increase. Guests get
    // the change locally and saved at once. An authorized user with a server basket entry sends
    // firstRatio + 1, and the counter changes only in onChangeBasketOrderQuantitySuccess.
    // Otherwise only the local counter changes, to be used when the product is added.
    private fun onPlusOrderButtonClick() {

        if (firstRatio < orderData.maxQuantity) {
            if (!PaperCache.instance.isAuthorization()) {
                creaseCounter()
                saveOrderCounter()
            } else {
                if (isOrderInBasket && orderBasketData != null) {
                    orderBasketData?.let {
                        showProgressDialog()
                        presenter?.changeBasketOrderQuantity(
                            it.id,
                            (firstRatio + 1).toDouble(),
                            orderData.id.toInt()
                        )
                    }
                } else {

                    creaseCounter()
                }
            }
        }

    }

    // Goes no lower than firstRatioValue, the measureRatio minimum, and otherwise splits three
    // ways like onPlusOrderButtonClick.
    private fun onMinusOrderButtonClick() {

        if (firstRatio > firstRatioValue) {
            if (!PaperCache.instance.isAuthorization()) {
                reduceCounter()
                saveOrderCounter()
            } else {
                if (isOrderInBasket && orderBasketData != null) {
                    orderBasketData?.let {
                        showProgressDialog()
                        presenter?.changeBasketOrderQuantity(
                            it.id, (firstRatio - 1).toDouble(),
                            orderData.id.toInt()
                        )
                    }
                } else {
                    reduceCounter()
                }
            }
        }

    }

    // Increments the quantity and re-derives the second value (firstRatio 2, ratio 3 gives 0.67).
    // The total row is shown once above the minimum, and the basket label is refreshed when the
    // product is in the basket.
    private fun creaseCounter() {

        firstRatio += 1

        first_counter_result_edittext.setText("$firstRatio")

        if (secondRatio != 0.0) {
            secondRatio = decimalFormat.format(firstRatio / secondRatioValue).replace(",", ".").toDouble()
            second_counter_result_edittext.setText("$secondRatio")
        }

        if (firstRatio > firstRatioValue) {
            showTotalSumLayout()
            countTotalSum()
        }

        if (isOrderInBasket) changeOrderBasketCount()

    }

    // At the minimum the total row is hidden, and for a product not in the basket the sum goes
    // back to the unit price instead of price × quantity.
    private fun reduceCounter() {
        firstRatio -= 1;
        first_counter_result_edittext.setText("$firstRatio")
        if (secondRatio != 0.0) {
            secondRatio = decimalFormat.format(firstRatio / secondRatioValue).replace(",", ".").toDouble()
            second_counter_result_edittext.setText("$secondRatio")
        }

        if (firstRatio > firstRatioValue) {
            countTotalSum()
        } else {
            hideTotalSumLayout()
            if (!isOrderInBasket) {
                basket_orders_sum_textview.text = UiUtils.formatDouble(orderData.price) + " ₽"
            }
        }

        if (isOrderInBasket) changeOrderBasketCount()
    }

    private fun hideTotalSumLayout() {
        total_sum_layout.visibility = View.GONE
    }

    private fun showTotalSumLayout() {
        total_sum_layout.visibility = View.VISIBLE
    }

    // Does nothing for an empty date; otherwise shows a dialog that a single button cancels.
    private fun createDialog(updatePriceDate: String) {
        if (!updatePriceDate.isEmpty()) {
            CustomDialog.Builder(baseActivity).apply {
                setMessageText("Обновление цены: $updatePriceDate")
                setNegativeButton(getString(R.string.ok)) { dialog ->
                    dialog.cancel()
                }
            }.show()
        }
    }

    // Rounds price × firstRatio to two decimals, e.g. 149.99 × 3 = 449.97. The total row always
    // gets it, but the main sum text only while the product is not in the basket.
    private fun countTotalSum() {

        val finalPrice: Double = decimalFormat.format(orderData.price * firstRatio)
            .replace(",", ".")
            .toDouble()

        total_sum.text = UiUtils.formatDouble(finalPrice) + " ₽"

        if (!isOrderInBasket) basket_orders_sum_textview.text = UiUtils.formatDouble(finalPrice) + " ₽"
    }

    // Each manager's change stream is mapped to a JSON string and parsed as a list of Int ids.
    // Basket changes refresh the basket icons in whichever adapters exist. Compare and favorite
    // changes set this product's icon by checking for orderData.id. Stream errors are ignored by
    // the empty error handlers.
    private fun initRecommendationOrdersComponents() {

        subscription.add(baseActivity.basketManager.getBasketChangeListener()
            .map(ToStringMapper)
            .subscribe({ basketJson: String ->
                val basketIds = Gson().fromJson<List<Int>>(
                    basketJson,
                    object : TypeToken<List<Int>>() {}.type
                )
                if (::recommendationAdapter.isInitialized) {
                    recommendationAdapter.updateRecommendationsBasketImage(basketIds.toMutableList())
                }
                if (::notForgetBuyAdapter.isInitialized) {
                    notForgetBuyAdapter.updateBasketImage(basketIds)
                }
            }, { }))

        subscription.add(compareManager.getCompareChangeListener()
            .map(ToStringMapperTwo)
            .subscribe({ compareJson: String ->
                val compareIds = Gson().fromJson<List<Int>>(
                    compareJson,
                    object : TypeToken<List<Int>>() {}.type
                )
                if (compareIds.size > 0) {
                    if (compareIds.any { it == orderData.id.toInt() }) {
                        changeCompareIcon(true)
                    } else {
                        changeCompareIcon(false)
                    }
                } else {
                    changeCompareIcon(false)
                }
            }, { }))

        subscription.add(favoriteManager.getFavoriteChangeListener()
            .map(ToStringMapperThree)
            .subscribe({ favoriteJson: String ->
                val favoriteIds = Gson().fromJson<List<Int>>(
                    favoriteJson,
                    object : TypeToken<List<Int>>() {}.type
                )
                if (favoriteIds.size > 0) {
                    if (favoriteIds.any { it == orderData.id.toInt() }) {
                        changeFavoriteIcon(true)
                    } else {
                        changeFavoriteIcon(false)
                    }
                } else {
                    changeFavoriteIcon(false)
                }
            }, { }))
    }

    // Only in-stock products are added. Authorized: after the server add succeeds, the product is
    // remembered and the dialog opens; no failure callback is passed. Guest: the product is added
    // locally and the dialog shows the quantity stored in basketManager, so a product already in
    // the basket shows its existing count.
    private fun recommendationOrderBasketClick(recommendationOrder: UiSubcatalogOrder) {

        if (recommendationOrder.instock) {
            if (PaperCache.instance.isAuthorization()) {
                showProgressDialog()
                val basketOrder = BasketOrderMapper.mapSubCatalogOrder(recommendationOrder)

                if (basketOrder != null) {
                    basketFragment?.addOrderToBasket(basketOrder, {
                        selectedRecommendationOrder = basketOrder
                        showBasketAlertDialog(basketOrder)
                    })

                }

            } else {
                val basketOrder = BasketOrderMapper.mapSubCatalogOrder(recommendationOrder)

                if (basketOrder != null) {
                    basketFragment?.addOrderToLocalBasket(basketOrder)

                    selectedRecommendationOrder = basketOrder

                    val basketOrderData = basketManager.getOrderById(basketOrder.id)

                    if (basketOrderData != null) {
                        recommendationOrderQuantity = basketOrderData.quantity.toInt()
                    }
                    showBasketAlertDialog(basketOrder)
                }
            }
        } else {
            buildAlertMessage("", getString(R.string.order_detail_not_available))
        }
    }

    // Guest persistence: it writes firstRatio into basketManager and into the matching entry of
    // PaperCache's basket list, so both stores agree. A null or empty cached list is left unsaved.
    private fun saveOrderCounter() {

        currentOrder?.let {
            basketManager.changeOrderQuantity(it.id, firstRatio.toDouble())
            val basketData = PaperCache.instance.basket
            if (basketData != null && basketData.isNotEmpty()) {
                basketData.forEach { basketOrder ->
                    if (basketOrder.id == it.id) {
                        basketOrder.quantity = firstRatio.toDouble()
                    }
                }
                PaperCache.instance.saveBasket(basketData)
            }
        }
    }

    // Appends the id without checking for duplicates; when the cached list is null nothing is
    // saved.
    private fun saveCompareOrder(orderId: Int) {
        val compareData = PaperCache.instance.compareList
        if (compareData != null) {
            compareData.add(orderId)
            PaperCache.instance.saveCompareList(compareData)
        }
    }

    // The checkbox's enabled state stands for membership. The view check is needed because
    // asynchronous callbacks may arrive after the view is gone.
    private fun changeFavoriteIcon(isExist: Boolean) {
        if (!isViewDestroyed()) {
            subcatalog_favorite_checkbox.isEnabled = isExist
        }
    }

    private fun changeCompareIcon(isExist: Boolean) {

        if (!isViewDestroyed()) {
            subcatalog_compare_checkbox.isEnabled = isExist
        }
    }

    // Builds a non-cancelable dialog with no title for the recommended product just added.
    // Continue and close only dismiss it and reset the recommendation state, while "next" also
    // opens the basket. Minus and plus keep the quantity between 1 and maxQuantity and are ignored
    // while a request is pending. Authorized users go through the presenter with basketId; guests
    // change basketManager and PaperCache directly and refresh the popup.
    private fun showBasketAlertDialog(basketOrder: UiBasketOrder) {
        val dialog = Dialog(baseActivity)
        basketDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_add_order_to_basket)
        dialog.setCancelable(false)

        // Full-width params are copied from the window now but written back only after show().
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        dialog.findViewById<Button>(R.id.continue_button).setOnClickListener {
            dialog.dismiss()
            clearRecommendationValues()
        }

        dialog.findViewById<Button>(R.id.next_button).setOnClickListener {
            dialog.dismiss()
            clearRecommendationValues()
            (parentFragment as OrderInfoFragment).openBasketScreen()
        }

        dialog.findViewById<ImageView>(R.id.order_close_imageview).setOnClickListener {
            dialog.dismiss()
            clearRecommendationValues()
        }

        dialog.findViewById<RelativeLayout>(R.id.minus_order_counter).setOnClickListener {
            selectedRecommendationOrder?.let {

                if (recommendationOrderQuantity > 1 && !isLoading) {

                    if (PaperCache.instance.isAuthorization()) {
                        showProgressDialog()
                        isLoading = true
                        presenter?.changeBasketRecommendationOrderQuantity(
                            it.basketId,
                            (recommendationOrderQuantity - 1).toDouble(), it.id
                        )
                    } else {
                        recommendationOrderQuantity -= 1
                        basketManager.changeOrderQuantity(
                            it.id,
                            recommendationOrderQuantity.toDouble()
                        )
                        saveRecommendationOrderQuantity(it.id, recommendationOrderQuantity.toDouble())
                        updateRecommendationPopup()
                    }
                }
            }
        }
        dialog.findViewById<RelativeLayout>(R.id.plus_order_counter).setOnClickListener {
            selectedRecommendationOrder?.let {

                if (recommendationOrderQuantity < it.maxQuantity && !isLoading) {

                    if (PaperCache.instance.isAuthorization()) {
                        showProgressDialog()
                        isLoading = true
                        presenter?.changeBasketRecommendationOrderQuantity(
                            it.basketId,
                            (recommendationOrderQuantity + 1).toDouble(), it.id
                        )
                    } else {
                        recommendationOrderQuantity += 1
                        basketManager.changeOrderQuantity(
                            it.id,
                            recommendationOrderQuantity.toDouble()
                        )
                        saveRecommendationOrderQuantity(it.id, recommendationOrderQuantity.toDouble())
                        updateRecommendationPopup()
                    }
                }
            }
        }
        val img = dialog.findViewById<ImageView>(R.id.order_imageview)
        loadImg(img, basketOrder.picture ?: "")

        dialog.findViewById<TextView>(R.id.order_description_textview).text =
            basketOrder.name

        // Fills the count and sum before the dialog is shown.
        updateRecommendationPopup()

        dialog.show()

        dialog.window!!.attributes = lp
    }

    // Updates the matching entry of the cached basket list and saves it; a null or empty list is
    // left alone.
    private fun saveRecommendationOrderQuantity(orderId: Int, orderCount: Double) {

        val basketData = PaperCache.instance.basket
        if (basketData != null && basketData.isNotEmpty()) {
            basketData.forEach {
                if (it.id == orderId) {
                    it.quantity = orderCount
                }
            }
            PaperCache.instance.saveBasket(basketData)
        }
    }

    // Copied to a local value so the smart cast holds. The sum is quantity × unit price with two
    // decimals: 3 × 120.5 gives "361.50", or "361,50" when the default locale uses a decimal
    // comma.
    private fun updateRecommendationPopup() {
        val basketDialog = basketDialog
        if (basketDialog != null) {

            selectedRecommendationOrder?.let {
                basketDialog.findViewById<TextView>(R.id.order_count_textview).text =
                    "$recommendationOrderQuantity"

                basketDialog.findViewById<TextView>(R.id.order_basket_sum).text =
                    UiUtils.formatPriceText(String.format("%.2f", (recommendationOrderQuantity * it.price))) + " ₽/шт"
            }
        }
    }

    // Back to no selection and a quantity of 1, ready for the next recommended product.
    private fun clearRecommendationValues() {
        selectedRecommendationOrder = null
        recommendationOrderQuantity = 1
    }

    // In the basket: green background, plus-one button and count shown, add layout hidden.
    // Otherwise the reverse, with the accent colour. Skipped once the view is destroyed.
    private fun changeBasketLayout(isExist: Boolean) {

        if (!isViewDestroyed()) {
            if (isExist) {
                in_basket_layout.setBackgroundColor(
                    ContextCompat.getColor(
                        in_basket_layout.context,
                        R.color.colorButtonGreen
                    )
                )
                plus_one_order_button.visibility = View.VISIBLE
                basket_order_count_layout.visibility = View.VISIBLE
                changeOrderBasketCount()
                add_order_to_basket_layout.visibility = View.GONE
            } else {
                in_basket_layout.setBackgroundColor(
                    ContextCompat.getColor(
                        in_basket_layout.context,
                        R.color.colorAccent
                    )
                )
                plus_one_order_button.visibility = View.GONE
                basket_order_count_layout.visibility = View.GONE
                add_order_to_basket_layout.visibility = View.VISIBLE
            }
        }

    }

    private fun changeOrderBasketCount() {
        basket_order_count_textview.text =
            "$firstRatio шт."
    }

    // Runs on every resume, so compare, favorite and basket state are re-read from the managers
    // each time, and from the server for authorized users.
    override fun onResume() {
        super.onResume()
        checkCompareOrders()
        checkFavoriteOrders()
        checkBasketOrders()
    }

    // The product counts as in the basket only when it was found and its item's delay is false;
    // then the counter takes the server quantity. Otherwise it keeps the number typed in the
    // field, or 1 when the field is empty. updateCounters runs before isOrderInBasket is set, so
    // changeBasketLayout refreshes the label. Any exception resets the counter to 1.
    override fun onGetOrderDetailsSuccess(order: CheckBasketOrderData) {
        if (!isViewDestroyed())
            try {
                hideProgressDialog()
                this.orderBasketData = order.item
                var orderCount = 1
                if (first_counter_result_edittext.text.length > 0) {
                    orderCount = first_counter_result_edittext.text.toString().toInt()
                }
                val isExist = if (order.found) {
                    order.item?.delay == false
                } else {
                    false
                }

                updateCounters(
                    if (isExist) {
                        order.item.quantity.toInt()
                    } else {
                        orderCount
                    }
                )
                isOrderInBasket = isExist
                changeBasketLayout(isExist)
            } catch (e: Exception) {
                updateCounters(1)
            }
    }

    // A failed check treats the product as not in the basket with a quantity of 1.
    override fun onGetOrderDetailsError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isOrderInBasket = false
            updateCounters(1)
            changeBasketLayout(false)
        }
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    override fun showProgressDialog() = super<BaseFragment>.showProgressDialog()

    override fun hideProgressDialog() = super<BaseFragment>.hideProgressDialog()

    // Forwarded to the parent only when the view exists and a request was given.
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null) {
            (parentFragment as OrderInfoFragment).showError(request)
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            (parentFragment as OrderInfoFragment).hideErrorFragment()
        }
    }

    // Sets the quantity from an outside value. Unlike setCounter it leaves the total alone when at
    // the minimum.
    private fun updateCounters(newCount: Int) {
        firstRatio = newCount
        first_counter_result_edittext.setText("$firstRatio")
        if (secondRatio != 0.0) {
            secondRatio = decimalFormat.format(firstRatio / secondRatioValue).replace(",", ".").toDouble()
            second_counter_result_edittext.setText("$secondRatio")
        }
        if (firstRatio > firstRatioValue) {
            showTotalSumLayout()
            countTotalSum()
        } else {
            hideTotalSumLayout()
        }
        if (isOrderInBasket) {
            changeOrderBasketCount()
        }
    }

    // The server-confirmed quantity goes into the dialog state and basketManager before the popup
    // is refreshed.
    override fun onChangeBasketRecommendationOrderQuantitySuccess(orderId: Int, quantity: Double) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            recommendationOrderQuantity = quantity.toInt()
            basketManager.changeOrderQuantity(orderId, quantity)
            updateRecommendationPopup()
        }
    }

    override fun onChangeBasketRecommendationOrderQuantityError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    // The counter follows the server quantity only when basketManager already holds this order;
    // the local quantity is updated after that in either case.
    override fun onChangeBasketOrderQuantitySuccess(orderId: Int, quantity: Double) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            val orderById = basketManager.getOrderById(orderId)
            if (orderById != null) {
                updateCounters(quantity.toInt())
            }

            basketManager.changeOrderQuantity(orderId, quantity)
        }
    }

    override fun onChangeBasketOrderQuantityError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    // Clamps typed text while the user types: above a non-zero maxQuantity it becomes the max, and
    // below firstRatioValue the minimum, with the cursor moved to the end. Text that cannot be
    // parsed counts as 1.0, so with minimum 2 an empty field becomes "2". Apply saves only
    // integers within [firstRatioValue, maxQuantity].
    private fun showQuantityDialog() {
        CustomDialog.Builder(baseActivity).apply {
            setCancelable(false)
            setIconResId(R.drawable.ic_cart)
            setTitleResId(R.string.change_order_quantity)
            setMessageResId(R.string.enter_order_quantity)
            setEditTextData(CustomDialog.EditTextData.Builder().apply {
                setInputType(InputType.TYPE_CLASS_NUMBER)
                setTextChangeListener { dialog, s ->
                    var count = 1.0
                    try {
                        count = s.toString().toDouble()
                    } catch (e: Exception) {
                    }
                    if (count > orderData.maxQuantity && orderData.maxQuantity != 0.0) {
                        dialog.setEditTextText(orderData.maxQuantity.toInt().toString())
                        dialog.setEditTextSelection(orderData.maxQuantity.toInt().toString().length)
                    }
                    if (count < firstRatioValue) {
                        dialog.setEditTextText(firstRatioValue.toString())
                        dialog.setEditTextSelection(firstRatioValue.toString().length)
                    }
                }
            }.build())
            setNegativeButton(R.string.apply) { dialog ->
                dialog.dismiss()
                val count = dialog.editTextContent.toString()
                if (count.isNotEmpty()) {
                    val countInt = count.toInt()
                    if (countInt >= firstRatioValue && countInt <= orderData.maxQuantity)
                        saveCounter(countInt)

                }
            }
        }.show()
    }

    // Same three-way split as the plus and minus buttons: guests set and save locally, an
    // authorized basket entry goes to the server, and otherwise only the counter changes.
    private fun saveCounter(counter: Int) {
        if (!PaperCache.instance.isAuthorization()) {
            setCounter(counter)
            saveOrderCounter()
        } else {
            if (isOrderInBasket && orderBasketData != null) {
                orderBasketData?.let {
                    showProgressDialog()
                    presenter?.changeBasketOrderQuantity(it.id, counter.toDouble(), orderData.id.toInt())
                }
            } else {
                setCounter(counter)
            }
        }

    }

    // Like updateCounters, but it recomputes the total even at the minimum, so the sum text
    // matches the new quantity.
    private fun setCounter(counter: Int) {
        firstRatio = counter;
        first_counter_result_edittext.setText("$firstRatio")
        if (secondRatio != 0.0) {
            secondRatio = decimalFormat.format(firstRatio / secondRatioValue).replace(",", ".").toDouble()
            second_counter_result_edittext.setText("$secondRatio")
        }
        if (firstRatio > firstRatioValue) {
            showTotalSumLayout()
            countTotalSum()
        } else {
            hideTotalSumLayout()
            countTotalSum()
        }

        if (isOrderInBasket) {
            changeOrderBasketCount()
        }
    }

    // Unsubscribes before super.onDestroy(). The guard is needed because subscription is assigned
    // only on the first initialization.
    override fun onDestroy() {
        if (::subscription.isInitialized) {
            subscription.unsubscribe()
        }
        super.onDestroy()
    }

    // Leaves through the parent's router and reports the back press as handled.
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    // Builds Resources from a copy of the current configuration with locale "ru", the display's
    // current metrics and the activity's assets; the fragment's own resources stay unchanged.
    private fun getLocalResources(): Resources {
        val conf: Configuration = Configuration(resources.configuration)
        conf.locale = Locale("ru")
        val metrics = DisplayMetrics()
        val wm = baseActivity.windowManager
        wm.defaultDisplay.getMetrics(metrics)
        return Resources(baseActivity.assets, metrics, conf)
    }

    override fun layout() = R.layout.fragment_description
    // Shared constants and factory methods for this fragment.
    companion object {
        const val PHOTO_TRANSITION = "photo_transition"
        /**
         * A path appended to PaperPref.baseUrl when the courier delivery link is opened.
         */
        private const val URL_YANDEX_DELIVERY = "/kurerskaya-dostavka-yandeks-taksi/?MOBILE_APP_VIEW=Y"

        private const val CATEGORY_DATA = "CATEGORY_DATA"

        fun newInstance(): OrderInfoDescriptionFragment {
            return OrderInfoDescriptionFragment()
        }

        /**
         * Stores categoryData as Gson JSON under CATEGORY_DATA; getCategoryData returns that
         * string, or an empty string when arguments or the key are absent.
         */
        fun newInstance(categoryData: CategoryData): OrderInfoDescriptionFragment {
            val fragment = OrderInfoDescriptionFragment()
            val json = Gson().toJson(categoryData)
            val bundle = Bundle()
            bundle.putString(CATEGORY_DATA, json)
            fragment.arguments = bundle
            return fragment
        }

        fun getCategoryData(args: Bundle?): String {
            return args?.getString(CATEGORY_DATA) ?: ""
        }
    }

}
