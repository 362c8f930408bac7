package com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person

import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.api.response.basket.order_data.CheckOrderData
import com.tallebex.stroyland.android.api.response.dadata.DadataAddressResponse
import com.tallebex.stroyland.android.api.response.dadata.Data
import com.tallebex.stroyland.android.api.response.delivery.main.DeliveryData
import com.tallebex.stroyland.android.api.response.promocode.PromocodeDataDiscount
import com.tallebex.stroyland.android.ext.createTextViewBuilder
import com.tallebex.stroyland.android.ext.editText
import com.tallebex.stroyland.android.ext.removeAllSpans
import com.tallebex.stroyland.android.presenter.taldavel.city.AddressPresenter
import com.tallebex.stroyland.android.presenter.taldavel.city.ContractView
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.ChangeQuantityAdapter
import com.tallebex.stroyland.android.ui.adapters.YandexAddressAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.DeliveryDatePickerDialog
import com.tallebex.stroyland.android.ui.fragments.DeliveryTimePickerDialog
import com.tallebex.stroyland.android.ui.models.mappers.dadata.DadataAddressMapper
import com.tallebex.stroyland.android.ui.models.request.delivery.cost.RequestDeliveryCostBasket
import com.tallebex.stroyland.android.ui.models.request.delivery.cost.RequestDeliveryCostParams
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryBasket
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryParams
import com.tallebex.stroyland.android.ui.models.request.delivery.main.RequestDelivery
import com.tallebex.stroyland.android.ui.models.request.delivery.main.RequestDeliveryParams
import com.tallebex.stroyland.android.ui.models.ui.DeliveryDatePickerDTO
import com.tallebex.stroyland.android.ui.models.ui.DeliveryDestination
import com.tallebex.stroyland.android.ui.models.ui.UiAddress
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryAddress
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryClubCard
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryUserData
import com.tallebex.stroyland.android.ui.models.ui.UiNewAddressItem
import com.tallebex.stroyland.android.utils.DateUtils
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.disable
import com.tallebex.stroyland.android.utils.enable
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.visible
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.paper.PaperPref
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import com.tallebex.stroyland.android.views.CustomDialog
import com.google.gson.Gson
import io.reactivex.Single
import java.util.Calendar

/**
 * Acts as the view for two presenters at once: DeliveryFragmentPresenter and AddressPresenter are
 * both built with this fragment in initialization, so their success and error callbacks below all
 * land on the same instance and share its fields.
 */
