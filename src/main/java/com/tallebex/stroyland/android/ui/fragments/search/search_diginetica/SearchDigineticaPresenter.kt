/*
 * Drives a product search screen: it builds GET URLs for a remote autocomplete endpoint and a full
 * search endpoint, sends them through StroylandApi via the base class's call, parses each body
 * with Gson and passes the result to the view. Search history and filter facets are kept in
 * PaperCache, while the price bounds live in priceFrom and priceTo and are added to every full
 * search. Both search calls clear the base class's requests first, and both URLs use the region id
 * that getLocation derives from the cached city name. It also loads order details and changes
 * basket quantities, reporting outcomes to the same view.
 */
package com.tallebex.stroyland.android.ui.fragments.search.search_diginetica

import android.content.Context
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.order.order_detail.OrderData
import com.tallebex.stroyland.android.api.response.search.diginetica.DigineticaData
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.basket.order_quantity.RequestChangeBasketOrderQuantityParams
import com.tallebex.stroyland.android.ui.models.request.order.order_detail.RequestOrderDetailsParams
import com.tallebex.stroyland.android.ui.models.request.search.fast.RequestSearchFastParams
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.paper.PaperCache

import com.google.gson.GsonBuilder

import java.net.URLEncoder

import okhttp3.ResponseBody

