/*
 * Drives a sale page screen that is identified by the code "black_friday". loadSaleContent fetches
 * the page and sends its picture, rules, filter properties and countdown to the view. It also
 * stores the sections and the sale property. loadOrders requests product pages filtered by that
 * sale property plus the caller's filters, and advances the shared pageNumber/pageCount counters.
 * The cache methods save and restore those counters together with the shown list, and
 * removeBasketOrder checks the returned basket before it reports a removal.
 */
package com.tallebex.stroyland.android.ui.fragments.black_friday.main

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.sales.SaleSectionData
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.mappers.main_fragment.MainOrderMapper
import com.tallebex.stroyland.android.ui.models.request.basket.remove_order.RequestRemoveOrderFromBasketParams
import com.tallebex.stroyland.android.ui.models.request.main.main_orders.RequestMainOrderNav
import com.tallebex.stroyland.android.ui.models.request.main.main_orders.RequestMainOrderParams
import com.tallebex.stroyland.android.ui.models.request.main.main_orders.RequestMainOrderSort
import com.tallebex.stroyland.android.ui.models.request.sales.RequestSalePageParams
import com.tallebex.stroyland.android.ui.models.ui.UiActionOrder

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * sortFields names the filter keys that become the request sort instead of filter entries; with
 * the default, a "price" entry sorts by price using its value as the direction.
 */