class DeliveryFragment : BaseFragment(), DeliveryFragmentContract.ViewInterface, BackButtonListener,
    ContractView {

    companion object {
        /**
         * Packs the screen's inputs into the fragment arguments as strings; the rest of the class
         * reads them back through the DeliveryPickupPagerFragment helpers getOrders, getUserData,
         * getPromocode and getClubCard, passing this fragment's arguments.
         */
        fun newInstance(
            orders: ArrayList<UiBasketOrder>,
            user: UiDeliveryUserData,
            promocode: String?,
            clubCard: UiDeliveryClubCard?
        ): DeliveryFragment {
            val fragment = DeliveryFragment()

            // All four values are passed to Gson().toJson. Promocode is stored as is and may be null.
            val ordersString = Gson().toJson(orders)
            val userDataString = Gson().toJson(user)
            // Gson turns a null club card into the JSON text "null", so the CLUB_CARD key is
            // always present even when no card was given.
            val clubCardString = Gson().toJson(clubCard)

            val bundle = Bundle().apply {
                putString(ORDERS_LIST_KEY, ordersString)
                putString(USER_DATA_KEY, userDataString)
                putString(PROMOCODE, promocode)
                putString(CLUB_CARD, clubCardString)
            }

            fragment.arguments = bundle

            return fragment
        }

        private const val ORDERS_LIST_KEY = "ORDERS_LIST_KEY"
        private const val USER_DATA_KEY = "USER_DATA_KEY"
        private const val PROMOCODE = "PROMOCODE"
        private const val CLUB_CARD = "CLUB_CARD"
        /**
         * onError compares incoming error codes against this value; only this code makes it
         * replace the delivery cost label with the ask-the-operator text and drop the stored
         * delivery price.
         */
        private const val ERROR_CALCULATE_DELIVERY_COST = 11002
        /**
         * Shares one value space with the time ids below in selectedTimeId; when it is selected,
         * the cost request carries the checked store id, the date check is skipped, and the order
         * sends costFloat and costID instead of a day.
         */
        private const val YANDEX_TAXI = 6

        /**
         * These ids are written into selectedTimeId and sent as the time field of the cost and
         * order requests; 1 and 2 come from the standard type's half-of-day radios, 3 from the
         * to-time type and 4 from express, while CUSTOM_DATE_ID is always sent as the order day
         * when a date is included.
         */
        private const val FIRST_HALF_OF_DAY = 1
        private const val SECOND_HALF_OF_DAY = 2
        private const val DELIVERY_TO_TIME = 3
        private const val EXPRESS_DELIVERY = 4
        private const val CUSTOM_DATE_ID = 5

        /**
         * setYandexWeight compares the basket weight with this limit; a total at or above it
         * disables the taxi type and moves a checked taxi choice back to standard.
         */
        private const val MAX_YANDEX_WEIGHT = 20.0
    }

    /**
     * Built once in initProgressDialog; show, hide and the cost callbacks use it directly, so none
     * of them may run before first initialization has finished.
     */
    private lateinit var progressDialog: Dialog
    private lateinit var changeQuantityAdapter: ChangeQuantityAdapter

    /**
     * Holds the chosen delivery type id, one of the constants above, or null while nothing is
     * chosen; checkPossibilityToGetDeliveryPrice shows an alert instead of asking for a price
     * while it is null.
     */
    private var selectedTimeId: Int? = null
    /**
     * Value from the time picker; checkDeliveryFields requires it only for DELIVERY_TO_TIME, and
     * createDeliveryOrder sends it only for that type.
     */
    private var customTime: String? = null
    /**
     * Blocks a second authorized basket change or removal while one is in flight; it is set before
     * each presenter call and cleared in every matching success and error callback.
     */
    private var isLoading = false
    /**
     * Marks that a new address arrived from the address screens or from the saved-address lookup;
     * onResume consumes it once to write the address text and resets it.
     */
    private var  isResult = false
    /**
     * Makes setUserVisibleHint request the saved address list at most once per fragment instance.
     */
    private var  isLoadUserAddress = false
    private var uiNewAddressItem: UiNewAddressItem? = null
    private var presenter: DeliveryFragmentPresenter? = null
    private var addressPresenter: AddressPresenter? = null
    /**
     * Stays null until the date picker returns; checkDeliveryFields demands it for every type
     * except express and taxi, and createDeliveryOrder throws if it is still null for those types.
     */
    private var selectedDeliveryDate: Calendar? = null

    /**
     * Filled by onDeliveryDataSuccess; supplies the store list, the date picker's shift and
     * interval, and the deliveryId that checkDeliveryFields requires. While it is null the two
     * date headers ignore taps.
     */
    private var  deliveryInfoResponse: DeliveryData? = null
    /**
     * Three states: null until onYandexDeliverySuccess reports, then true or false;
     * setYandexWeight treats null like false and disables the taxi type.
     */
    private var  hasYandexDelivery: Boolean? = null
    /**
     * An empty deliveryPrice means no cost is known: the totals add it only when it is not blank,
     * it is reset before every cost request, and the cost error paths clear it again.
     */
    private var deliveryServiceId = ""
    private var deliveryPrice = ""
    /**
     * Kept from the last successful cost answer and sent only with taxi orders.
     */
    private var costId: String? = null

    private lateinit var deliveryAddressesAdapter: com.tallebex.stroyland.android.ui.adapters.YandexAddressAdapter

    /**
     * Turns true on the first successful promo application; afterwards setupWeightAndPrice
     * re-applies the promo code on every call, and setOrdersSum shows the struck-through original
     * price next to the sale price.
     */
    private var isSetPromoCode = false

    override fun layout() = R.layout.fragment_delivery

    override fun style() = R.style.NewAppTheme

    /**
     * Work runs only on first initialization, and in this order: presenters, progress dialog, then
     * init, which creates the adapters, and only then the network requests whose callbacks use all
     * of these.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        if (isFirstInitialization) {
            isToolbarExist = false
            baseActivity.hideProgressDialog()
            presenter = DeliveryFragmentPresenter(this, stroylandApi)
            addressPresenter = AddressPresenter(this)

            initProgressDialog()
            init()

            // Shows a zero delivery cost until onDeliveryCostSuccess or a cost error replaces it;
            // the span ranges are computed from this exact string, so changing the resource's
            // trailing characters shifts what they cover.
            val priceTv = getString(R.string.delivery_price, "0")
            requireView().findViewById<TextView>(R.id.delivery_cost).editText(priceTv).apply {
                setFont(0, priceTv.lastIndex - 1)
                setRelativeSize(0, priceTv.lastIndex, 1.15F)
                apply()
            }

            // Answers arrive in onDeliveryDataSuccess and onGetTimeSuccess or in their error
            // callbacks; nothing here waits for them.
            getDeliveryData()
            presenter?.getCityTime()
        }
    }

    /**
     * The address callbacks only store the item and set isResult; the address text is written here
     * when the fragment comes back to the front, and the flag is cleared so later resumes do not
     * rewrite it.
     */
    override fun onResume() {
        super.onResume()
        if (isResult){
            isResult = false
            uiNewAddressItem?.let {
                requireView().findViewById<TextView>(R.id.tv_address).text = it.fullAddress
            }
        }
    }

    /**
     * Builds a title-less, full-window dialog with a transparent background; cancelling it with
     * back calls onBackPressed, which asks the parent pager to go back.
     */
    private fun initProgressDialog() {
        progressDialog = Dialog(baseActivity, R.style.AppTheme)
        progressDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        progressDialog.setContentView(R.layout.dialog_delivery_progress)
        progressDialog.window!!.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        progressDialog.setOnCancelListener { onBackPressed() }
        progressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Skips show when the dialog is already up, so repeated calls from nested requests do not
     * stack.
     */
    override fun showProgressDialog() {
        if (!isViewDestroyed()) {
            if (!progressDialog.isShowing) {
                progressDialog.show()
            }
        }
    }

    /**
     * Hides the "loading delivery" text before dismissing, so the next show starts without it
     * unless checkPossibilityToGetDeliveryPrice turns it on again; dismiss runs even when the
     * dialog is not showing.
     */
    override fun hideProgressDialog() {
        if (!isViewDestroyed()) {
            if (progressDialog.isShowing) {
                val loading_delivery_textview =
                    progressDialog.findViewById<TextView>(R.id.loading_delivery_textview)
                loading_delivery_textview.visibility = View.GONE
            }
            progressDialog.dismiss()
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    /**
     * Null requests are dropped; otherwise the request goes to the base class's error dialog.
     */
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null) {
            showErrorDialog(false, request)
        }
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    /**
     * Wires every view listener, shows the first weight and price, and applies the promo code from
     * the arguments; it needs the fragment's view to exist and is called only from first
     * initialization.
     */
    fun init() {
        // On first initialization deliveryInfoResponse is still null, so this does nothing; if it
        // did run, it would need deliveryAddressesAdapter, which initPickupAddresses only creates
        // below.
        deliveryInfoResponse?.let { initPickupViews(it) }

        // Ends by checking the standard type, whose listener sets selectedTimeId from the
        // half-of-day radios, so it must run after those radios exist in the view.
        initTypeDeliveryRadioButton()

        initPickupAddresses()

        initHalfOfDayRadioButtons()
        initStandartDeliveryDestinatioRadio()
        initExpressDeliveryDestinatioRadio()
        initToTimeDeliveryDestinatioRadio()

        // Tapping the header toggles the half-of-day list and its arrow; closing it also resets
        // the standard-type arrow icon.
        requireView().findViewById<ConstraintLayout>(R.id.half_of_day_layout).setOnClickListener {
            if ((requireView().findViewById(R.id.cv_spinner_online_payment) as RadioGroup).visibility == View.VISIBLE) {
                (requireView().findViewById(R.id.cv_spinner_online_payment) as RadioGroup).gone()
                (requireView().findViewById(R.id.half_of_day_arrow) as ImageView).setImageResource(R.drawable.ic_arrow_down_fill)
                (requireView().findViewById(R.id.standart_type_arrow) as ImageView).setImageResource(R.drawable.ic_arrow_down_fill)
            } else {
                (requireView().findViewById(R.id.cv_spinner_online_payment) as RadioGroup).visible()
                (requireView().findViewById(R.id.half_of_day_arrow) as ImageView).setImageResource(R.drawable.ic_arrow_down_fill_open)
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.standart_delivery_destination_layout).setOnClickListener {
            if ((requireView().findViewById(R.id.spinner_standart_delivery_destination) as RadioGroup).visibility == View.VISIBLE) {
                (requireView().findViewById(R.id.spinner_standart_delivery_destination) as RadioGroup).gone()
                (requireView().findViewById(R.id.standart_delivery_destination_arrow) as ImageView).setImageResource(R.drawable.ic_arrow_down_fill)
            } else {
                (requireView().findViewById(R.id.spinner_standart_delivery_destination) as RadioGroup).visible()
                (requireView().findViewById(R.id.standart_delivery_destination_arrow) as ImageView).setImageResource(R.drawable.ic_arrow_down_fill_open)
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.express_delivery_destination_layout).setOnClickListener {
            if ((requireView().findViewById(R.id.spinner_express_delivery_destination) as RadioGroup).visibility == View.VISIBLE) {
                (requireView().findViewById(R.id.spinner_express_delivery_destination) as RadioGroup).gone()
                (requireView().findViewById(R.id.express_delivery_destination_arrow) as ImageView).setImageResource(R.drawable.ic_arrow_down_fill)
            } else {
                (requireView().findViewById(R.id.spinner_express_delivery_destination) as RadioGroup).visible()
                (requireView().findViewById(R.id.express_delivery_destination_arrow) as ImageView).setImageResource(R.drawable.ic_arrow_down_fill_open)
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.time_delivery_destination_layout).setOnClickListener {
            if ((requireView().findViewById(R.id.spinner_to_time_delivery_destination) as RadioGroup).visibility == View.VISIBLE) {
                (requireView().findViewById(R.id.spinner_to_time_delivery_destination) as RadioGroup).gone()
                (requireView().findViewById(R.id.time_delivery_destination_arrow) as ImageView).setImageResource(R.drawable.ic_arrow_down_fill)
            } else {
                (requireView().findViewById(R.id.spinner_to_time_delivery_destination) as RadioGroup).visible()
                (requireView().findViewById(R.id.time_delivery_destination_arrow) as ImageView).setImageResource(R.drawable.ic_arrow_down_fill_open)
            }
        }

        // Passes the store list's current visibility as isClose, so a visible list closes and a
        // hidden one opens.
        requireView().findViewById<ConstraintLayout>(R.id.yandex_address_layout).setOnClickListener {
            setCloseYandexDeliveryAddress((requireView().findViewById(R.id.delivery_yandex_address) as RecyclerView).visibility == View.VISIBLE)
        }

        // The next-button handler below sums the list obtained here.
        val orders = basketManager.getOrders()

        setupWeightAndPrice(orders)

        // Authorized users pick from saved addresses, guests go to the add-address form; both
        // callbacks store the item, set isResult for onResume, and post the cost check on the main
        // thread with a 100 ms delay instead of running it inside the callback.
        requireView().findViewById<TextView>(R.id.tv_address).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(view: View) {

                if (PaperCache.instance.isAuthorization) {
                    hideKeyboard()
                    (parentFragment as DeliveryPickupPagerFragment).navigateToDeliveryAddress { item ->
                        isResult = true
                        uiNewAddressItem = item
                        Handler().postDelayed({
                            checkPossibilityToGetDeliveryPrice()
                        }, 100)
                    }
                } else {
                    hideKeyboard()

                    (parentFragment as DeliveryPickupPagerFragment).navigateToDeliveryAddAddress { item ->
                        isResult = true
                        uiNewAddressItem = item
                        Handler().postDelayed({
                            checkPossibilityToGetDeliveryPrice()
                        }, 100)
                    }
                }
            }
        })

        requireView().findViewById<ConstraintLayout>(R.id.time_picker_layout).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(view: View) {
                showDialogWithTime()
                (requireView().findViewById(R.id.time_picker_arrow) as ImageView).setImageResource(R.drawable.ic_arrow_down_fill)
            }
        })

        // Both date headers build the picker from the delivery data's customDayShift and
        // customDayInterval; this one passes isTomorrowAvailable 1 and the to-time header below
        // passes 0.
        requireView().findViewById<ConstraintLayout>(R.id.date_delivery_layout).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(view: View) {
                deliveryInfoResponse?.let {
                    showDialogWithDate(
                        DeliveryDatePickerDTO(
                            customDayShift = it.data.customDayShift,
                            customDayInterval = it.data.customDayInterval,
                            isTomorrowAvailable = 1
                        )
                    )
                }
            }
        })

        requireView().findViewById<ConstraintLayout>(R.id.change_date_to_time_layout).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(view: View) {
                deliveryInfoResponse?.let {
                    showDialogWithDate(
                        DeliveryDatePickerDTO(
                            customDayShift = it.data.customDayShift,
                            customDayInterval = it.data.customDayInterval,
                            isTomorrowAvailable = 0
                        )
                    )
                }
            }
        })

        // After checkDeliveryFields passes, each delivery entry named "Доставка" that is not
        // hidden compares its minSum with the basket total. Example: minSum 3000 with two items at
        // 1000 each gives 2000, so the entry's allowOrderMessage is shown; at 3000 or more the
        // order is built. With no such entry the button does nothing.
        requireView().findViewById<AppCompatButton>(R.id.delivery_next_button)
            .setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(view: View) {
                    hideKeyboard()
                    if (checkDeliveryFields()) {

                        val orderData = PaperCache.instance.orderData

                        // This sum is price times quantity only; delivery cost and promo discounts
                        // are not included in the minimum-sum test.
                        var ordersSum = 0.0
                        for (order in orders) {
                                ordersSum += order.price * order.quantity
                            }

                        orderData.delivery?.forEach {
                            if (it.name == "Доставка" && !it.hide) {
                                if (it.minSum > ordersSum) {
                                        showBasketAlertDialog(it.allowOrderMessage)
                                } else {
                                    createDeliveryOrder()
                                }
                            }
                        }
                    }
                }
            })
        // Applies a promo code given in the arguments right away, sending each basket item as its
        // id string and quantity; a success sets isSetPromoCode, which makes later total updates
        // re-apply it.
        val promocode = DeliveryPickupPagerFragment.getPromocode(arguments)
        if (promocode != null) {
            showProgressDialog()
            presenter?.applyPromoCode(promocode,
                ArrayList<RequestCreateOrderDeliveryBasket>().apply {
                    for (order in orders) {
                        add(
                            RequestCreateOrderDeliveryBasket(
                                order.id.toString(),
                                order.quantity
                            )
                        )
                    }
                }
            )
        }

        (requireView().findViewById<View>(R.id.standard_to_apartment).findViewById(R.id.floor_edit_text) as EditText)
            .addTextChangedListener(Init13TextWatcher())

        (requireView().findViewById<View>(R.id.express_to_apartment).findViewById(R.id.floor_edit_text) as EditText)
            .addTextChangedListener(Init14TextWatcher())

        (requireView().findViewById<View>(R.id.time_to_apartment).findViewById(R.id.floor_edit_text) as EditText)
            .addTextChangedListener(Init15TextWatcher())
    }

    /**
     * Builds the store list adapter and the adapter for items that a chosen store cannot fully
     * supply. Every adapter callback ends in loadOrderData, which sends the adapter's current list
     * for a server check. For the edit callback this happens right after the dialog opens, not
     * after the user answers it.
     */
    private fun initPickupAddresses() {
        requireView().findViewById<RecyclerView>(R.id.delivery_yandex_address).setVerticalLayoutManager()

        // Only items with instock set open the quantity dialog; the other two callbacks delete an
        // item after confirmation or change its quantity directly.
        changeQuantityAdapter = ChangeQuantityAdapter(ArrayList(), { o, maxQuantityInStore ->
            if(o.instock) {
                showQuantityDialog(o, maxQuantityInStore)
            }
            loadOrderData()
        }, {
            showDeleteItemBasketDialog(it)
            loadOrderData()
        }, {
            changeOrderQuantity(it)
            loadOrderData()
        })

        // Choosing a store passes the basket, copied item by item with copy(), together with the
        // store's fewProducts to the quantity adapter. The short-item list is shown and the next
        // button disabled only when some products are short. The store list then closes and the
        // cost is requested again, because taxi cost requests carry the checked store's id.
        deliveryAddressesAdapter = YandexAddressAdapter(ArrayList()) {
            if (basketManager.getOrders().size > 0) {
                val orders = ArrayList(basketManager.getOrders().map { order -> order.copy() })
                changeQuantityAdapter.updateOrderListItems(orders, it.fewProducts)
            }
            setYandexDeliveryAddressText(it)
            editChangeQuantityItemVisibility(it.fewProducts.isEmpty())
            setCloseYandexDeliveryAddress(true)
            nextButtonToggle(it.fewProducts.isEmpty())
            checkPossibilityToGetDeliveryPrice()
        }

        requireView().findViewById<RecyclerView>(R.id.delivery_yandex_address).apply {
            adapter = deliveryAddressesAdapter
            isNestedScrollingEnabled = false
        }

        requireView().findViewById<RecyclerView>(R.id.rv_change_quantity_item).apply {
            setVerticalLayoutManager()
            adapter = changeQuantityAdapter
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Acts only when the response explicitly reports taxi delivery. It rebuilds the store list
     * from deliveryInfoResponse, not from its argument, which is why onDeliveryDataSuccess stores
     * the response first. It then marks the checked store's short items and enables the next
     * button only when none are short.
     */
    private fun initAdapterYandexDelivery(response: DeliveryData) {
        if (response.data.hasYandexDelivery == true) {
            deliveryInfoResponse?.let { initPickupViews(it) }
            if (basketManager.getOrders().size > 0) {
                val orders = ArrayList(basketManager.getOrders().map { it.copy() })
                deliveryAddressesAdapter.getCheckedItem()?.let { checkedItem ->
                    changeQuantityAdapter.updateOrderListItems(orders, checkedItem.fewProducts)
                }
                // A count of zero or less hides the short-item list and switches the bottom
                // spacing to match.
                val fewProductsSize = changeQuantityAdapter.getFewProductsSize()
                if (fewProductsSize <= 0) {
                    requireView().findViewById<RecyclerView>(R.id.rv_change_quantity_item).gone()
                    replaceBottomSpace()
                }
                nextButtonToggle(fewProductsSize <= 0)
                deliveryAddressesAdapter.getCheckedItem()?.let { setYandexDeliveryAddressText(it) }
            }
        }
    }

    /**
     * Refreshes the short-item list and the totals while the basket has items; an empty basket
     * makes the parent pager go back instead.
     */
    private fun checkBasketOrderCount() {
        if (basketManager.getOrders().size > 0) {
            val orders = ArrayList(basketManager.getOrders().map { it.copy() })
            val fewProducts = deliveryAddressesAdapter.getCheckedItem()?.fewProducts ?: emptyList()
            changeQuantityAdapter.updateOrderListItems(orders, fewProducts)
            setOrdersSum()
            setOrdersWeight()
            setCountOrder()
        } else {
            (parentFragment as DeliveryPickupPagerFragment).onBackPressed()
        }
    }

    /**
     * Each listener forwards the new checked state; the handlers ignore unchecks, so only the
     * newly chosen half of the day does any work.
     */
    private fun initHalfOfDayRadioButtons() {
        requireView().findViewById<RadioButton>(R.id.first_half_of_day_radio).setOnCheckedChangeListener { _, isChecked ->
            firstHalfOfDayChecked(
                isChecked
            )
        }

        requireView().findViewById<RadioButton>(R.id.second_half_of_day_radio).setOnCheckedChangeListener { _, isChecked ->
            secondtHalfOfDayChecked(
                isChecked
            )
        }
    }

    /**
     * Each destination radio passes its own button so the handler can copy its label into the
     * collapsed header.
     */
    private fun initStandartDeliveryDestinatioRadio() {
        requireView().findViewById<RadioButton>(R.id.standart_to_entrance_radio)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                standartDeliveryDestinationChecked(
                    DeliveryDestination.TO_ENTRANCE, isChecked, buttonView
                )
            }
        requireView().findViewById<RadioButton>(R.id.standart_to_apartment_radio)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                standartDeliveryDestinationChecked(
                    DeliveryDestination.TO_APARTMENT, isChecked, buttonView
                )
            }
        requireView().findViewById<RadioButton>(R.id.standart_to_elevator_cottage_radio)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                standartDeliveryDestinationChecked(
                    DeliveryDestination.TO_ELEVATOR_COTTAGE, isChecked, buttonView
                )
            }
    }

    private fun initExpressDeliveryDestinatioRadio() {
        requireView().findViewById<RadioButton>(R.id.express_to_entrance_radio)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                expressDeliveryDestinationChecked(
                    DeliveryDestination.TO_ENTRANCE, isChecked, buttonView
                )
            }

        requireView().findViewById<RadioButton>(R.id.express_to_apartment_radio)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                expressDeliveryDestinationChecked(
                    DeliveryDestination.TO_APARTMENT, isChecked, buttonView
                )
            }

        requireView().findViewById<RadioButton>(R.id.express_to_elevator_cottage_radio)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                expressDeliveryDestinationChecked(
                    DeliveryDestination.TO_ELEVATOR_COTTAGE, isChecked, buttonView
                )
            }
    }

    private fun initToTimeDeliveryDestinatioRadio() {

        requireView().findViewById<RadioButton>(R.id.time_to_entrance_radio)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                toTimeDeliveryDestinationChecked(
                    DeliveryDestination.TO_ENTRANCE, isChecked, buttonView
                )
            }

        requireView().findViewById<RadioButton>(R.id.time_to_apartment_radio)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                toTimeDeliveryDestinationChecked(
                    DeliveryDestination.TO_APARTMENT, isChecked, buttonView
                )
            }

        requireView().findViewById<RadioButton>(R.id.time_to_elevator_cottage_radio)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                toTimeDeliveryDestinationChecked(
                    DeliveryDestination.TO_ELEVATOR_COTTAGE, isChecked, buttonView
                )
            }
    }

    /**
     * Switches the standard type's destination views, then closes the list and shows the chosen
     * label. Uncheck events, fired for the previously chosen radio, are ignored. Only the entrance
     * choice shows standard_to_apartment, and isNeedClimbing reads that block's visibility for the
     * half-of-day ids, so only that choice can send floor-climbing or elevator options.
     */
    private fun standartDeliveryDestinationChecked(
        deliveryDestination: DeliveryDestination,
        isChecked: Boolean,
        buttonView: CompoundButton
    ) {
        if (!isChecked) return
        when (deliveryDestination) {
            DeliveryDestination.TO_ENTRANCE -> {
                requireView().findViewById<View>(R.id.standart_delivery_layout).findViewById<TextView>(R.id.without_unloading_view).gone()
                requireView().findViewById<View>(R.id.standart_delivery_layout).findViewById<View>(R.id.to_entrance_top_divider).gone()
                requireView().findViewById<View>(R.id.standard_to_apartment).visible()
                requireView().findViewById<View>(R.id.standart_delivery_destination_divider).gone()
            }
            DeliveryDestination.TO_APARTMENT -> {
                requireView().findViewById<View>(R.id.standart_delivery_layout).findViewById<TextView>(R.id.without_unloading_view).gone()
                requireView().findViewById<View>(R.id.standart_delivery_layout).findViewById<View>(R.id.to_entrance_top_divider).gone()
                requireView().findViewById<View>(R.id.standard_to_apartment).gone()
                requireView().findViewById<View>(R.id.standart_delivery_destination_divider).visible()
            }
            DeliveryDestination.TO_ELEVATOR_COTTAGE -> {
                requireView().findViewById<View>(R.id.standart_delivery_layout).findViewById<TextView>(R.id.without_unloading_view).visible()
                requireView().findViewById<View>(R.id.standart_delivery_layout).findViewById<View>(R.id.to_entrance_top_divider).visible()
                requireView().findViewById<View>(R.id.standard_to_apartment).gone()
                requireView().findViewById<View>(R.id.standart_delivery_destination_divider).gone()
                requireView().findViewById<View>(R.id.standart_delivery_layout).findViewById<View>(R.id.to_entrance_top_divider).visible()
            }
        }
        if (deliveryDestination !== DeliveryDestination.TO_ELEVATOR_COTTAGE) {
            requireView().findViewById<View>(R.id.standart_delivery_layout).findViewById<View>(R.id.to_entrance_top_divider).gone()
        }
        (requireView().findViewById(R.id.spinner_standart_delivery_destination) as RadioGroup).gone()
        (requireView().findViewById(R.id.standart_delivery_destination_text) as TextView).text = buttonView.text
        (requireView().findViewById(R.id.standart_delivery_destination_arrow) as ImageView).setImageResource(R.drawable.ic_arrow_down_fill)
    }

    /**
     * Mirrors the standard handler for the express block, also switching the express information
     * text and divider; isNeedClimbing never reads the express floor block, so express orders
     * always send no climbing and no elevator.
     */
    private fun expressDeliveryDestinationChecked(
        deliveryDestination: DeliveryDestination,
        isChecked: Boolean,
        buttonView: CompoundButton
    ) {
        if (!isChecked) return
        when (deliveryDestination) {
            DeliveryDestination.TO_ENTRANCE -> {
                requireView().findViewById<View>(R.id.ll_hint_express).findViewById<TextView>(R.id.without_unloading_view).gone()
                requireView().findViewById<View>(R.id.ll_hint_express).findViewById<View>(R.id.to_entrance_top_divider).gone()
                requireView().findViewById<View>(R.id.express_to_apartment).visible()
                requireView().findViewById<View>(R.id.express_information_divider).gone()
                requireView().findViewById<TextView>(R.id.express_information).gone()
            }
            DeliveryDestination.TO_APARTMENT -> {
                requireView().findViewById<View>(R.id.ll_hint_express).findViewById<TextView>(R.id.without_unloading_view).gone()
                requireView().findViewById<View>(R.id.ll_hint_express).findViewById<View>(R.id.to_entrance_top_divider).gone()
                requireView().findViewById<View>(R.id.express_to_apartment).gone()
                requireView().findViewById<View>(R.id.express_information_divider).visible()
                requireView().findViewById<TextView>(R.id.express_information).visible()
            }
            DeliveryDestination.TO_ELEVATOR_COTTAGE -> {
                requireView().findViewById<View>(R.id.ll_hint_express).findViewById<TextView>(R.id.without_unloading_view).visible()
                requireView().findViewById<View>(R.id.ll_hint_express).findViewById<View>(R.id.to_entrance_top_divider).visible()
                requireView().findViewById<View>(R.id.express_to_apartment).gone()
                requireView().findViewById<View>(R.id.express_information_divider).gone()
                requireView().findViewById<View>(R.id.express_to_apartment).findViewById<View>(R.id.time_delivery_information).visible()
                requireView().findViewById<TextView>(R.id.express_information).visible()
            }
        }
        (requireView().findViewById(R.id.spinner_express_delivery_destination) as RadioGroup).gone()
        (requireView().findViewById(R.id.express_delivery_destination_text) as TextView).text = buttonView.text
        (requireView().findViewById(R.id.express_delivery_destination_arrow) as ImageView).setImageResource(R.drawable.ic_arrow_down_fill)
    }

    /**
     * Mirrors the standard handler for the to-time block; time_to_apartment is the block
     * isNeedClimbing reads when selectedTimeId is DELIVERY_TO_TIME.
     */
    private fun toTimeDeliveryDestinationChecked(
        deliveryDestination: DeliveryDestination,
        isChecked: Boolean,
        buttonView: CompoundButton
    ) {
        if (!isChecked) return
        when (deliveryDestination) {
            DeliveryDestination.TO_ENTRANCE -> {
                requireView().findViewById<View>(R.id.time_delivery_layout).findViewById<TextView>(R.id.without_unloading_view).gone()
                requireView().findViewById<View>(R.id.time_delivery_layout).findViewById<View>(R.id.to_entrance_top_divider).gone()
                requireView().findViewById<View>(R.id.time_to_apartment).visible()
                requireView().findViewById<View>(R.id.time_delivery_destination_divider).gone()
            }
            DeliveryDestination.TO_APARTMENT -> {
                requireView().findViewById<View>(R.id.time_delivery_layout).findViewById<TextView>(R.id.without_unloading_view).gone()
                requireView().findViewById<View>(R.id.time_delivery_layout).findViewById<View>(R.id.to_entrance_top_divider).gone()
                requireView().findViewById<View>(R.id.time_to_apartment).gone()
                requireView().findViewById<View>(R.id.time_delivery_destination_divider).visible()
            }
            DeliveryDestination.TO_ELEVATOR_COTTAGE -> {
                requireView().findViewById<View>(R.id.time_delivery_layout).findViewById<TextView>(R.id.without_unloading_view).visible()
                requireView().findViewById<View>(R.id.time_delivery_layout).findViewById<View>(R.id.to_entrance_top_divider).visible()
                requireView().findViewById<View>(R.id.time_to_apartment).gone()
                requireView().findViewById<View>(R.id.time_delivery_destination_divider).gone()
                requireView().findViewById<View>(R.id.time_delivery_layout).findViewById<View>(R.id.to_entrance_top_divider).visible()
            }
        }
        if (deliveryDestination !== DeliveryDestination.TO_ELEVATOR_COTTAGE) {
            requireView().findViewById<View>(R.id.time_delivery_layout).findViewById<View>(R.id.to_entrance_top_divider).gone()
        }
        (requireView().findViewById(R.id.spinner_to_time_delivery_destination) as RadioGroup).gone()
        (requireView().findViewById(R.id.time_delivery_destination_text) as TextView).text = buttonView.text
        (requireView().findViewById(R.id.time_delivery_destination_arrow) as ImageView).setImageResource(R.drawable.ic_arrow_down_fill)
    }

    /**
     * Sets the half-of-day id, closes the list, shows the chosen label and asks for a new price;
     * it does not check the standard type button itself.
     */
    private fun firstHalfOfDayChecked(isChecked: Boolean) {
        if (!isChecked) return
        (requireView().findViewById(R.id.cv_spinner_online_payment) as RadioGroup).gone()
        selectedTimeId =
            FIRST_HALF_OF_DAY
        (requireView().findViewById(R.id.tv_chosen_half_of_day) as TextView).text = getString(R.string.first_half_of_day)
        (requireView().findViewById(R.id.half_of_day_arrow) as ImageView).setImageResource(R.drawable.ic_arrow_down_fill)
        checkPossibilityToGetDeliveryPrice()
    }

    private fun secondtHalfOfDayChecked(isChecked: Boolean) {
        if (!isChecked) return
        (requireView().findViewById(R.id.cv_spinner_online_payment) as RadioGroup).gone()
        selectedTimeId =
            SECOND_HALF_OF_DAY
        (requireView().findViewById(R.id.tv_chosen_half_of_day) as TextView).text = getString(R.string.second_half_of_day)
        (requireView().findViewById(R.id.half_of_day_arrow) as ImageView).setImageResource(R.drawable.ic_arrow_down_fill)
        checkPossibilityToGetDeliveryPrice()
    }

    /**
     * Each type's listener shows its own section when checked and hides it, restoring its bottom
     * divider, when unchecked. Checking goes through selectRadioButton, which unchecks all four
     * type buttons, so each listener checks its own button again afterwards. Unchecking a button
     * from inside its own listener does not call that listener again, so there is no recursion.
     */
    private fun initTypeDeliveryRadioButton() {

        requireView().findViewById<RadioButton>(R.id.rb_standart_type)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // Standard keeps an earlier half-of-day choice and asks for its price. With
                    // neither half checked, selectedTimeId becomes null and no price is requested
                    // until a half is picked.
                    if ((requireView().findViewById<RadioButton>(R.id.first_half_of_day_radio)).isChecked) {
                        selectRadioButton(
                            FIRST_HALF_OF_DAY)
                    } else if ((requireView().findViewById<RadioButton>(R.id.second_half_of_day_radio)).isChecked) {
                        selectRadioButton(
                            SECOND_HALF_OF_DAY)
                    } else {
                        selectedTimeId = null
                        clearAllCheckButton()
                    }

                    (requireView().findViewById<RadioButton>(R.id.rb_standart_type)).isChecked = true
                    requireView().findViewById<View>(R.id.standart_delivery_layout).visible()

                    requireView().findViewById<View>(R.id.bottom_standart_divider).gone()

                    // The to-time button is hidden once onGetTimeSuccess removes it; the to-time
                    // divider is then hidden here and shown again in the uncheck branch below.
                    if (requireView().findViewById<RadioButton>(R.id.rb_time_type).visibility == View.GONE)
                        requireView().findViewById<View>(R.id.bottom_time_divider).gone()

                    (requireView().findViewById<RadioButton>(R.id.rb_standart_type)).isChecked = true
                    nextButtonToggle(true)
                } else {

                    if (requireView().findViewById<RadioButton>(R.id.rb_express_type).visibility == View.VISIBLE)
                        requireView().findViewById<View>(R.id.bottom_standart_divider).visible()

                    requireView().findViewById<View>(R.id.standart_delivery_layout).gone()
                    if (requireView().findViewById<RadioButton>(R.id.rb_time_type).visibility == View.GONE)
                        requireView().findViewById<View>(R.id.bottom_time_divider).visible()
                    (requireView().findViewById<ImageView>(R.id.standart_type_arrow)).setImageResource(R.drawable.ic_arrow_down_fill)
                }

            }

        // Sets EXPRESS_DELIVERY, which the order later pairs with today's date, and requests its
        // price.
        requireView().findViewById<RadioButton>(R.id.rb_express_type)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    selectRadioButton(
                        EXPRESS_DELIVERY)
                    (requireView().findViewById<RadioButton>(R.id.rb_express_type)).isChecked = true
                    requireView().findViewById<View>(R.id.ll_hint_express).visible()
                    requireView().findViewById<View>(R.id.bottom_express_divider).gone()

                    nextButtonToggle(true)
                } else {
                    requireView().findViewById<View>(R.id.bottom_express_divider).visible()
                    requireView().findViewById<View>(R.id.ll_hint_express).gone()
                }

            }

        requireView().findViewById<RadioButton>(R.id.rb_time_type)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    selectRadioButton(
                        DELIVERY_TO_TIME)
                    (requireView().findViewById<RadioButton>(R.id.rb_time_type)).isChecked = true
                    requireView().findViewById<View>(R.id.time_delivery_layout).visible()
                    nextButtonToggle(true)
                    requireView().findViewById<View>(R.id.bottom_time_divider).gone()

                } else {
                    requireView().findViewById<View>(R.id.bottom_time_divider).visible()
                    requireView().findViewById<View>(R.id.time_delivery_layout).gone()
                    (requireView().findViewById<ImageView>(R.id.time_type_arrow)).setImageResource(R.drawable.ic_arrow_down_fill)
                }
            }

        // The taxi type enables the next button only when no item is short in the checked store.
        requireView().findViewById<RadioButton>(R.id.rb_yandex_type)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    selectYandexTaxiRadioButton(
                        YANDEX_TAXI)
                    (requireView().findViewById<RadioButton>(R.id.rb_yandex_type)).isChecked = true
                    requireView().findViewById<View>(R.id.ll_change_market).visible()

                    requireView().findViewById<View>(R.id.bottom_yandex_divider).gone()
                    nextButtonToggle(changeQuantityAdapter.getFewProductsSize() == 0)
                } else {
                    requireView().findViewById<View>(R.id.bottom_yandex_divider).visible()
                    requireView().findViewById<View>(R.id.ll_change_market).gone()
                }

            }

        (requireView().findViewById(R.id.rb_standart_type) as RadioButton).apply {
            isChecked = true
        }
    }

    /**
     * Turns each store from the response into a UiDeliveryAddress carrying its id, name, schedule,
     * isOpened and the list of short products, using an empty list when products is null. It
     * replaces the adapter contents, lets the adapter pick the first available store, and mirrors
     * the list into orderingStoreManager, which setUserVisibleHint reads back.
     */
    private fun initPickupViews(response: DeliveryData) {
        val uiDeliveryAddressList = ArrayList(response.data.store.map { item ->

            UiDeliveryAddress(
                item.id,
                item.name,
                item.schedule,
                false,
                item.isOpened,
                item.products?.map {
                    UiDeliveryAddress.FewProduct(it.productId, it.maxQuantityInStore)
                }?.toMutableList() ?: mutableListOf())
        })

        deliveryAddressesAdapter.clear()
        deliveryAddressesAdapter.updateAddressListItems(uiDeliveryAddressList)
        deliveryAddressesAdapter.chooseFirstAvailable()

        orderingStoreManager.removeAllItems()
        orderingStoreManager.addAllStore(uiDeliveryAddressList)
    }

    /**
     * Opens the time picker preset to the last chosen time, or to an empty string before the first
     * choice; the result updates both the label and customTime.
     */
    private fun showDialogWithTime() {
        DeliveryTimePickerDialog.show(
            childFragmentManager,
            customTime ?: ""
        )
        { value ->
            requireView().findViewById<TextView>(R.id.tv_change_time_to_time).text = value
            this.customTime = value
        }
    }

    /**
     * Opens the date picker with the current selection; the result becomes selectedDeliveryDate
     * and is written to both the standard and the to-time date labels, so one date serves both
     * types.
     */
    private fun showDialogWithDate(deliveryDatePickerDTO: DeliveryDatePickerDTO) {
        DeliveryDatePickerDialog.show(
            childFragmentManager,
            deliveryDatePickerDTO,
            selectedDeliveryDate
        ) { date, value ->
            selectedDeliveryDate = date
            requireView().findViewById<TextView?>(R.id.tv_date_delivery)?.apply { text = value }
            requireView().findViewById<TextView?>(R.id.tv_change_date_to_time)?.apply { text = value }
        }
    }

    /**
     * The response must be stored before initAdapterYandexDelivery runs, because that method
     * builds the store list from the field.
     */
    override fun onDeliveryDataSuccess(response: DeliveryData) {
        if (!isViewDestroyed()) {
            deliveryInfoResponse = response
            initAdapterYandexDelivery(response)
        }
    }

    override fun onDeliveryDataError(errorMessage: String, errorCode: Int) {
        this.onError(errorMessage, errorCode)
    }

    /**
     * Only ERROR_CALCULATE_DELIVERY_COST changes the screen: the cost label shows the operator
     * text with any comma turned into a dot and styled over its full length, deliveryPrice is
     * cleared, and the totals are redrawn without delivery. Every error closes the progress dialog
     * and shows the message.
     */
    override fun onError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            if (errorCode == ERROR_CALCULATE_DELIVERY_COST) {
                val price = getString(R.string.ask_the_operator)
                val priceStr = price.replace(",", ".")
                requireView().findViewById<TextView>(R.id.delivery_cost).editText(priceStr).apply {
                    setFont(0, priceStr.lastIndex + 1)
                    setRelativeSize(0, priceStr.lastIndex + 1, 1.15f)
                    apply()
                }
                deliveryPrice = ""
                setupWeightAndPrice(basketManager.getOrders())
            }
            hideProgressDialog()
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * Maps the address suggestions and gives the first one the saved address's id, so the chosen
     * saved address keeps it. An empty list leaves uiNewAddressItem null, so the delayed cost
     * check that follows asks for nothing.
     */
    override fun onCurrentCityDataSuccess(response: DadataAddressResponse, existingAddressId: Int) {
        if (isViewDestroyed()) return
        hideProgressDialog()
        val list = DadataAddressMapper.map(response.suggestions)

        if (list.isNotEmpty()) {
            list[0].addressId = existingAddressId
        }
        isResult = true
        val item = list.firstOrNull()
        uiNewAddressItem = item
        item?.let {
            requireView().findViewById<TextView>(R.id.tv_address).text = it.fullAddress
        }

        Handler().postDelayed({
            checkPossibilityToGetDeliveryPrice()
        }, 100)

    }

    override fun onCurrentCityDataError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * Stores the price, service id and cost id for the order, shows the price, and redraws the
     * totals with delivery included; when a promo is active, the redraw also re-applies it.
     */
    override fun onDeliveryCostSuccess(price: String, deliveryServiceId: String, costId: String?) {
        if (!isViewDestroyed()) {
            deliveryPrice = price
            this.deliveryServiceId = deliveryServiceId
            this.costId = costId

            val priceStr = getString(R.string.delivery_price, price)
            requireView().findViewById<TextView>(R.id.delivery_cost).editText(priceStr).apply {
                setFont(0, priceStr.lastIndex - 1)
                setRelativeSize(0, priceStr.lastIndex, 1.15f)
                apply()
            }
            setupWeightAndPrice(basketManager.getOrders())
        }
    }

    /**
     * Unlike onError, every cost failure resets both the price and the service id, writes the
     * operator text without spans, and shows a fixed message instead of the server's.
     */
    override fun onDeliveryCostError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {

            val loadingTextView =
                progressDialog.findViewById<TextView>(R.id.loading_delivery_textview)
            loadingTextView.visibility = View.GONE

            hideProgressDialog()
            val price = getString(R.string.ask_the_operator)
            val priceStr = price.replace(",", ".")
            requireView().findViewById<TextView>(R.id.delivery_cost).text = priceStr
            buildAlertMessage("", "Стоимость доставки уточните у оператора")
            deliveryPrice = ""
            deliveryServiceId = ""
            setupWeightAndPrice(basketManager.getOrders())
        }
    }

    override fun onYandexDeliverySuccess(hasYandexDelivery: Boolean) {
        // A true result switches the selection from standard to the taxi type while the view
        // exists. Otherwise only the flag is recorded, which setYandexWeight reads later.
        if (hasYandexDelivery && !isViewDestroyed()) {
            // Checking the taxi button fires its listener, which sets YANDEX_TAXI as
            // selectedTimeId and requests a price for the checked store.
            requireView().findViewById<View>(R.id.rb_yandex_type).visible()
            requireView().findViewById<RadioButton>(R.id.rb_standart_type).isChecked = false
            requireView().findViewById<RadioButton>(R.id.rb_yandex_type).isChecked = true
        }
        this.hasYandexDelivery = hasYandexDelivery
    }

    override fun onYandexDeliveryError(errorMessage: String){
        if (!isViewDestroyed()) {
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * Only the first saved address is used; its text and id go to AddressPresenter, and the answer
     * arrives in onCurrentCityDataSuccess. An empty list does nothing.
     */
    override fun onAddressListSuccess(addressList: ArrayList<UiAddress>) {
        addressList.firstOrNull()?.let { address ->
            addressPresenter?.getCurrentCityData(address.address, address.id)
        }
    }

    override fun onAddressListError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * Recomputes the total from the orders stored in the arguments, not from basketManager, using
     * each product's discountPrice when the answer contains one and its normal price otherwise,
     * plus any known delivery price. Example: 2 × 100 with a discount price of 80 gives 160; with
     * deliveryPrice "300" the total is 460.00. The old total is then struck through in grey next
     * to the new one.
     */
    override fun onApplyPromoCodeSuccess(orders: ArrayList<PromocodeDataDiscount>) {
        if (!isViewDestroyed()) {
            isSetPromoCode = true
            hideProgressDialog()

            val basketOrders = DeliveryPickupPagerFragment.getOrders(arguments)

            var ordersSum = 0.0

            basketOrders.forEach { order ->
                val discount =
                    orders.firstOrNull { it.productId == order.id.toString() }
                // The ids can match only when discount was found, so the !! here cannot throw.
                ordersSum += if (order.id.toString() == discount?.productId) {
                    discount!!.discountPrice
                } else {
                    order.price
                } * order.quantity
            }

            if (deliveryPrice.isNotBlank()) {
                ordersSum += deliveryPrice.toFloat()
            }

            // Formats with the default locale, so the decimal separator follows the device
            // settings.
            val orderSumStr = String.format("%.2f", ordersSum)

            val spannableWrapper = UiUtils.formatPriceText(orderSumStr)
            val orderSumText = spannableWrapper

            requireView().findViewById<TextView>(R.id.delivery_order_price_sale).apply {
                text = getString(R.string.delivery_price, orderSumText)
            }

            // The old total keeps its current text; only its spans are replaced by the grey
            // strike-through.
            val priceTitle = requireView().findViewById<TextView>(R.id.delivery_order_price)
            priceTitle.removeAllSpans()
            setGrayColorPriceText(priceTitle)
            val priceStr = getString(R.string.delivery_price, orderSumText)
            requireView().findViewById<TextView>(R.id.delivery_order_price_sale).editText(priceStr).apply {
                setForegroundColor(0, priceStr.lastIndex - 1)
                setFont(0, priceStr.length - 2)
                setRelativeSize(0, priceStr.length - 2, 1.35f)
                apply()
            }

            requireView().findViewById<TextView>(R.id.delivery_order_price_sale).visible()
        }
    }

    override fun onApplyPromoCodeError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * Hides the short-item list when nothing is short and shows it otherwise, then adjusts the
     * spacing under the store block to match.
     */
    private fun editChangeQuantityItemVisibility(isEmptyFewProduct: Boolean) {
        if (isEmptyFewProduct) {
            requireView().findViewById<RecyclerView>(R.id.rv_change_quantity_item).gone()
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_change_quantity_item).visible()
        }
        replaceBottomSpace()
    }

    /**
     * Requests a price only when a type id and address data both exist. A null id shows an alert,
     * and missing address data returns silently. For the taxi type the checked store's id goes
     * into storeId; other types send null. Example: standard first half with three items sends
     * time 1, three basket entries and storeId null. deliveryPrice is cleared first, so totals
     * drawn before the answer leave delivery out.
     */
    private fun checkPossibilityToGetDeliveryPrice() {
        val cityName = uiNewAddressItem?.suggestion?.data
        if (selectedTimeId == null) {
            val message = getString(R.string.select_delivery_time)
            buildAlertMessage("", message)
        } else {
            cityName?.let {
                val loadingTextView =
                    progressDialog.findViewById<TextView>(R.id.loading_delivery_textview)
                loadingTextView.visibility = View.VISIBLE

                showProgressDialog()
                val orders = basketManager.getOrders()

                val pickupAddress = if (selectedTimeId ==
                    YANDEX_TAXI
                ) {
                    deliveryAddressesAdapter.getCheckedItem()
                } else null


                val request = RequestDeliveryCostParams(
                    basket = ArrayList(orders.map {
                        RequestDeliveryCostBasket(
                            it.id.toString(),
                            it.quantity)
                    }),
                    time = selectedTimeId ?: 0,
                    address = it,
                    storeId = pickupAddress?.id?.toInt()
                )
                deliveryPrice = ""
                presenter?.getDeliveryCost(request)
            }
        }
    }

    /**
     * Returns the pair (deliveryToFloor, lift) for the order. Only to-time and the two half-of-day
     * ids read their floor block; express, taxi and null give (false, false).
     */
    private fun isNeedClimbing(): Pair<Boolean, Boolean> {
        return when (selectedTimeId) {
            DELIVERY_TO_TIME -> {
                val firstLayoutTimeDelivery = requireView().findViewById<View>(R.id.time_to_apartment)
                val secondLayoutTimeDelivery =
                    requireView().findViewById<View>(R.id.time_to_apartment).findViewById<RadioButton>(R.id.radio_stairs)
                getClimbingConditions(
                    firstLayoutTimeDelivery,
                    secondLayoutTimeDelivery
                )
            }
            FIRST_HALF_OF_DAY, SECOND_HALF_OF_DAY -> {
                val firstLayoutHalfOfDayDelivery = requireView().findViewById<View>(R.id.standard_to_apartment)
                val secondLayoutHalfOfDayDelivery =
                    requireView().findViewById<View>(R.id.standard_to_apartment).findViewById<RadioButton>(R.id.radio_stairs)
                getClimbingConditions(
                    firstLayoutHalfOfDayDelivery,
                    secondLayoutHalfOfDayDelivery
                )
            }
            else -> Pair(false, false)
        }
    }

    /**
     * A visible floor block yields (true, false) when stairs is checked and (false, true) when it
     * is not; a hidden block yields (false, false), whatever its radios hold.
     */
    private fun getClimbingConditions(
        apartmentVIew: View,
        stairsRadioButton: RadioButton
    ): Pair<Boolean, Boolean> {
        return if (apartmentVIew.visibility == View.VISIBLE) {
            Pair(stairsRadioButton.isChecked, !stairsRadioButton.isChecked)
        } else {
            Pair(false, false)
        }
    }

    /**
     * Checks run in a fixed order and the first failure returns false: address, delivery type,
     * user data, basket, date, custom time, type id, then deliveryId. Only the address, type, date
     * and time failures explain themselves with an alert; the others fail silently.
     */
    private fun checkDeliveryFields(): Boolean {

        val cityName = uiNewAddressItem?.suggestion?.value
        val cityData = uiNewAddressItem?.suggestion?.data

        if (cityName == null || cityData == null) {
            val rect = Rect()
            requireView().findViewById<LinearLayout>(R.id.delivery_address_layout).getGlobalVisibleRect(rect)
            // A negative top means the section lies above the visible area; scrolling by that
            // amount brings it to the top. Example: top −240 scrolls up by 240 pixels.
            if (rect.top < 0) {
                requireView().findViewById<NestedScrollView>(R.id.delivery_scroll_view)
                    .scrollBy(0, rect.top)
            }

            val message = getString(R.string.delivery_empty_address)
            buildAlertMessage("", message)
            return false
        }

        if (!isAnyRadioButtonChecked()) {
            val rect = Rect()
            requireView().findViewById<View>(R.id.delivery_type_layout).getGlobalVisibleRect(rect)
            if (rect.top < 0) {
                requireView().findViewById<NestedScrollView>(R.id.delivery_scroll_view)
                    .scrollBy(0, rect.top)
            }
            val message = getString(R.string.delivery_type_check)
            buildAlertMessage("", message)
            return false
        }

        val userData = DeliveryPickupPagerFragment.getUserData(arguments)

        if (!(userData.name.isNotEmpty() && userData.email.isNotEmpty() && userData.phone.isNotEmpty())) {
            return false
        }

        if (basketManager.getOrders().size == 0) return false

        // A null type id also reaches the date test, since null equals neither constant, so with
        // no type and no date the date alert appears before the time alert.
        if (selectedTimeId != YANDEX_TAXI) {
            if (selectedTimeId != EXPRESS_DELIVERY && selectedDeliveryDate == null) {
                val message = getString(R.string.Select_delivery_date)
                buildAlertMessage("", message)
                return false
            }
        }
        if (selectedTimeId == DELIVERY_TO_TIME) {
            if (customTime == null || customTime!!.isBlank()) {
                val message = getString(R.string.select_delivery_time)
                buildAlertMessage("", message)
                return false
            }
        }
        if (selectedTimeId == null) {
            val message = getString(R.string.select_delivery_time)
            buildAlertMessage("", message)
            return false
        }
        if (deliveryInfoResponse?.data?.deliveryId.isNullOrEmpty()) return false
        return true
    }

    private fun isAnyRadioButtonChecked(): Boolean {
        return (requireView().findViewById<RadioButton>(R.id.rb_standart_type).isChecked) ||
                (requireView().findViewById<RadioButton>(R.id.rb_express_type).isChecked) ||
                (requireView().findViewById<RadioButton>(R.id.rb_time_type).isChecked) ||
                (requireView().findViewById<RadioButton>(R.id.rb_yandex_type).isChecked)
    }

    /**
     * Sends the basket as quantity-then-id string pairs; the answer comes back in
     * onDeliveryDataSuccess.
     */
    private fun getDeliveryData() {
        val orders = basketManager.getOrders()
        val request = RequestDeliveryParams(
            delivery_data_list = ArrayList(orders.map {
                RequestDelivery(
                    it.quantity.toString(),
                    it.id.toString())
            })
        )
        presenter?.getDeliveryData(request)
    }

    /**
     * Sends a copy of the adapter's current list; a result reaches onCheckDataOrderSuccess or
     * onCheckDataOrderError.
     */
    private fun loadOrderData() {
        val ordersList = changeQuantityAdapter.getOrdersList()
        presenter?.loadOrderData(ArrayList(ordersList))
    }

    /**
     * Applies the server-confirmed quantity to both the adapter and basketManager, redraws the
     * totals and count, and then asks again which delivery options fit the new basket.
     */
    override fun onChangeBasketOrderQuantitySuccess(orderId: Int, quantity: Double) {
        if (!isViewDestroyed()) {
            isLoading = false
            changeQuantityAdapter.changeItemQuantity(orderId, quantity)
            basketManager.changeOrderQuantity(orderId, quantity)
            setOrdersSum()
            setOrdersWeight()
            setCountOrder()
            checkDeliveryPossibility()
        }
    }

    override fun onChangeBasketOrderQuantityError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * Removes the item from basketManager and the adapter; when the adapter list becomes empty the
     * screen goes back, otherwise delivery options are checked again.
     */
    override fun onRemoveBasketOrderSuccess(orderId: Int) {
        if (!isViewDestroyed()) {
            isLoading = false
            basketManager.removeOrderById(orderId.toString())
            changeQuantityAdapter.removeItemById(orderId)
            setOrdersSum()
            setOrdersWeight()
            setCountOrder()
            if (changeQuantityAdapter.getOrdersList().isEmpty()) {
                onBackPressed()
            } else {
                checkDeliveryPossibility()
            }
        }
    }

    override fun onRemoveBasketOrderError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    override fun onRemoveAllOrdersSuccess() {
        if (!isViewDestroyed()) {
            isLoading = false
            clearAllOrders()
            hideProgressDialog()
        }
    }

    override fun onRemoveAllOrdersError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * Empties the adapter and basketManager but redraws only the sum; weight and count keep their
     * old text.
     */
    override fun clearAllOrders() {
        changeQuantityAdapter.removeAllItems()
        basketManager.removeAllItems()
        setOrdersSum()
    }

    /**
     * When the server says the order is not allowed, the basket is emptied: through the presenter
     * for authorized users, with the result in onRemoveAllOrdersSuccess, or locally for guests,
     * including an empty saved basket. Otherwise the data is saved to PaperCache, where the next
     * button and checkDeliveryPossibility read its delivery entries.
     */
    override fun onCheckDataOrderSuccess(orderData: CheckOrderData) {
        if (!isViewDestroyed()) {
            val order = orderData?.order
            if(order != null && !order.allowOrder){
                if (PaperCache.instance.isAuthorization) {
                    presenter?.removeAllBasket()
                } else {
                    changeQuantityAdapter.removeAllItems()
                    basketManager.removeAllItems()
                    PaperCache.instance.saveBasket(ArrayList())
                    setOrdersSum()
                    setOrdersWeight()
                    setCountOrder()
                }
            } else {
                PaperCache.instance.saveOrderData(orderData!!)
            }
        }
    }

    override fun onCheckDataOrderError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
        }
    }

    /**
     * Authorized users get one server request at a time; a change made while isLoading is true is
     * dropped. Guests update the adapter, basketManager and every cached basket entry with the
     * same id, then redraw sum and weight; an empty cached basket is not saved.
     */
    private fun changeOrderQuantity(order: UiBasketOrder) {
        if (PaperCache.instance.isAuthorization) {
            if (!isLoading) {
                isLoading = true
                showProgressDialog()
                presenter?.changeBasketOrderQuantity(
                    order.basketId,
                    order.quantity,
                    order.id
                )
            }
        } else {
            changeQuantityAdapter.changeItemQuantity(order.id, order.quantity)
            basketManager.changeOrderQuantity(order.id, order.quantity)
            val orders = PaperCache.instance.basket
            if (orders.size > 0) {
                for (item in orders) {
                    if (item.id == order.id) {
                        item.quantity = order.quantity
                    }
                }
                PaperCache.instance.saveBasket(orders)
            }
            setOrdersSum()
            setOrdersWeight()
            checkDeliveryPossibility()
        }
    }

    /**
     * Guest removal saves the adapter's remaining list as the cached basket, then either leaves
     * the screen when the basket is empty or refreshes totals and delivery options.
     */
    private fun removeBasketOrder(order: UiBasketOrder) {
        if (PaperCache.instance.isAuthorization) {
            if (!isLoading) {
                isLoading = true
                showProgressDialog()
                presenter?.removeBasketOrder(order.basketId, order.id)
            }
        } else {
            basketManager.removeOrderById(order.id.toString())
            changeQuantityAdapter.removeItemById(order.id)
            PaperCache.instance.saveBasket(changeQuantityAdapter.getOrdersList())
            checkBasketOrderCount()
            checkDeliveryPossibility()
        }
    }

    /**
     * Reads the cached delivery entries. A visible "Самовывоз" entry triggers a fresh delivery
     * data request for the adapter's basket. A hidden "Доставка" entry with a positive minSum
     * reveals the pickup addresses layout and rebuilds the stores from the last response.
     */
    private fun checkDeliveryPossibility() {
        val orders = changeQuantityAdapter.getOrdersList()
        val request = RequestDeliveryParams(
            delivery_data_list = ArrayList(orders.map {
                RequestDelivery(
                    it.quantity.toString(),
                    it.id.toString())
            })
        )
        val orderData = PaperCache.instance.orderData

        orderData.delivery?.forEach {
            if (it.name == "Самовывоз" && !it.hide) {
                showProgressDialog()
                presenter?.getDeliveryData(request)
            }

            if (it.name == "Доставка" && it.hide && it.minSum > 0) {
                requireView().findViewById<LinearLayout>(R.id.pickup_addresses_layout).visibility = View.VISIBLE
                deliveryInfoResponse?.let { deliveryInfo -> initPickupViews(deliveryInfo) }
            }
        }
    }

    /**
     * Always hands back navigation to the parent pager and returns true, so the caller treats the
     * press as handled.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as DeliveryPickupPagerFragment).onBackPressed()
        return true
    }

    private fun nextButtonToggle(isEnabled: Boolean) {
        if (isEnabled) {
            requireView().findViewById<AppCompatButton>(R.id.delivery_next_button).enable()
        } else {
            requireView().findViewById<AppCompatButton>(R.id.delivery_next_button).disable()
        }
    }

    /**
     * Same steps as selectRadioButton; the id is stored before the cost check so the request
     * carries the new type.
     */
    private fun selectYandexTaxiRadioButton(typeId: Int) {
        selectedTimeId = typeId
        clearAllCheckButton()
        checkPossibilityToGetDeliveryPrice()
    }

    private fun selectRadioButton(typeId: Int) {
        selectedTimeId = typeId
        clearAllCheckButton()
        checkPossibilityToGetDeliveryPrice()
    }

    /**
     * Unchecking fires the other types' listeners, which hide their sections; the type that called
     * this checks itself again afterwards.
     */
    private fun clearAllCheckButton() {
        requireView().findViewById<RadioButton>(R.id.rb_standart_type).isChecked = false
        requireView().findViewById<RadioButton>(R.id.rb_express_type).isChecked = false
        requireView().findViewById<RadioButton>(R.id.rb_time_type).isChecked = false
        requireView().findViewById<RadioButton>(R.id.rb_yandex_type).isChecked = false
    }

    /**
     * Shows the store's address and time on two lines of the chosen-store label.
     */
    private fun setYandexDeliveryAddressText(uiDeliveryAddress: UiDeliveryAddress) {

        val address = uiDeliveryAddress.address + " \n" + uiDeliveryAddress.time
        requireView().findViewById<TextView>(R.id.tv_chosen_market).text = address
    }

    /**
     * With three items the label becomes the weight text followed by " (3 шт.)"; an empty basket
     * shows the bare weight text.
     */
    private fun setCountOrder() {
        requireView().findViewById<TextView>(R.id.delivery_weight_order).text =
            if (basketManager.getOrders().size == 0) {
                getString(R.string.weight)
            } else {
                getString(R.string.weight) + " (" + "${basketManager.getOrders().size} шт.)"
            }
    }

    /**
     * true hides the store list and shows the closed arrow; false shows it with the open arrow.
     */
    private fun setCloseYandexDeliveryAddress(isClose: Boolean) {
        val imageDrawable: Int
        if (isClose) {
            requireView().findViewById<RecyclerView>(R.id.delivery_yandex_address).gone()
            imageDrawable = R.drawable.ic_arrow_down_fill
        } else {
            requireView().findViewById<RecyclerView>(R.id.delivery_yandex_address).visible()
            imageDrawable = R.drawable.ic_arrow_down_fill_open
        }

        requireView().findViewById<ImageView>(R.id.yandex_address_arrow)
            .setImageResource(imageDrawable)
    }

    /**
     * Uses basketManager's sum without delivery cost. With a promo active, the old total is struck
     * through and the sale label's current text is restyled; otherwise the sale label is hidden.
     * Example: 1234.5 is formatted as 1234.50, passed through formatPriceText and followed by "
     * ₽".
     */
    private fun setOrdersSum() {

        val ordersSum = basketManager.getSumAllOrders()
        val orderSumStr = String.format("%.2f", ordersSum)

        val spannableWrapper = UiUtils.formatPriceText(orderSumStr)
        val orderSumText = "$spannableWrapper ₽"

        if (isSetPromoCode) {

            requireView().findViewById<TextView>(R.id.delivery_order_price).removeAllSpans()
            requireView().findViewById<TextView>(R.id.delivery_order_price_sale).removeAllSpans()

            requireView().findViewById<TextView>(R.id.delivery_order_price_sale).visible()

            requireView().findViewById<TextView>(R.id.delivery_order_price).apply {
                text = orderSumText
            }
            setGrayColorPriceText(requireView().findViewById<TextView>(R.id.delivery_order_price))
            val saleText = requireView().findViewById<TextView>(R.id.delivery_order_price_sale).text
            requireView().findViewById<TextView>(R.id.delivery_order_price_sale).createTextViewBuilder().apply {
                setForegroundColor(0, saleText.lastIndex - 1)
                setFont(0, saleText.length - 2)
                setRelativeSize(0, saleText.length - 2, 1.35f)
                apply()
            }

        } else {
            requireView().findViewById<TextView>(R.id.delivery_order_price_sale).gone()
            requireView().findViewById<TextView>(R.id.delivery_order_price).editText(orderSumText).apply {
                setForegroundColor(0, orderSumText.lastIndex - 1)
                setFont(0, orderSumText.length - 2)
                setRelativeSize(0, orderSumText.length - 2, 1.35f)
                apply()
            }
        }
    }

    /**
     * Greys the text, sets its size to 15 sp and strikes through its whole current text, so the
     * text must already be set when this is called.
     */
    private fun setGrayColorPriceText(text: TextView) {
        text.setTextColor(
            UiUtils.getColor(
                R.color.colorGreyHintEditText,
                requireContext()
            )
        )
        text.textSize = 15f

        val spannableString = SpannableString(text.text)
        spannableString.setSpan(
            StrikethroughSpan(), 0, text.text.length,

            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.text = spannableString
    }

    /**
     * Uses basketManager's total weight, shows it with any comma turned into a dot, and updates
     * the taxi availability for that weight.
     */
    private fun setOrdersWeight() {
        val ordersWeight = String.format("%.2f", basketManager.getWeightAllOrders())

        val newText = getString(R.string.delivery_weight, ordersWeight).replace(",", ".")

        requireView().findViewById<TextView?>(R.id.delivery_weight)?.editText(newText)?.apply {
            setFont(0, newText.lastIndex - 2)
            setRelativeSize(0, newText.lastIndex - 2, 1.15f)
            apply()
        }
        setYandexWeight(basketManager.getWeightAllOrders())
    }

    /**
     * A true answer removes the to-time and express types: the buttons are hidden and their
     * listeners detached, so they no longer react, and their dividers are hidden.
     */
    override fun onGetTimeSuccess(isMoreSixteenHours: Boolean) {
        if (isMoreSixteenHours && !isViewDestroyed()) {
            requireView().findViewById<RadioButton>(R.id.rb_time_type).gone()
            requireView().findViewById<RadioButton>(R.id.rb_time_type)
                .setOnCheckedChangeListener(null)

            requireView().findViewById<RadioButton>(R.id.rb_express_type).gone()
            requireView().findViewById<RadioButton>(R.id.rb_express_type)
                .setOnCheckedChangeListener(null)

            requireView().findViewById<View>(R.id.bottom_express_divider).gone()
            requireView().findViewById<View>(R.id.bottom_standart_divider).gone()

        }

    }

    /**
     * Recomputes the count, weight and total from the given orders and redraws them. Example:
     * items of weight 1500 × 2 and 500 × 1 give 3500 / 1000 = 3.50, which stays under the taxi
     * limit. With an active promo the code is applied again, so each cost update also sends a
     * promo request.
     */
    private fun setupWeightAndPrice(orders: ArrayList<UiBasketOrder>) {

        requireView().findViewById<TextView>(R.id.delivery_order_price_sale).gone()
        requireView().findViewById<TextView>(R.id.delivery_weight_order).apply {
            text = getString(R.string.weight) + " (" + "${orders.size} шт.)"
        }

        // The try covers the whole loop, so a single weight that fails to parse makes the total
        // 0.0.
        val ordersWeight = try {
            var weight: Double = 0.0
            for (order in orders) {
                weight += order.weight.toDouble() * order.quantity.toDouble()
            }
            weight
        } catch (e: Exception) {
            0.0
        } / 1000

        val ordersWeightStr = String.format("%.2f", ordersWeight)

        val newText = getString(R.string.delivery_weight, ordersWeightStr).replace(",", ".")

        requireView().findViewById<TextView>(R.id.delivery_weight).editText(newText).apply {
            setFont(0, newText.lastIndex - 2)
            setRelativeSize(0, newText.lastIndex - 2, 1.15f)
            apply()
        }
        setYandexWeight(ordersWeight)

        var ordersSum = 0.0
        for (order in orders) {
            ordersSum += order.price * order.quantity
        }

        // A known delivery price is added to the goods total. Example: goods 2000.00 and
        // deliveryPrice "350" show 2350.00.
        if (deliveryPrice.isNotBlank()) {
            ordersSum += deliveryPrice.toFloat()
        }

        val orderSumStr = String.format("%.2f", ordersSum)

        val spannableWrapper = UiUtils.formatPriceText(orderSumStr)
        val orderSumText = getString(R.string.delivery_price, spannableWrapper)

        requireView().findViewById<TextView>(R.id.delivery_order_price).editText(orderSumText).apply {
            setForegroundColor(0, orderSumText.lastIndex - 1)
            setFont(0, orderSumText.length - 2)
            setRelativeSize(0, orderSumText.length - 2, 1.35f)
            apply()
        }

        if (isSetPromoCode) {
            val promocode = DeliveryPickupPagerFragment.getPromocode(arguments)
            if (promocode != null) {
                showProgressDialog()
                presenter?.applyPromoCode(
                    promocode,
                    ArrayList<RequestCreateOrderDeliveryBasket>().apply {
                        for (order in orders) {
                            add(
                                RequestCreateOrderDeliveryBasket(
                                    order.id.toString(),
                                    order.quantity
                                )
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Only a confirmed taxi flag with a weight under MAX_YANDEX_WEIGHT enables the taxi type and
     * hides its notice; a weight at or over the limit, a false flag or an unknown flag disables
     * it. Example: 3.5 with the flag true enables it, while 25.0 disables it whatever the flag
     * says.
     */
    private fun setYandexWeight(ordersWeight: Double) {
        if (ordersWeight >= MAX_YANDEX_WEIGHT || hasYandexDelivery == false) {
            replaceYandeGoToStandartDelivery()
        } else if (hasYandexDelivery != null) {
            if (hasYandexDelivery == true) {
                requireView().findViewById<RadioButton>(R.id.rb_yandex_type).isEnabled = true
                requireView().findViewById<View>(R.id.not_selected_yandex_info_id).gone()
            }
        } else {
            replaceYandeGoToStandartDelivery()
        }
    }

    /**
     * Checks standard when the taxi button is checked, or when none of the taxi, express and
     * to-time buttons is checked. It then disables the taxi button and shows the notice explaining
     * why.
     */
    private fun replaceYandeGoToStandartDelivery() {
        var isReplaceToCustomDate = false
        if (
            !(requireView().findViewById<RadioButton>(R.id.rb_yandex_type)).isChecked &&
            !(requireView().findViewById<RadioButton>(R.id.rb_express_type)).isChecked &&
            !(requireView().findViewById<RadioButton>(R.id.rb_time_type)).isChecked &&
            !(requireView().findViewById<RadioButton>(R.id.rb_yandex_type)).isChecked
        ) {
            isReplaceToCustomDate = true
        }

        if ((requireView().findViewById<RadioButton>(R.id.rb_yandex_type)).isChecked ||
            isReplaceToCustomDate
        ) (requireView().findViewById<RadioButton>(R.id.rb_standart_type)).isChecked =
            true

        requireView().findViewById<RadioButton>(R.id.rb_yandex_type).isEnabled = false

        requireView().findViewById<View>(R.id.not_selected_yandex_info_id).visible()
    }

    /**
     * Shows the given message with a cart icon; the positive button switches MainActivity to tab
     * index 1, and the negative button only closes the dialog.
     */
    private fun showBasketAlertDialog(title: String) {
        val builder = CustomDialog.Builder(baseActivity).apply {
            setIconResId(R.drawable.ic_cart)
            setMessageText(title)
        }
        builder.setPositiveButton(R.string.return_to_market) { dialog ->
            (baseActivity as MainActivity).navigationByTabs(1)
            dialog.dismiss()
        }
        builder.setNegativeButton(R.string.cancel) { it.dismiss() }
        builder.show()
    }

    /**
     * Opens a non-cancelable number-only input for the item's quantity. An accepted value goes
     * through changeOrderQuantity, server or local, and is also written into the adapter item.
     */
    private fun showQuantityDialog(c: UiBasketOrder, maxQuantityInStore: Double) {
        val builder = CustomDialog.Builder(baseActivity).apply {
            setCancelable(false)
            setIconResId(R.drawable.ic_cart)
            setTitleResId(R.string.change_order_quantity)
            setMessageResId(R.string.enter_order_quantity)
        }

        builder.setEditTextData(
            CustomDialog.EditTextData.EditTextDataBuilder()
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setTextChangeListener(QuantityTextChangeListener(c))
                .build()
        )

        builder.setPositiveButton(R.string.apply) { dialog ->
            dialog.dismiss()

            val editText = dialog.getEditTextContent().toString()
            if (editText.isNotEmpty()) {
                // Only whole numbers from 1 to c.maxQuantity are applied, or from 1 up when
                // c.maxQuantity is 0.0 (no stock limit). An empty field or a value outside that
                // range closes the dialog without any change.
                val quantity = Integer.parseInt(editText)
                if (quantity >= 1 && (c.maxQuantity == 0.0 || quantity <= c.maxQuantity)) {
                    c.quantity = quantity.toDouble()

                    changeOrderQuantity(c)

                    changeQuantityAdapter.updateOrderQuantity(c)
                }
            }
        }

        builder.show()
    }

    /**
     * Confirming removes the item through removeBasketOrder; cancelling or dismissing changes
     * nothing.
     */
    private fun showDeleteItemBasketDialog(c: UiBasketOrder) {
        val builder = CustomDialog.Builder(baseActivity).apply {
            setCancelable(true)
            setIconResId(R.drawable.ic_trash_bin)
            setMessageResId(R.string.do_you_want_to_delete_an_item)
        }
        builder.setPositiveButton(R.string.clear) { d ->
            d.dismiss()
            removeBasketOrder(c)
        }
        builder.setNegativeButton(R.string.cancel) { it.dismiss() }
        builder.show()
    }

    private fun getClickableSpanLink(nameLink: String, link: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(textView: View) {
                hideKeyboard()
                openLink(nameLink, link)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.color = UiUtils.getColor(R.color.colorAccent, baseActivity)
            }
        }
    }

    private fun openLink(title: String, url: String) {
        hideKeyboard()
        (parentFragment as DeliveryPickupPagerFragment).navigateTo(
            Screens.Companion.LinkScreen(title, url)
        )
    }

    /**
     * Builds the order from the screen state. Every type's time field gets selectedTimeId, and
     * to-time adds customTime. Taxi sends costFloat and costID instead of a date; other types send
     * CUSTOM_DATE_ID and a short date, today for express and the picked date otherwise. Bonus
     * payment is added only when the club card has useBonus. Navigation is posted 100 ms later and
     * skipped if the view is gone by then.
     */
    private fun createDeliveryOrder() {
        val orderDelivery = RequestCreateOrderDeliveryParams()
        val cityName = uiNewAddressItem?.suggestion?.value
        val cityData = uiNewAddressItem?.suggestion?.data

        orderDelivery.address = cityName ?: ""
        orderDelivery.addressData = cityData ?: Data()
        val climbingConditions = isNeedClimbing()
        val isNeedClimbing = climbingConditions.first
        val isNeedUseElevator = climbingConditions.second
        orderDelivery.deliveryToFloor = isNeedClimbing
        orderDelivery.lift = isNeedUseElevator
        val userData = DeliveryPickupPagerFragment.getUserData(arguments)
        orderDelivery.buyer.name = userData.name
        orderDelivery.buyer.email = userData.email
        orderDelivery.buyer.phone = userData.phone

        val orders = basketManager.getOrders()

        for (i in orders.indices) {
            orderDelivery.basket.add(RequestCreateOrderDeliveryBasket().apply {
                productId = orders[i].id.toString()
                quantity = orders[i].quantity
            })
        }
        if (selectedTimeId != DELIVERY_TO_TIME) {
            orderDelivery.time = selectedTimeId
        } else {
            orderDelivery.time = DELIVERY_TO_TIME
            orderDelivery.customTime = customTime
        }
        orderDelivery.delivery = deliveryInfoResponse?.data?.deliveryId ?: ""
        orderDelivery.deliveryPrice = deliveryPrice
        orderDelivery.deliveryServiceId = deliveryServiceId
        orderDelivery.orderComment =
            requireView().findViewById<View>(R.id.delivery_commentary)
                .findViewById<EditText>(R.id.delivery_comment).text.toString()

        orderDelivery.promocode = DeliveryPickupPagerFragment.getPromocode(arguments)

        orderDelivery.isYandexDelivery = requireView().findViewById<RadioButton>(R.id.rb_yandex_type).isChecked

        if (selectedTimeId == YANDEX_TAXI) {
            orderDelivery.costFloat = deliveryPrice
            orderDelivery.costID = costId
        } else {
            // checkDeliveryFields guarantees a picked date for every type except express and taxi,
            // so the throw is reached only when this method runs without that check first.
            val customDate: Calendar = when (selectedTimeId) {
                EXPRESS_DELIVERY -> Calendar.getInstance()
                else -> selectedDeliveryDate ?: throw NullPointerException(
                    "\"Не вызван метод checkDeliveryFields() \n" +
                            "для проверки, что пользователь выбрал дату доставки\""
                )
            }
            orderDelivery.day =
                CUSTOM_DATE_ID
            orderDelivery.customDay = DateUtils.formatShortDate(customDate)
        }

        val clubCard = DeliveryPickupPagerFragment.getClubCard(arguments)
        if (clubCard != null && clubCard.useBonus) {
            orderDelivery.useBonus = true
            orderDelivery.bonusPay = clubCard.bonusPay
        }

        Handler().postDelayed({
            if (!isViewDestroyed()) {
                (parentFragment as DeliveryPickupPagerFragment).navigateToPaymentDeliveryScreen(
                    orderDelivery,
                    basketManager.getOrders(),
                    deliveryPrice
                )
            }
        }, 100)
    }

    /**
     * With the short-item list gone, the larger bottom space is used under the store block; with
     * it shown, the smaller one.
     */
    private fun replaceBottomSpace() {
        if (requireView().findViewById<RecyclerView>(R.id.rv_change_quantity_item).visibility == View.GONE) {
            requireView().findViewById<View>(R.id.ll_change_market).findViewById<View>(R.id.bottom_space_20).visible()
            requireView().findViewById<View>(R.id.ll_change_market).findViewById<View>(R.id.bottom_space_10).gone()
        } else {
            requireView().findViewById<View>(R.id.ll_change_market).findViewById<View>(R.id.bottom_space_20).gone()
            requireView().findViewById<View>(R.id.ll_change_market).findViewById<View>(R.id.bottom_space_10).visible()
        }
    }

    /**
     * Each time this page becomes visible, the totals and the short-item list are rebuilt from
     * basketManager. When taxi delivery is known to be available, the stores saved by
     * initPickupViews are restored into the adapter.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            val orders = basketManager.getOrders()
            setupWeightAndPrice(orders)
            changeQuantityAdapter.updateOrderListItems(orders)
            if (hasYandexDelivery == true) {
                orderingStoreManager.store.let { deliveryAddressesAdapter.updateAddressListItems(it) }
            }
            // The saved address list is requested at most once per fragment instance, and only
            // when PaperPref.isAuthorization is true.
            if(!isLoadUserAddress){
                isLoadUserAddress = true
                if(PaperPref.isAuthorization){
                    presenter?.loadAddressList()
                }
            }
        }
    }

}

private class Init15TextWatcher : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(editable: Editable) {

    }

}

private class Init14TextWatcher : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(editable: Editable) {

    }

}

private class Init13TextWatcher : TextWatcher {

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(editable: Editable) {

    }

}