class SearchDigineticaPresenter(
    baseView: SearchDigineticaContract.ViewInterface,
    val stroylandApi: StroylandApi
) :
    BasePresenter<SearchDigineticaContract.ViewInterface>(baseView), SearchDigineticaContract.Presenter {

    /**
     * Last successfully parsed response, set only by getDigineticaData; checkMinMaxRanges reads
     * its price facet. A failed parse keeps the previous value.
     */
    var searchResult: DigineticaData? = null
    var orderInfoList = mutableMapOf<Int, OrderData>()
    /**
     * Facet name to a map of value id to value name, rebuilt from scratch on every successful full
     * search.
     */
    var filters = mutableMapOf<String, Map<String, String>>()

    /**
     * These defaults are restored by clearFilters and sent as the price filter on every
     * loadProductsList call.
     */
    var priceFrom = "0"
    var priceTo = "999999999"

    init {
        // Injection runs once, when the presenter is constructed, before any request method can be
        // called.
        StroylandApp.appComponent.inject(this)
    }

    /*
    Параметры для поиска
     */
    private fun createSearchParams(
        textSearch: String
    ): RequestSearchFastParams {
        // Only the query is set; every other field keeps its default.
        return RequestSearchFastParams().apply {
            query = textSearch
        }
    }

    /**
     * Reads the body as a string and parses it with Gson. A null body, a null parse result or any
     * exception (its stack trace is printed) gives null.
     */
    private fun getDigineticaData(data: ResponseBody?): DigineticaData? {
        data?.let {
            val json = data.string()
            return try {
                val result = GsonBuilder().create().fromJson(json, DigineticaData::class.java) ?: return null
                // Cached so that later price checks can use the facets of this response.
                searchResult = result
                searchResult
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: return null
    }

    private fun saveSearchItem(text: String) {
        val paperCache = PaperCache.instance
        val list = paperCache.searchHistory

        // The history holds each text only once; a repeated text keeps its old position, and the
        // whole list is then saved back.
        if(!list.contains(text)) list.add(text)
        paperCache.saveSearch(list)
    }

    fun deleteSearchItem(text: String) {
        val paperCache = PaperCache.instance
        val list = paperCache.searchHistory

        // The list is saved back even when the text was not present.
        if (list.contains(text)) list.remove(text)
        paperCache.saveSearch(list)
    }

    fun getSavedList(): List<String> {
        val temp = PaperCache.instance.searchHistory
        // toSet drops duplicates and keeps first-seen order, the flatMap leaves items unchanged,
        // and only items longer than two characters remain; for example, "ab", "дрель", "дрель"
        // gives just "дрель".
        return temp.toSet().flatMap { list -> listOf(list) }.filter { item ->  item.length>2 }
    }

    /*
    Обмен с сервером
     */

    override fun search(text: String) {
        // The analytics event is sent before the request is built, so it fires even if the request
        // later fails.
        analyticsManager.sendEvent(AppConstants.AnalyticsEvent.TapOnSearchButtonInSearchBar)

        requests.clear() //Обнуление всех запросов

        // The query is URL-encoded as UTF-8, so spaces become "+". At most 20 products are
        // requested for the region returned by getLocation.
        val url = "https://autocomplete.diginetica.net/autocomplete" +
                "?st=${URLEncoder.encode(text, "UTF-8")}" +
                "&apiKey=YOUR_DIGINETICA_API_KEY" +
                "&shuffle=true" +
                "&strategy=vectors_extended,zero_queries" +
                "&productsSize=20" +
                "&regionId=${getLocation()}" +
                "&forIs=true" +
                "&showUnavailable=true" +
                "&withContent=false" +
                "&withSku=false"

        // The view shows suggestions only for a parsed result with a non-empty sts; otherwise it
        // shows the empty state. Loading is finished in both cases.
        call(stroylandApi.searchDiginetica(
            url,
            onSuccess = { body ->
                val result = getDigineticaData(body)

                if (result != null && result.sts.isNotEmpty())
                    view?.onSearchAutocompleteSuccess(result, text)
                else
                    view?.showEmptyFragment()

                view?.onLoadingFinish()
                view?.hideProgressDialog()
                view?.hideErrorFragment()
            },
            onError = {_, _, _ ->
                Log.d("T-L.SearchDigineticaPre", ">>>> search: ERROR")
                view?.onLoadingFinish()
            })
        )
    }

    fun loadProductsList(text: String, clearFilters: Boolean) {
        // With clearFilters set, the cached facets and the price bounds are reset before the URL
        // reads them.
        if (clearFilters) this.clearFilters()

        requests.clear()
        // The query goes into the history before the request is sent, whether or not the search
        // succeeds.
        saveSearchItem(text)

        val paperCache = PaperCache.instance
        val tempFilters = paperCache.filterFacets
        var tempString = ""

        // Each cached facet becomes "&filter=key:" followed by its values, each ending in ";", and
        // only the very last ";" is cut. For example, brand [a, b] and color [red] give
        // "&filter=brand:a;b;&filter=color:red".
        tempString = if (tempFilters.isNotEmpty()) {
            val builder = StringBuilder()
            for ((key, value) in tempFilters) {
                builder.append("&filter=$key:")
                for (v in value) {
                    builder.append("$v;")
                }
            }
            if (builder.length > 2) builder.setLength(builder.length - 1)
            builder.toString()
        } else ""

        // A single page of up to 200 results from offset 0, sorted by the cached sort value, with
        // the price range added last as "price:from;to".
        val url = "https://sort.diginetica.net/search" +
                "?st=${URLEncoder.encode(text, "UTF-8")}" +
                "&apiKey=YOUR_DIGINETICA_API_KEY" +
                "&strategy=vectors_advanced,zero_queries_predictor" +
                "&fullData=true" +
                "&withCorrection=true" +
                "&withFacets=true" +
                "&treeFacets=true" +
                "&regionId=${getLocation()}" +
                "&useCategoryPrediction=true" +
                "&size=200" +
                "&offset=0" +
                "&showUnavailable=false" +
                "&unavailableMultiplier=0.2" +
                "&preview=true" +
                "&withSku=false" +
                "&sort=${paperCache.searchSort}$tempString" +
                "&filter=price:$priceFrom;$priceTo" //from to

        call(stroylandApi.searchDiginetica(url,
            onSuccess = { body ->
                val result = getDigineticaData(body)

                //clear and add facets & filters from Diginetica
                filters = mutableMapOf()
                result?.let { data ->
                    for (item in data.selectedFacets) {
                        val temp = mutableMapOf<String, String>()
                        for (v in item.values) temp[v.id] = v.name
                        filters[item.name] = temp
                    }
                    // A parsed result counts as success even when it has no facets; only a null
                    // result shows the empty state.
                    view?.onLoadProductsListSuccess(result, text)
                }?: view?.showEmptyFragment()

                view?.onLoadingFinish()
                view?.hideProgressDialog()
                view?.hideErrorFragment()
            },
            onError = {_, _ , _ ->
                Log.d("T-L.SearchDigineticaPre", ">>>> search: ERROR")
                view?.onLoadingFinish()
            })
        )
    }

    fun getOrderInfo(data: RequestOrderDetailsParams) {
        call(stroylandApi.getOrderDetails(data,
            onSuccess = { response ->
                when (response.answer?.oderDataResponse?.success) {
                    // Only an explicit true is a success. A null or false flag reports the error
                    // name, or "" and code 0 when none is given.
                    true -> view?.onGetOrderDetailsSuccess(orderDetails = response.answer)
                    else -> view?.onGetOrderDetailsError(
                        errorMessage = response.answer?.oderDataResponse?.error?.name ?: "",
                        errorCode = response.answer?.oderDataResponse?.error?.id ?: 0)
                }
                view?.hideProgressDialog()
                view?.hideErrorFragment()
            },
            onError = {_ , _ , body ->
                view?.hideProgressDialog()
                if (body != null) view?.showError(body)
            }))
    }

    /**
     * Quantity is passed through unchanged; orderId is not used in the request.
     */
    fun changeBasketOrderQuantity(basketId: Int, quantity: Double, orderId: Int) {
        // basketId is passed as itemId.
        val paramsF = RequestChangeBasketOrderQuantityParams(
            itemId = basketId,
            quantity = quantity
        )
        call(stroylandApi.changeBasketOrderQuantity(paramsF,
            onSuccess = { response ->
                when (response.answer?.responseBasketOrderQuantity?.success) {
                    true -> {
                        val rows = response.answer?.responseBasketOrderQuantity?.data?.basket?.rows
                        Log.d("T-L.SearchDigineticaPre", "changeBasketOrderQuantity: OK")
                        // On success the view is asked to sync its orders instead of being given
                        // the returned rows.
                        view?.syncOrders()
                    }
                    else -> {
                        Log.d("T-L.SearchDigineticaPre", "changeBasketOrderQuantity: ERROR 1")
                        // The error code is always 0, and the message falls back to "Ошибка" when
                        // the server gives no name.
                        view?.onChangeBasketOrderQuantityError(
                            errorMessage = response.answer?.responseBasketOrderQuantity?.error?.name ?: "Ошибка",
                            errorCode = 0
                        )

                    }
                }
                view?.hideProgressDialog()
                view?.hideErrorFragment()
            },
            onError = {_ , _ , body ->
                view?.hideProgressDialog()
                Log.d("T-L.SearchDigineticaPre", "changeBasketOrderQuantity: ERROR 2")
                if (body != null) view?.showError(body)
            }))
    }

    override fun searchDismiss() {
        // Nothing is sent here; the search is dismissed by clearing the pending requests.
        requests.clear() //Обнуление всех запросов
    }

    /*
    Таппинг фильтра
     */
    fun clearFilters() {
        // Both the saved and the temporary facet caches are cleared, so the next full search is
        // sent without facet filters.
        val paperCache = PaperCache.instance
        paperCache.clearFilterFacets()
        paperCache.clearTempFilterFacets()

        priceFrom = "0"
        priceTo = "999999999"

        view?.clearFilters()
    }

    fun setPriceFilter(priceFrom: String, priceTo: String) {
        // The strings are stored as given and are used only on the next loadProductsList call.
        this.priceFrom = priceFrom
        this.priceTo = priceTo
    }

    // Ограничение введённой цены границами фасета price, затем скрытие клавиатуры
    fun checkMinMaxRanges(view: TextView, fromValue: Boolean) {
        // An empty field counts as 0 for the lower bound and 1 for the upper bound. If there is no
        // price facet, the lower bound falls back to 0 and the upper bound is not limited.
        val value = if (view.text.toString().isEmpty()) {
            if (fromValue) 0f else 1f
        } else view.text.toString().toFloat()

        // The bound is the price facet's "min" value, parsed as a float and truncated. For
        // example, a min of "149.90" becomes 149, so a typed 100 is replaced by "149". Non-numeric
        // text makes toFloat throw.
        if (fromValue) {
            val min = searchResult?.selectedFacets?.firstOrNull { it.name == "price" }
                ?.values?.firstOrNull { it.id == "min" }?.name?.toFloat()?.toInt() ?: 0
            if (value.toInt() < min) view.text = min.toString()
        } else {
            val max = searchResult?.selectedFacets?.firstOrNull { it.name == "price" }
                ?.values?.firstOrNull { it.id == "max" }?.name?.toFloat()?.toInt()
            // For example, with a max of 5000, a typed 7000 is replaced by "5000"; without a max,
            // any value stays.
            if (max != null && value.toInt() > max) view.text = max.toString()
        }

        // Focus is cleared first, then the keyboard is hidden using this field's window token.
        view.clearFocus()
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun getLocation(): String {
        val location = PaperCache.instance.name
        Log.d("T-L.SearchDigineticaPre", ">>>>>> LOCATION: $location")

        // With no cached city name, search runs in the "global" region.
        if (location.isEmpty()) return "global"

        var region = ""
        // Matching ignores case. Two spellings map to the same id, some cities share another
        // city's id, and any city not listed falls back to "global".
        when (location.lowercase()) {
            "уфа" -> region = "ufa"
            "сызрань" -> region = "syzran"
            "ишимбай" -> region = "ishimbay"
            "туимазы" -> region = "tuymazy"
            "туймазы" -> region = "tuymazy"
            "нижнекамск" -> region = "nizhnekamsk"
            "саратов" -> region = "saratov"
            "оренбург" -> region = "global"
            "новочебоксарск" -> region = "novocheboksarsk"
            "альметьевск" -> region = "almetevsk"
            "энгельс" -> region = "engels"
            "стерлитамак" -> region = "sterlitamak"
            "орск" -> region = "orsk"
            "новотроицк" -> region = "novotroitsk"
            "белебей" -> region = "belebey"
            "октябрьский" -> region = "oktyabrskiy"
            "набережные челны" -> region = "naberezhnye chelny"
            "бузулук" -> region = "buzuluk"
            "балаково" -> region = "saratov"
            "белгород" -> region = "belgorod"
            "салават" -> region = "salavat"
            "ижевск" -> region = "izevsk"
            "липецк" -> region = "lipetsk"
            "мелеуз" -> region = "meleuz"
            "чебоксары" -> region = "cheboksary"
            "старый оскол" -> region = "staryy oskol"

            else -> region = "global"
        }
        return region
    }
}