class BlackFridayMainPresenter(
    baseView: BlackFridayMainContract.ViewInterface,
    val stroylandApi: StroylandApi,
    private val sortFields: List<String> = listOf("price", "discount")
) : BasePresenter<BlackFridayMainContract.ViewInterface>(baseView),
    BlackFridayMainContract.Presenter {

    /**
     * Kotlin runs init blocks and property initializers in textual order, so this injection
     * happens before the fields declared below are initialized.
     */
    init {
        StroylandApp.mainComponent.inject(this)
    }

    /**
     * Stays null until a loadSaleContent response arrives; loadOrders sends 0 in its place.
     */
    private var saleProperty: Int? = null
    var sections = listOf<SaleSectionData>()
    private val locale = Locale.getDefault()
    /**
     * The Z pattern expects a numeric offset such as +0300; any other counterTime format throws
     * ParseException, which loadSaleContent turns into "no timer".
     */
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", locale)

    private var cacheData = ArrayList<UiActionOrder>()

    /**
     * pageNumber is the next page to request, and pageCount is the total reported by the last
     * successful load.
     */
    private var pageCount = 1
    private var pageNumber = 1
    private val pageSize = 10

    private fun getFilterParams(
        saleProperty: Int,
        filtersRequest: HashMap<String, Any>
    ): RequestMainOrderParams {
        // Uses the current pageNumber; only a successful, non-empty response in loadOrders moves
        // it forward.
        val nav = RequestMainOrderNav(pageNumber, pageSize)
        val params = RequestMainOrderParams(nav = nav)
        val map = HashMap<String, Any?>()
        // Because this is set before the loop, a filtersRequest entry with the same key would
        // overwrite it.
        map["PROPERTY_CHERNAYA_PYATNITSA"] = saleProperty
        with(filtersRequest.entries) {
            forEach {
                // sort fields go to the sort, everything else to the filter
                if (it.key in sortFields)
                    // The value must be a String direction; if several sort keys are present, the
                    // last one iterated replaces the earlier ones.
                    params.sort = RequestMainOrderSort(it.key, it.value as String)
                else
                    map[it.key] = it.value
            }
        }
        params.filter = map as Map<String, Any>
        return params
    }

    override fun loadOrders(filter: Map<String, Any>) {
        with(filter) {
            val filterParams = getFilterParams(saleProperty ?: 0, this as HashMap<String, Any>)
            // The loading state is switched off again on success, on empty results and on error.
            view?.onLoadUpdate(true)
            call(
                stroylandApi.loadMainOrders(
                    params = filterParams,
                    onSuccess = {
                        val rows = it.answer?.requestOrders?.data?.rows
                        val nav = it.answer?.requestOrders?.data?.nav
                        if (!rows.isNullOrEmpty() && nav != null) {
                            val orders = MainOrderMapper.map(rows)
                            // For example, with pageNumber 1 the request asks for page 1, the
                            // counter becomes 2, and the view receives 1 as the loaded page. Empty
                            // rows or a missing nav leave the counters unchanged and skip the view
                            // callback.
                            pageNumber += 1
                            pageCount = nav.pageCount
                            view?.onLoadOrdersSuccess(orders, pageNumber-1, pageCount)
                        }
                        view?.onLoadUpdate(false)
                    },
                    onError = { _, _, _ -> view?.onLoadUpdate(false) }
                )
            )
        }
    }

    private fun getRequestSaleCodeParamData(): RequestSalePageParams {
        return RequestSalePageParams(
           "black_friday"
        )
    }

    override fun loadSaleContent() {
        // получение контента "Черная пятница"
        call(
            stroylandApi.salesGetPage(
                params = getRequestSaleCodeParamData(),
                onSuccess = {

                    val topPicture = it.answer?.response?.data?.page?.topPicture
                    val timeString = it.answer?.response?.data?.page?.counterTime
                    val counterText = it.answer?.response?.data?.page?.counterText
                    it.answer?.response?.data?.page?.sections?.let { sections ->
                        this@BlackFridayMainPresenter.sections = sections
                    }
                    saleProperty = it.answer?.response?.data?.page?.filter?.saleProperty?:0
                    val mainPropertiesList = it.answer?.response?.data?.page?.filterProperties?: emptyList()
                    val isDisableFilter = it.answer?.response?.data?.page?.showProducts?: true

                    saleProperty?.let { view?.onLoadPropertiesSuccess(mainPropertiesList,
                        it, isDisableFilter) }

                    topPicture?.let {
                        view?.onLoadImageSuccess(it)
                    }


                    it.answer?.response?.data?.page?.rules?.let {
                        view?.onLoadConditionTextSuccess(it)
                    }

                    // рассчитываем таймер с которым будет запускаться страница
                    val date = if (timeString != null) {
                        try {
                            // A null or unparsable counterTime both end up as a null date.
                            dateFormatter.parse(timeString)
                        } catch (e: ParseException) {
                            null
                        }
                    } else {
                        null
                    }
                    val saleTimeDiff = date?.let {
                        // Milliseconds remaining until counterTime; for example, a time one hour
                        // ahead gives about 3,600,000.
                        date.time - System.currentTimeMillis()
                    }

                    // проверяем, есть ли смысл запускать таймер или он нам не нужен
                    when {
                        // No date sends an empty error text. A positive difference starts the
                        // timer only when counterText exists, and otherwise does nothing. Zero or
                        // a negative difference sends a fixed message instead.
                        saleTimeDiff == null -> view?.onLoadSaleTimeError("")
                        saleTimeDiff > 0 ->
                            if (counterText!=null) view?.onLoadSaleTimeSuccess(counterText.toUpperCase(
                                locale), saleTimeDiff) else null
                        else -> view?.onLoadSaleTimeError("РАСПРОДАЖА УЖЕ НАЧАЛАСЬ")
                    }
                },
                onError = { _, _, _ -> }
            )
        )
        // These resets run right after the request is issued, not inside its callback, so the next
        // loadOrders starts again from page 1.
        pageNumber = 1
        pageCount = 1
    }

    override fun removeBasketOrder(basketId: Int, orderId: Int) {
        // Only basketId goes to the server; orderId is used just to check the basket that comes
        // back.
        val params = RequestRemoveOrderFromBasketParams(basketId)
        call(
            stroylandApi.removeOrderFromBasket(
                params = params,
                onSuccess = {
                    if (it.answer
                            ?.responseRemoveBasketOrder
                            ?.success == true
                    ) {
                            // An empty or missing basket, or an empty mapped list, counts as
                            // removed. Otherwise removal is reported only when orderId is absent,
                            // and no callback fires if the order is still present.
                            val rows = it.answer?.responseRemoveBasketOrder?.data?.basket?.rows
                            if (!rows.isNullOrEmpty()) {
                                val elements = BasketOrderMapper.mapResponseBasketOrder(rows)
                                if (elements.isNullOrEmpty().not()) {
                                    // the order is removed only if it is no longer in the basket
                                    val find = elements?.find { it.id == orderId }
                                    if (find == null) {
                                        view?.onRemoveBasketOrderSuccess(orderId)
                                    }
                                } else {
                                    view?.onRemoveBasketOrderSuccess(orderId)
                                }
                            } else {
                                view?.onRemoveBasketOrderSuccess(orderId)
                            }
                    } else {
                        // Uses the server error name, or the fixed fallback text, always with code
                        // 0.
                        view?.onRemoveBasketOrderError(
                            it.answer
                                ?.responseRemoveBasketOrder
                                ?.error
                                ?.name
                                ?: "Ошибка",
                            0
                        )
                    }
                },
                onError = { _, _, _ ->
                    view?.hideProgressDialog()
                }
            )
        )
    }

    /**
     * Reports nothing while the cache is empty; otherwise it returns the stored list with the
     * paging counters saved alongside it.
     */
    override fun getCacheData() {
        if (this@BlackFridayMainPresenter.cacheData.size > 0) {
            view?.onCacheExistSuccess(this@BlackFridayMainPresenter.cacheData, pageNumber, pageCount)
        }
    }

    override fun saveCacheData(
        cacheData: ArrayList<UiActionOrder>,
        pageNumber: Int,
        pageCount: Int
    ) {
        // Overwriting the counters makes the next loadOrders continue from the saved page instead
        // of the current one.
        this.pageCount = pageCount
        this.pageNumber = pageNumber
        // The shallow copy keeps later changes to the caller's list out of the cache.
        this@BlackFridayMainPresenter.cacheData = ArrayList(cacheData)
    }

    override fun clearCacheData() {
        // Only the list is emptied; pageNumber and pageCount keep their values.
        this@BlackFridayMainPresenter.cacheData.clear()
    }
}
