/*
 * Builds and schedules every request the app sends to the shop backend and to Diginetica search,
 * with one public method per backend call. Each call method wraps its arguments in a BaseRequest
 * and asks the injected StroylandApiInterface for the matching Single. It then hands that Single
 * to initRequestSingleForResult, which moves the work to the io scheduler and results to the main
 * thread, and joins the caller's callbacks to a CallbackWrapper. searchDiginetica takes the same
 * path through its own builder, after optionally rewriting the target URL from ApiSettings. The
 * three injected fields are shared by all calls and are filled by the init block before any call
 * can run.
 */
package com.tallebex.stroyland.android.api.retrofit

import android.content.Context
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.tallebex.stroyland.android.ui.models.request.base.BaseRequest
import com.tallebex.stroyland.android.api.response.action.detail.ActionDetailResponse
import com.tallebex.stroyland.android.api.response.action.list.ActionListResponse
import com.tallebex.stroyland.android.api.response.authorization.login.LogInResponse
import com.tallebex.stroyland.android.api.response.authorization.signUp.SignUpResponse
import com.tallebex.stroyland.android.api.response.authorization.user_data.UserDataResponse
import com.tallebex.stroyland.android.api.response.banners.BannersResponse
import com.tallebex.stroyland.android.api.response.basket.add_all_orders.AddAllBasketOrderResponse
import com.tallebex.stroyland.android.api.response.basket.add_order.AddBasketOrderResponse
import com.tallebex.stroyland.android.api.response.basket.check_order.CheckBasketOrderResponse
import com.tallebex.stroyland.android.api.response.basket.order_data.CheckOrderDataResponse
import com.tallebex.stroyland.android.api.response.basket.order_list.BasketOrderListResponse
import com.tallebex.stroyland.android.api.response.basket.order_quantity.BasketOrderQuantityResponse
import com.tallebex.stroyland.android.api.response.basket.remove_all.RemoveAllBasketOrderResponse
import com.tallebex.stroyland.android.api.response.basket.remove_order.RemoveBasketOrderResponse
import com.tallebex.stroyland.android.api.response.basket.remove_some_orders.RemoveSomeOrdersFromBasketResponse
import com.tallebex.stroyland.android.api.response.catalog.catalog_orders.ResponseCatalogOrders
import com.tallebex.stroyland.android.api.response.catalog.catalog_orders.ResponseGetRecommended
import com.tallebex.stroyland.android.api.response.catalog.main_catalog.CatalogMainDataResponse
import com.tallebex.stroyland.android.api.response.change_password.ChangePasswordResponse
import com.tallebex.stroyland.android.api.response.city_list.CityListResponse
import com.tallebex.stroyland.android.api.response.club_card.attach.ClubCardAttachResponse
import com.tallebex.stroyland.android.api.response.club_card.attach.sms.CardAttachSMSResponse
import com.tallebex.stroyland.android.api.response.club_card.block.BlockCardResponse
import com.tallebex.stroyland.android.api.response.club_card.bonus_history.CardBonusHistoryResponse
import com.tallebex.stroyland.android.api.response.club_card.card_lock.CardLockResponse
import com.tallebex.stroyland.android.api.response.club_card.checkphone.CheckPhoneResponse
import com.tallebex.stroyland.android.api.response.club_card.info.ClubCardInfoResponse
import com.tallebex.stroyland.android.api.response.club_card.questionnaire.info.QuestionnaireDataResponse
import com.tallebex.stroyland.android.api.response.club_card.questionnaire.save.QuestionnaireSaveResponse
import com.tallebex.stroyland.android.api.response.club_card.questionnaire.sms.QuestionnaireSMSResponse
import com.tallebex.stroyland.android.api.response.club_card.unlink.ClubCardUnlinkResponse
import com.tallebex.stroyland.android.api.response.compare.CompareListOrdersResponse
import com.tallebex.stroyland.android.api.response.compare.add.AddCompareOrderResponse
import com.tallebex.stroyland.android.api.response.compare.addmultiple.AddMultipleCompareOrderResponse
import com.tallebex.stroyland.android.api.response.compare.delete.DeleteCompareOrderResponse
import com.tallebex.stroyland.android.api.response.compare.get_ids.CompareIdsResponse
import com.tallebex.stroyland.android.api.response.delivery.addresses.AddressListResponse
import com.tallebex.stroyland.android.api.response.delivery.addresses.create_address.CreateAddressResponse
import com.tallebex.stroyland.android.api.response.delivery.addresses.delete.DeleteAddressResponse
import com.tallebex.stroyland.android.api.response.delivery.addresses.edit.AddressEditResponse
import com.tallebex.stroyland.android.api.response.delivery.create.CreateOrderResponse
import com.tallebex.stroyland.android.api.response.delivery.delivery_price.DeliveryPriceResponse
import com.tallebex.stroyland.android.api.response.delivery.main.DeliveryDataResponse
import com.tallebex.stroyland.android.api.response.delivery.map.get_price.DeliveryPriceCoordinateResponse
import com.tallebex.stroyland.android.api.response.delivery.map.get_zones.DeliveryZonesResponse
import com.tallebex.stroyland.android.api.response.delivery.paysystem.PaySystemDataResponse
import com.tallebex.stroyland.android.api.response.delivery.pickup.PickupDataResponse
import com.tallebex.stroyland.android.api.response.filters.FiltersResponse
import com.tallebex.stroyland.android.api.response.google_pay.OrderGooglePayResponse
import com.tallebex.stroyland.android.api.response.google_pay.status.OrderStatusPayResponse
import com.tallebex.stroyland.android.api.response.information.InformationResponse
import com.tallebex.stroyland.android.api.response.information_faq.ResponseFaqLink
import com.tallebex.stroyland.android.api.response.main.load_data.MainDataResponse
import com.tallebex.stroyland.android.api.response.main.orders.ResponseMainOrders
import com.tallebex.stroyland.android.api.response.market_info.MarketInfoResponse
import com.tallebex.stroyland.android.api.response.markets.MarketsResponse
import com.tallebex.stroyland.android.api.response.order.cancel.CancelOrderResponse
import com.tallebex.stroyland.android.api.response.order.order_detail.MinimalOrderResponse
import com.tallebex.stroyland.android.api.response.order.order_detail.OrderDetailResponse
import com.tallebex.stroyland.android.api.response.orders_list.OrdersListResponse
import com.tallebex.stroyland.android.api.response.orders_list.detail.OrdersListDetailResponse
import com.tallebex.stroyland.android.api.response.payment_change.ChangePaySystemResponse
import com.tallebex.stroyland.android.api.response.promocode.PromocodeResponse
import com.tallebex.stroyland.android.api.response.question.get_form.FormResponse
import com.tallebex.stroyland.android.api.response.question.send_message.MessageResponse
import com.tallebex.stroyland.android.api.response.recovery_password.RecoveryPasswordResponse
import com.tallebex.stroyland.android.api.response.sales.SalePageResponse
import com.tallebex.stroyland.android.api.response.search.fast.SearchFastResponse
import com.tallebex.stroyland.android.api.response.social_network.SocialNetworkResponse
import com.tallebex.stroyland.android.api.response.solutions.getsections.SolutionSectionsResponse
import com.tallebex.stroyland.android.api.response.solutions.getsolutionbyid.SolutionByIdResponse
import com.tallebex.stroyland.android.api.response.solutions.section_list.SolutionSectionListResponse
import com.tallebex.stroyland.android.api.response.time.TimeResponse
import com.tallebex.stroyland.android.api.response.token.get_token.TokenResponse
import com.tallebex.stroyland.android.api.response.token.refresh.RefreshTokenResponse
import com.tallebex.stroyland.android.api.response.user.UpdateUserDataResponse
import com.tallebex.stroyland.android.api.response.version.MinimalVersionResponse
import com.tallebex.stroyland.android.ui.models.request.action.detail.RequestActionDetail
import com.tallebex.stroyland.android.ui.models.request.action.detail.RequestActionDetailParams
import com.tallebex.stroyland.android.ui.models.request.action.list.RequestActionList
import com.tallebex.stroyland.android.ui.models.request.action.list.RequestActionListParams
import com.tallebex.stroyland.android.ui.models.request.authorization.login.RequestLogIn
import com.tallebex.stroyland.android.ui.models.request.authorization.login.RequestLoginParams
import com.tallebex.stroyland.android.ui.models.request.authorization.registration.RequestSignUp
import com.tallebex.stroyland.android.ui.models.request.authorization.registration.RequestSignUpParams
import com.tallebex.stroyland.android.ui.models.request.banners.RequestGerBanners
import com.tallebex.stroyland.android.ui.models.request.banners.RequestGerBannersParams
import com.tallebex.stroyland.android.ui.models.request.basket.add_all_orders.RequestAddAllOrderToBasket
import com.tallebex.stroyland.android.ui.models.request.basket.add_all_orders.RequestAddAllOrderToBasketParams
import com.tallebex.stroyland.android.ui.models.request.basket.add_order.RequestAddOrderToBasket
import com.tallebex.stroyland.android.ui.models.request.basket.add_order.RequestAddOrderToBasketParams
import com.tallebex.stroyland.android.ui.models.request.basket.check_order.RequestCheckBasketOrder
import com.tallebex.stroyland.android.ui.models.request.basket.check_order.RequestCheckBasketOrderParams
import com.tallebex.stroyland.android.ui.models.request.basket.get_recommended.RequestGetRecommended
import com.tallebex.stroyland.android.ui.models.request.basket.order_data.RequestDataOrderToBasketParams
import com.tallebex.stroyland.android.ui.models.request.basket.order_data.RequestOrderData
import com.tallebex.stroyland.android.ui.models.request.basket.order_list.RequestBasketOrders
import com.tallebex.stroyland.android.ui.models.request.basket.order_quantity.RequestChangeBasketOrderQuantity
import com.tallebex.stroyland.android.ui.models.request.basket.order_quantity.RequestChangeBasketOrderQuantityParams
import com.tallebex.stroyland.android.ui.models.request.basket.remove_all.RequestRemoveAllOrderFromBasket
import com.tallebex.stroyland.android.ui.models.request.basket.remove_all.RequestRemoveAllOrderFromBasketParams
import com.tallebex.stroyland.android.ui.models.request.basket.remove_order.RequestRemoveOrderFromBasket
import com.tallebex.stroyland.android.ui.models.request.basket.remove_order.RequestRemoveOrderFromBasketParams
import com.tallebex.stroyland.android.ui.models.request.basket.remove_some_orders.RequestRemoveSomeOrderFromBasket
import com.tallebex.stroyland.android.ui.models.request.basket.remove_some_orders.RequestRemoveSomeOrderFromBasketParams
import com.tallebex.stroyland.android.ui.models.request.catalog.catalog_orders.RequestCatalogOrderData
import com.tallebex.stroyland.android.ui.models.request.catalog.main_catalog.RequestCatalogMainData
import com.tallebex.stroyland.android.ui.models.request.change_password.RequestChangePassword
import com.tallebex.stroyland.android.ui.models.request.change_password.RequestChangePasswordParams
import com.tallebex.stroyland.android.ui.models.request.city.RequestCityList
import com.tallebex.stroyland.android.ui.models.request.club_card.attach.RequestClubCardAttach
import com.tallebex.stroyland.android.ui.models.request.club_card.attach.RequestClubCardAttachParams
import com.tallebex.stroyland.android.ui.models.request.club_card.block.RequestBlockCard
import com.tallebex.stroyland.android.ui.models.request.club_card.block.RequestBlockCardParams
import com.tallebex.stroyland.android.ui.models.request.club_card.bonus_history.RequestCardBonusHistory
import com.tallebex.stroyland.android.ui.models.request.club_card.card_lock.RequestCardLock
import com.tallebex.stroyland.android.ui.models.request.club_card.card_lock.RequestCardLockParams
import com.tallebex.stroyland.android.ui.models.request.club_card.checkphone.RequestCheckPhone
import com.tallebex.stroyland.android.ui.models.request.club_card.checkphone.RequestCheckPhoneParams
import com.tallebex.stroyland.android.ui.models.request.club_card.info.RequestClubCardInfo
import com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.info.RequestQuestionnaireInfo
import com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.save.RequestQuestionnaireSave
import com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.save.RequestQuestionnaireSaveParams
import com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.sms.RequestQuestionnaireSMS
import com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.sms.RequestQuestionnaireSMSParams
import com.tallebex.stroyland.android.ui.models.request.club_card.unlink.RequestClubCardUnlink
import com.tallebex.stroyland.android.ui.models.request.compare.RequestCompareOrdersList
import com.tallebex.stroyland.android.ui.models.request.compare.RequestCompareOrdersParams
import com.tallebex.stroyland.android.ui.models.request.compare.add.RequestAddCompareOrder
import com.tallebex.stroyland.android.ui.models.request.compare.add.RequestAddCompareOrderParams
import com.tallebex.stroyland.android.ui.models.request.compare.addmultiple.RequestAddMultipleCompareOrders
import com.tallebex.stroyland.android.ui.models.request.compare.addmultiple.RequestAddMultipleCompareOrdersParams
import com.tallebex.stroyland.android.ui.models.request.compare.delete.RequestDeleteCompareOrder
import com.tallebex.stroyland.android.ui.models.request.compare.delete.RequestDeleteCompareOrderParams
import com.tallebex.stroyland.android.ui.models.request.compare.get_ids.RequestCompareIds
import com.tallebex.stroyland.android.ui.models.request.delivery.addresses.RequestAddressesList
import com.tallebex.stroyland.android.ui.models.request.delivery.addresses.create_address.RequestCreateAddress
import com.tallebex.stroyland.android.ui.models.request.delivery.addresses.create_address.RequestCreateAddressData
import com.tallebex.stroyland.android.ui.models.request.delivery.addresses.delete.RequestDeleteAddress
import com.tallebex.stroyland.android.ui.models.request.delivery.addresses.delete.RequestDeleteAddressParams
import com.tallebex.stroyland.android.ui.models.request.delivery.addresses.edit.RequestEditAddress
import com.tallebex.stroyland.android.ui.models.request.delivery.addresses.edit.RequestEditAddressParams
import com.tallebex.stroyland.android.ui.models.request.delivery.cost.RequestDeliveryCost
import com.tallebex.stroyland.android.ui.models.request.delivery.cost.RequestDeliveryCostParams
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDelivery
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryParams
import com.tallebex.stroyland.android.ui.models.request.delivery.create.pickup.RequestCreateOrderPickup
import com.tallebex.stroyland.android.ui.models.request.delivery.create.pickup.RequestCreateOrderPickupParams
import com.tallebex.stroyland.android.ui.models.request.delivery.main.RequestDeliveryData
import com.tallebex.stroyland.android.ui.models.request.delivery.main.RequestDeliveryParams
import com.tallebex.stroyland.android.ui.models.request.delivery.map.get_price.RequestDeliveryPriceByCoordinates
import com.tallebex.stroyland.android.ui.models.request.delivery.map.get_price.RequestDeliveryPriceByCoordinatesParams
import com.tallebex.stroyland.android.ui.models.request.delivery.map.get_zones.RequestDeliveryZones
import com.tallebex.stroyland.android.ui.models.request.delivery.paysystem.RequestPaySystemData
import com.tallebex.stroyland.android.ui.models.request.delivery.paysystem.RequestPaySystemDataParams
import com.tallebex.stroyland.android.ui.models.request.delivery.pickup.RequestPickupData
import com.tallebex.stroyland.android.ui.models.request.delivery.pickup.RequestPickupParams
import com.tallebex.stroyland.android.ui.models.request.filters.RequestFiltersData
import com.tallebex.stroyland.android.ui.models.request.filters.RequestFiltersParams
import com.tallebex.stroyland.android.ui.models.request.google_pay.RequestOrderGooglePay
import com.tallebex.stroyland.android.ui.models.request.google_pay.RequestOrderGooglePayParams
import com.tallebex.stroyland.android.ui.models.request.google_pay.status.RequestOrderStatusPay
import com.tallebex.stroyland.android.ui.models.request.google_pay.status.RequestOrderStatusPayParams
import com.tallebex.stroyland.android.ui.models.request.information.RequestMarketInfoParams
import com.tallebex.stroyland.android.ui.models.request.information.RequestInformationList
import com.tallebex.stroyland.android.ui.models.request.information_faq.RequestFaqLink
import com.tallebex.stroyland.android.ui.models.request.main.main_data.RequestMainData
import com.tallebex.stroyland.android.ui.models.request.main.main_header_banner.RequestHeaderBannerParams
import com.tallebex.stroyland.android.ui.models.request.main.main_orders.RequestMainOrderData
import com.tallebex.stroyland.android.ui.models.request.main.main_orders.RequestMainOrderParams
import com.tallebex.stroyland.android.ui.models.request.market_info.RequestMarketInfo
import com.tallebex.stroyland.android.ui.models.request.markets.RequestMarkets
import com.tallebex.stroyland.android.ui.models.request.order.article.RequestArticleData
import com.tallebex.stroyland.android.ui.models.request.order.article.RequestArticleParams
import com.tallebex.stroyland.android.ui.models.request.order.cancel.CancelOrderData
import com.tallebex.stroyland.android.ui.models.request.order.cancel.CancelOrderParams
import com.tallebex.stroyland.android.ui.models.request.order.minimal_orders.RequestMinimalOrder
import com.tallebex.stroyland.android.ui.models.request.order.order_detail.RequestOrderDetailsData
import com.tallebex.stroyland.android.ui.models.request.order.order_detail.RequestOrderDetailsParams
import com.tallebex.stroyland.android.ui.models.request.order.order_scanner.RequestScannerDetailsData
import com.tallebex.stroyland.android.ui.models.request.order.order_scanner.RequestScannerDetailsParams
import com.tallebex.stroyland.android.ui.models.request.orders_list.RequestOrdersList
import com.tallebex.stroyland.android.ui.models.request.orders_list.RequestOrdersListParams
import com.tallebex.stroyland.android.ui.models.request.orders_list.order_detail.RequestOrderDetail
import com.tallebex.stroyland.android.ui.models.request.orders_list.order_detail.RequestOrderDetailParams
import com.tallebex.stroyland.android.ui.models.request.payment_change.ChangePaySystemData
import com.tallebex.stroyland.android.ui.models.request.payment_change.ChangePaySystemParams
import com.tallebex.stroyland.android.ui.models.request.promocode.RequestPromocode
import com.tallebex.stroyland.android.ui.models.request.promocode.RequestPromocodeParams
import com.tallebex.stroyland.android.ui.models.request.question.get_form.RequestFormQuestion
import com.tallebex.stroyland.android.ui.models.request.question.get_form.RequestFormQuestionParams
import com.tallebex.stroyland.android.ui.models.request.question.send_message.RequestSendMessage
import com.tallebex.stroyland.android.ui.models.request.question.send_message.RequestSendMessageParams
import com.tallebex.stroyland.android.ui.models.request.recovery_password.RequestRecoveryPassword
import com.tallebex.stroyland.android.ui.models.request.sales.RequestSalePage
import com.tallebex.stroyland.android.ui.models.request.sales.RequestSalePageParams
import com.tallebex.stroyland.android.ui.models.request.search.fast.RequestSearchFast
import com.tallebex.stroyland.android.ui.models.request.search.fast.RequestSearchFastParams
import com.tallebex.stroyland.android.ui.models.request.social_network.RequestSocialNetworkList
import com.tallebex.stroyland.android.ui.models.request.solution.getlist.RequestSolutionGetList
import com.tallebex.stroyland.android.ui.models.request.solution.getlist.RequestSolutionGetListParams
import com.tallebex.stroyland.android.ui.models.request.solution.getsections.RequestSolutionSections
import com.tallebex.stroyland.android.ui.models.request.solution.getsolutionbyid.RequestSolutionById
import com.tallebex.stroyland.android.ui.models.request.solution.getsolutionbyid.RequestSolutionByIdParams
import com.tallebex.stroyland.android.ui.models.request.time.RequestTimeData
import com.tallebex.stroyland.android.ui.models.request.token.get_token.RequestToken
import com.tallebex.stroyland.android.ui.models.request.token.get_token.RequestTokenItem
import com.tallebex.stroyland.android.ui.models.request.token.refresh_token.RequestRefreshToken
import com.tallebex.stroyland.android.ui.models.request.token.refresh_token.RequestRefreshTokenItem
import com.tallebex.stroyland.android.ui.models.request.user.RequestUpdateUserData
import com.tallebex.stroyland.android.ui.models.request.user.RequestUserData
import com.tallebex.stroyland.android.ui.models.request.version.RequestMinimalVersion
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import javax.inject.Inject
import okhttp3.HttpUrl
import okhttp3.ResponseBody
import retrofit2.Retrofit

/**
 * The shop backend. Each call posts a BaseRequest whose query holds one BaseParams per request key,
 * with method set to the name of the call, and returns a cold Single: nothing is sent until the
 * caller subscribes (presenters pass it to call()). Results run on the main thread through
 * CallbackWrapper, which maps failures to error codes and refreshes the tokens when the answer
 * reports data.success == false. onError receives the same Single, so subscribing to it again
 * repeats the request with its callbacks.
 */
class StroylandApi {
    /**
     * Each request gives its wrapper only a WeakReference to this context, built anew per call;
     * the field itself keeps a strong reference for as long as this object lives.
     */
    @Inject
    lateinit var context: Context

    /**
     * Passed unchanged to every CallbackWrapper and DigineticaCallbackWrapper; this class makes no
     * calls on it itself.
     */
    @Inject
    lateinit var retrofit: Retrofit

    /**
     * The Retrofit service whose methods produce the raw Singles; every public call method reads
     * it exactly once per invocation, before any scheduling is attached.
     */
    @Inject
    lateinit var stroylandApiInterface: StroylandApiInterface

    /**
     * Injection happens during construction, so the fields are ready as soon as the object exists.
     */
    init {
        // Needs StroylandApp.mainComponent to be ready; reading any of the three lateinit fields
        // without this injection throws UninitializedPropertyAccessException.
        StroylandApp.mainComponent.injectStroylandApi(this)
    }

    /**
     * The wrapper repeats the bare scheduled request after a token refresh (subscribing its own
     * observer), while the caller gets the Single with the callbacks attached.
     */
    private fun <T> initRequestSingleForResult(
        request: Single<T>,
        onSuccess: (T) -> Unit,
        onError: (String, Int, Single<T>) -> Unit
    ): Single<T> {
        // subscribeOn puts the network call on the io pool. observeOn sits before the doOnSuccess
        // and doOnError below, so those consumers, and through them onSuccess and onError, run on
        // the main thread; attaching the callbacks above observeOn would run them on an io thread
        // instead.
        val scheduled = request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // lateinit lets the error lambda below refer to the Single that is only built two steps
        // later; the lambda reads it when invoked, and result is assigned before this method
        // returns, so it is set by the time any subscription produces an outcome.
        lateinit var result: Single<T>
        // The wrapper's own third error argument is dropped (the underscore) and replaced by
        // result. The caller's onError therefore always gets the Single with callbacks attached,
        // while the wrapper keeps the bare scheduled one for its own repeat.
        val wrapper = CallbackWrapper<T, T>(WeakReference(context), retrofit, scheduled, onSuccess,
            { error, errorCode, _ -> onError(error, errorCode, result) })
        // doOnSuccess and doOnError only observe, so the value or error still flows on to whoever
        // subscribes; that subscriber must handle the error itself, or RxJava reports it as
        // unhandled.
        result = scheduled.doOnSuccess(SuccessCallbackConsumer(wrapper))
            .doOnError(ErrorCallbackConsumer(wrapper))
        return result
    }

    /**
     * Like initRequestSingleForResult for the raw Diginetica answer: no token refresh, and each
     * result is logged.
     */
    private fun initDigineticaRequestSingleForResult(
        request: Single<ResponseBody>,
        onSuccess: (ResponseBody?) -> Unit,
        onError: (String, Int, Single<ResponseBody>) -> Unit
    ): Single<ResponseBody> {
        // Same threading as the shop requests: io for the HTTP call, main thread for the logging
        // consumers and the callbacks behind them.
        val scheduled = request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Same late binding as in initRequestSingleForResult: the lambda reads result only when it
        // is called, after the assignment below.
        lateinit var result: Single<ResponseBody>
        // Both type arguments are ResponseBody, since the answer is kept raw and not mapped to a
        // response class.
        val wrapper = DigineticaCallbackWrapper<ResponseBody, ResponseBody>(WeakReference(context), retrofit,
            scheduled, onSuccess, { error, errorCode, _ -> onError(error, errorCode, result) })
        // The logging consumers take the place of the plain callback consumers, and both share one
        // wrapper; onSuccess is declared to accept a null body.
        result = scheduled.doOnSuccess(LoggingSuccessConsumer(wrapper))
            .doOnError(LoggingErrorConsumer(wrapper))
        return result
    }

    /**
     * onLoadingEnded runs only after every Single has succeeded; errors of the combined requests
     * are ignored.
     */
    fun zip(requests: ArrayList<Single<*>>, onLoadingEnded: () -> Unit) {
        // Single.zip subscribes to every Single in the list, so each request is sent here and its
        // own doOnSuccess and doOnError callbacks still fire; a Single also subscribed elsewhere
        // is sent twice. The first failure disposes the requests still running. An empty list ends
        // at once in a NoSuchElementException, so in either case onLoadingEnded does not run.
        Single.zip(requests, ResultToUnitMapper.instance)
            .subscribe(ActionConsumer<Unit>(onLoadingEnded), IgnoreErrorConsumer.instance)
    }

    /**
     * GET of a full Diginetica URL (autocomplete or search), answered as raw JSON. With
     * ApiSettings.digineticaUrl set, the URL's scheme, host and port are replaced by it.
     */
    fun searchDiginetica(
        url: String,
        onSuccess: (ResponseBody?) -> Unit,
        onError: (String, Int, Single<ResponseBody>) -> Unit
    ): Single<ResponseBody> {
        // The URL is rewritten when this method runs, so changing ApiSettings.digineticaUrl later
        // does not affect a Single that has already been returned.
        return initDigineticaRequestSingleForResult(
            stroylandApiInterface.searchDiginetica(digineticaUrl(url)), onSuccess, onError)
    }

    /**
     * Returns url untouched when no override is set, when the override does not parse, or when url
     * itself does not parse. Otherwise only scheme, host and port are swapped while path, query
     * and fragment stay. For example, an https URL on the default port with path /autocomplete and
     * query st=drill, under an override with scheme http, host H and port 8080, becomes an http
     * URL on H:8080 with the same path and query.
     */
    private fun digineticaUrl(url: String): String {
        // HttpUrl.parse gives null for text it cannot read as an http or https URL, and the elvis
        // operator turns that null into the unchanged input.
        val host = ApiSettings.digineticaUrl?.let { HttpUrl.parse(it) } ?: return url
        val target = HttpUrl.parse(url) ?: return url
        // host.port() is never empty: for an override without an explicit port, OkHttp reports 80
        // for http and 443 for https, and toString() leaves such a default port out again.
        return target.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port())
            .build().toString()
    }

    /**
     * Sends params as the only entry, keyed by the literal getToken. As in every call here, that
     * string, not the Kotlin name, is what goes out as method, so renaming one without the other
     * changes what the server receives.
     */
    fun getToken(
        params: RequestTokenItem,
        onSuccess: (BaseResponse<TokenResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<TokenResponse>>) -> Unit
    ): Single<BaseResponse<TokenResponse>> {
        val body = BaseRequest(query = RequestToken(BaseParams("getToken", params)))
        return initRequestSingleForResult(stroylandApiInterface.getToken(body), onSuccess, onError)
    }

    /**
     * Goes through the same initRequestSingleForResult path as every other call; nothing in this
     * class treats a refresh request differently from the requests it refreshes for.
     */
    fun refreshToken(
        params: RequestRefreshTokenItem,
        onSuccess: (BaseResponse<RefreshTokenResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<RefreshTokenResponse>>) -> Unit
    ): Single<BaseResponse<RefreshTokenResponse>> {
        val body = BaseRequest(query = RequestRefreshToken(BaseParams("refreshToken", params)))
        return initRequestSingleForResult(stroylandApiInterface.refreshToken(body), onSuccess, onError)
    }

    /**
     * Takes no arguments: the query holds a BaseParams built from the method name alone, so no
     * caller data goes into the body.
     */
    fun getMinimalVersion(
        onSuccess: (BaseResponse<MinimalVersionResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<MinimalVersionResponse>>) -> Unit
    ): Single<BaseResponse<MinimalVersionResponse>> {
        val body = BaseRequest(query = RequestMinimalVersion(BaseParams("getMinimalVersion")))
        return initRequestSingleForResult(stroylandApiInterface.getMinimalVersion(body), onSuccess, onError)
    }

    /**
     * Parameterless like getMinimalVersion; its callbacks run on the main thread once the io call
     * has finished.
     */
    fun getCityList(
        onSuccess: (BaseResponse<CityListResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<CityListResponse>>) -> Unit
    ): Single<BaseResponse<CityListResponse>> {
        val body = BaseRequest(query = RequestCityList(BaseParams("getCityList")))
        return initRequestSingleForResult(stroylandApiInterface.getCityList(body), onSuccess, onError)
    }

    /**
     * Fills five request keys at once, all with the method name loadMainData. Only the second one
     * carries params; the other four carry just the method name.
     */
    fun loadMainData(
        params: RequestHeaderBannerParams,
        onSuccess: (BaseResponse<MainDataResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<MainDataResponse>>) -> Unit
    ): Single<BaseResponse<MainDataResponse>> {
        // The order follows RequestMainData's constructor, so reordering that class's parameters
        // changes which key receives params.
        val body = BaseRequest(query = RequestMainData(BaseParams("loadMainData"), BaseParams("loadMainData", params), BaseParams("loadMainData"), BaseParams("loadMainData"), BaseParams("loadMainData")))
        return initRequestSingleForResult(stroylandApiInterface.loadMainData(body), onSuccess, onError)
    }

    /**
     * Shares RequestMainOrderData, RequestMainOrderParams and ResponseMainOrders with
     * loadInitialProductsForMain; only the method string and the interface method differ.
     */
    fun loadMainOrders(
        params: RequestMainOrderParams,
        onSuccess: (BaseResponse<ResponseMainOrders>) -> Unit,
        onError: (String, Int, Single<BaseResponse<ResponseMainOrders>>) -> Unit
    ): Single<BaseResponse<ResponseMainOrders>> {
        val body = BaseRequest(query = RequestMainOrderData(BaseParams("loadMainOrders", params)))
        return initRequestSingleForResult(stroylandApiInterface.loadMainOrders(body), onSuccess, onError)
    }

    /**
     * Same body shape and answer type as loadMainOrders, sent under its own method name, so one
     * success handler can serve both.
     */
    fun loadInitialProductsForMain(
        params: RequestMainOrderParams,
        onSuccess: (BaseResponse<ResponseMainOrders>) -> Unit,
        onError: (String, Int, Single<BaseResponse<ResponseMainOrders>>) -> Unit
    ): Single<BaseResponse<ResponseMainOrders>> {
        val body = BaseRequest(query = RequestMainOrderData(BaseParams("loadInitialProductsForMain", params)))
        return initRequestSingleForResult(stroylandApiInterface.loadInitialProductsForMain(body), onSuccess, onError)
    }

    /**
     * Sent with only the method name and answered with CatalogMainDataResponse.
     */
    fun loadMainCatalogData(
        onSuccess: (BaseResponse<CatalogMainDataResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<CatalogMainDataResponse>>) -> Unit
    ): Single<BaseResponse<CatalogMainDataResponse>> {
        val body = BaseRequest(query = RequestCatalogMainData(BaseParams("loadMainCatalogData")))
        return initRequestSingleForResult(stroylandApiInterface.loadMainCatalogData(body), onSuccess, onError)
    }

    /**
     * params is a free HashMap<String, Any> placed straight into BaseParams; nothing here checks
     * its keys or the types of its values.
     */
    fun loadCatalogOrders(
        params: HashMap<String, Any>,
        onSuccess: (BaseResponse<ResponseCatalogOrders>) -> Unit,
        onError: (String, Int, Single<BaseResponse<ResponseCatalogOrders>>) -> Unit
    ): Single<BaseResponse<ResponseCatalogOrders>> {
        val body = BaseRequest(query = RequestCatalogOrderData(BaseParams("loadCatalogOrders", params)))
        return initRequestSingleForResult(stroylandApiInterface.loadCatalogOrders(body), onSuccess, onError)
    }

    /**
     * Wraps the caller's RequestGerBannersParams under getBanner; the answer type is
     * BannersResponse.
     */
    fun getBanner(
        params: RequestGerBannersParams,
        onSuccess: (BaseResponse<BannersResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<BannersResponse>>) -> Unit
    ): Single<BaseResponse<BannersResponse>> {
        val body = BaseRequest(query = RequestGerBanners(BaseParams("getBanner", params)))
        return initRequestSingleForResult(stroylandApiInterface.getBanner(body), onSuccess, onError)
    }

    /**
     * Wraps RequestFiltersParams in RequestFiltersData under getCatalogFilters. The Single comes
     * back unsubscribed, so it can go into zip together with other calls.
     */
    fun getCatalogFilters(
        params: RequestFiltersParams,
        onSuccess: (BaseResponse<FiltersResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<FiltersResponse>>) -> Unit
    ): Single<BaseResponse<FiltersResponse>> {
        val body = BaseRequest(query = RequestFiltersData(BaseParams("getCatalogFilters", params)))
        return initRequestSingleForResult(stroylandApiInterface.getCatalogFilters(body), onSuccess, onError)
    }

    /**
     * Takes no arguments; its answer type ResponseGetRecommended is imported from the
     * catalog_orders response package, next to ResponseCatalogOrders.
     */
    fun loadGetRecommended(
        onSuccess: (BaseResponse<ResponseGetRecommended>) -> Unit,
        onError: (String, Int, Single<BaseResponse<ResponseGetRecommended>>) -> Unit
    ): Single<BaseResponse<ResponseGetRecommended>> {
        val body = BaseRequest(query = RequestGetRecommended(BaseParams("loadGetRecommended")))
        return initRequestSingleForResult(stroylandApiInterface.loadGetRecommended(body), onSuccess, onError)
    }

    /**
     * RequestBasketOrders takes two BaseParams, both with only the method name getBasketOrderList,
     * so no caller data goes with either key.
     */
    fun getBasketOrderList(
        onSuccess: (BaseResponse<BasketOrderListResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<BasketOrderListResponse>>) -> Unit
    ): Single<BaseResponse<BasketOrderListResponse>> {
        val body = BaseRequest(query = RequestBasketOrders(BaseParams("getBasketOrderList"), BaseParams("getBasketOrderList")))
        return initRequestSingleForResult(stroylandApiInterface.getBasketOrderList(body), onSuccess, onError)
    }

    /**
     * One typed params object under addOrderToBasket, answered with AddBasketOrderResponse.
     */
    fun addOrderToBasket(
        params: RequestAddOrderToBasketParams,
        onSuccess: (BaseResponse<AddBasketOrderResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<AddBasketOrderResponse>>) -> Unit
    ): Single<BaseResponse<AddBasketOrderResponse>> {
        val body = BaseRequest(query = RequestAddOrderToBasket(BaseParams("addOrderToBasket", params)))
        return initRequestSingleForResult(stroylandApiInterface.addOrderToBasket(body), onSuccess, onError)
    }

    /**
     * Two keys: the first carries params, the second only the method name addAllOrderToBasket, in
     * the order of RequestAddAllOrderToBasket's constructor.
     */
    fun addAllOrderToBasket(
        params: RequestAddAllOrderToBasketParams,
        onSuccess: (BaseResponse<AddAllBasketOrderResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<AddAllBasketOrderResponse>>) -> Unit
    ): Single<BaseResponse<AddAllBasketOrderResponse>> {
        val body = BaseRequest(query = RequestAddAllOrderToBasket(BaseParams("addAllOrderToBasket", params), BaseParams("addAllOrderToBasket")))
        return initRequestSingleForResult(stroylandApiInterface.addAllOrderToBasket(body), onSuccess, onError)
    }

    /**
     * Sends RequestRemoveOrderFromBasketParams under removeOrderFromBasket; the answer is
     * RemoveBasketOrderResponse.
     */
    fun removeOrderFromBasket(
        params: RequestRemoveOrderFromBasketParams,
        onSuccess: (BaseResponse<RemoveBasketOrderResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<RemoveBasketOrderResponse>>) -> Unit
    ): Single<BaseResponse<RemoveBasketOrderResponse>> {
        val body = BaseRequest(query = RequestRemoveOrderFromBasket(BaseParams("removeOrderFromBasket", params)))
        return initRequestSingleForResult(stroylandApiInterface.removeOrderFromBasket(body), onSuccess, onError)
    }

    /**
     * Unlike the other basket reads, this one takes a params object even though its name speaks of
     * the whole basket; it goes in under removeAllBasket.
     */
    fun removeAllBasket(
        params: RequestRemoveAllOrderFromBasketParams,
        onSuccess: (BaseResponse<RemoveAllBasketOrderResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<RemoveAllBasketOrderResponse>>) -> Unit
    ): Single<BaseResponse<RemoveAllBasketOrderResponse>> {
        val body = BaseRequest(query = RequestRemoveAllOrderFromBasket(BaseParams("removeAllBasket", params)))
        return initRequestSingleForResult(stroylandApiInterface.removeAllBasket(body), onSuccess, onError)
    }

    /**
     * The third removal call, next to removeOrderFromBasket and removeAllBasket; each has its own
     * request, params and response classes and its own method string.
     */
    fun removeSomeOrdersFromBasket(
        params: RequestRemoveSomeOrderFromBasketParams,
        onSuccess: (BaseResponse<RemoveSomeOrdersFromBasketResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<RemoveSomeOrdersFromBasketResponse>>) -> Unit
    ): Single<BaseResponse<RemoveSomeOrdersFromBasketResponse>> {
        val body = BaseRequest(query = RequestRemoveSomeOrderFromBasket(BaseParams("removeSomeOrdersFromBasket", params)))
        return initRequestSingleForResult(stroylandApiInterface.removeSomeOrdersFromBasket(body), onSuccess, onError)
    }

    /**
     * Sends the new quantity data in RequestChangeBasketOrderQuantityParams under
     * changeBasketOrderQuantity; the answer type is BasketOrderQuantityResponse.
     */
    fun changeBasketOrderQuantity(
        params: RequestChangeBasketOrderQuantityParams,
        onSuccess: (BaseResponse<BasketOrderQuantityResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<BasketOrderQuantityResponse>>) -> Unit
    ): Single<BaseResponse<BasketOrderQuantityResponse>> {
        val body = BaseRequest(query = RequestChangeBasketOrderQuantity(BaseParams("changeBasketOrderQuantity", params)))
        return initRequestSingleForResult(stroylandApiInterface.changeBasketOrderQuantity(body), onSuccess, onError)
    }

    /**
     * The method string is orderData, which is also the Kotlin name; params is
     * RequestDataOrderToBasketParams and the answer CheckOrderDataResponse.
     */
    fun orderData(
        params: RequestDataOrderToBasketParams,
        onSuccess: (BaseResponse<CheckOrderDataResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<CheckOrderDataResponse>>) -> Unit
    ): Single<BaseResponse<CheckOrderDataResponse>> {
        val body = BaseRequest(query = RequestOrderData(BaseParams("orderData", params)))
        return initRequestSingleForResult(stroylandApiInterface.orderData(body), onSuccess, onError)
    }

    /**
     * Sends RequestCheckBasketOrderParams under checkBasketByOrderId and yields
     * CheckBasketOrderResponse.
     */
    fun checkBasketByOrderId(
        params: RequestCheckBasketOrderParams,
        onSuccess: (BaseResponse<CheckBasketOrderResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<CheckBasketOrderResponse>>) -> Unit
    ): Single<BaseResponse<CheckBasketOrderResponse>> {
        val body = BaseRequest(query = RequestCheckBasketOrder(BaseParams("checkBasketByOrderId", params)))
        return initRequestSingleForResult(stroylandApiInterface.checkBasketByOrderId(body), onSuccess, onError)
    }

    /**
     * Parameterless; its answer type MinimalOrderResponse comes from the order_detail response
     * package.
     */
    fun getMinimalOrderCount(
        onSuccess: (BaseResponse<MinimalOrderResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<MinimalOrderResponse>>) -> Unit
    ): Single<BaseResponse<MinimalOrderResponse>> {
        val body = BaseRequest(query = RequestMinimalOrder(BaseParams("getMinimalOrderCount")))
        return initRequestSingleForResult(stroylandApiInterface.getMinimalOrderCount(body), onSuccess, onError)
    }

    /**
     * The method string is getDiscount while the request and params classes are RequestPromocode
     * and RequestPromocodeParams; the answer is PromocodeResponse.
     */
    fun getDiscount(
        params: RequestPromocodeParams,
        onSuccess: (BaseResponse<PromocodeResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<PromocodeResponse>>) -> Unit
    ): Single<BaseResponse<PromocodeResponse>> {
        val body = BaseRequest(query = RequestPromocode(BaseParams("getDiscount", params)))
        return initRequestSingleForResult(stroylandApiInterface.getDiscount(body), onSuccess, onError)
    }

    /**
     * Takes no arguments: RequestClubCardInfo carries only the method name cardInfo.
     */
    fun cardInfo(
        onSuccess: (BaseResponse<ClubCardInfoResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<ClubCardInfoResponse>>) -> Unit
    ): Single<BaseResponse<ClubCardInfoResponse>> {
        val body = BaseRequest(query = RequestClubCardInfo(BaseParams("cardInfo")))
        return initRequestSingleForResult(stroylandApiInterface.cardInfo(body), onSuccess, onError)
    }

    /**
     * Sends RequestCheckPhoneParams under checkClubCardPhone; the answer is CheckPhoneResponse.
     */
    fun checkClubCardPhone(
        params: RequestCheckPhoneParams,
        onSuccess: (BaseResponse<CheckPhoneResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<CheckPhoneResponse>>) -> Unit
    ): Single<BaseResponse<CheckPhoneResponse>> {
        val body = BaseRequest(query = RequestCheckPhone(BaseParams("checkClubCardPhone", params)))
        return initRequestSingleForResult(stroylandApiInterface.checkClubCardPhone(body), onSuccess, onError)
    }

    /**
     * Parameterless, so the body names only unlinkClubCard.
     */
    fun unlinkClubCard(
        onSuccess: (BaseResponse<ClubCardUnlinkResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<ClubCardUnlinkResponse>>) -> Unit
    ): Single<BaseResponse<ClubCardUnlinkResponse>> {
        val body = BaseRequest(query = RequestClubCardUnlink(BaseParams("unlinkClubCard")))
        return initRequestSingleForResult(stroylandApiInterface.unlinkClubCard(body), onSuccess, onError)
    }

    /**
     * Shares RequestClubCardAttach and RequestClubCardAttachParams with sendSMSByCard; the two
     * differ only in the method string and in the answer type, ClubCardAttachResponse here.
     */
    fun attachCard(
        params: RequestClubCardAttachParams,
        onSuccess: (BaseResponse<ClubCardAttachResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<ClubCardAttachResponse>>) -> Unit
    ): Single<BaseResponse<ClubCardAttachResponse>> {
        val body = BaseRequest(query = RequestClubCardAttach(BaseParams("attachCard", params)))
        return initRequestSingleForResult(stroylandApiInterface.attachCard(body), onSuccess, onError)
    }

    /**
     * Same body as attachCard apart from the method string sendSMSByCard; the answer type is
     * CardAttachSMSResponse.
     */
    fun sendSMSByCard(
        params: RequestClubCardAttachParams,
        onSuccess: (BaseResponse<CardAttachSMSResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<CardAttachSMSResponse>>) -> Unit
    ): Single<BaseResponse<CardAttachSMSResponse>> {
        val body = BaseRequest(query = RequestClubCardAttach(BaseParams("sendSMSByCard", params)))
        return initRequestSingleForResult(stroylandApiInterface.sendSMSByCard(body), onSuccess, onError)
    }

    /**
     * The method string is accountLock while the classes are RequestBlockCard,
     * RequestBlockCardParams and BlockCardResponse; it is separate from cardLock.
     */
    fun accountLock(
        params: RequestBlockCardParams,
        onSuccess: (BaseResponse<BlockCardResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<BlockCardResponse>>) -> Unit
    ): Single<BaseResponse<BlockCardResponse>> {
        val body = BaseRequest(query = RequestBlockCard(BaseParams("accountLock", params)))
        return initRequestSingleForResult(stroylandApiInterface.accountLock(body), onSuccess, onError)
    }

    /**
     * Sends RequestCardLockParams under cardLock; the answer is CardLockResponse, not the
     * BlockCardResponse of accountLock.
     */
    fun cardLock(
        params: RequestCardLockParams,
        onSuccess: (BaseResponse<CardLockResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<CardLockResponse>>) -> Unit
    ): Single<BaseResponse<CardLockResponse>> {
        val body = BaseRequest(query = RequestCardLock(BaseParams("cardLock", params)))
        return initRequestSingleForResult(stroylandApiInterface.cardLock(body), onSuccess, onError)
    }

    /**
     * Parameterless; the body names only cardBonusHistory.
     */
    fun cardBonusHistory(
        onSuccess: (BaseResponse<CardBonusHistoryResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<CardBonusHistoryResponse>>) -> Unit
    ): Single<BaseResponse<CardBonusHistoryResponse>> {
        val body = BaseRequest(query = RequestCardBonusHistory(BaseParams("cardBonusHistory")))
        return initRequestSingleForResult(stroylandApiInterface.cardBonusHistory(body), onSuccess, onError)
    }

    /**
     * Parameterless; the answer is QuestionnaireDataResponse.
     */
    fun getQuestionnaireData(
        onSuccess: (BaseResponse<QuestionnaireDataResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<QuestionnaireDataResponse>>) -> Unit
    ): Single<BaseResponse<QuestionnaireDataResponse>> {
        val body = BaseRequest(query = RequestQuestionnaireInfo(BaseParams("getQuestionnaireData")))
        return initRequestSingleForResult(stroylandApiInterface.getQuestionnaireData(body), onSuccess, onError)
    }

    /**
     * Sends RequestQuestionnaireSMSParams under questionnaireSMS; the answer is
     * QuestionnaireSMSResponse.
     */
    fun questionnaireSMS(
        params: RequestQuestionnaireSMSParams,
        onSuccess: (BaseResponse<QuestionnaireSMSResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<QuestionnaireSMSResponse>>) -> Unit
    ): Single<BaseResponse<QuestionnaireSMSResponse>> {
        val body = BaseRequest(query = RequestQuestionnaireSMS(BaseParams("questionnaireSMS", params)))
        return initRequestSingleForResult(stroylandApiInterface.questionnaireSMS(body), onSuccess, onError)
    }

    /**
     * Sends RequestQuestionnaireSaveParams under questionnaireSave; the answer is
     * QuestionnaireSaveResponse.
     */
    fun questionnaireSave(
        params: RequestQuestionnaireSaveParams,
        onSuccess: (BaseResponse<QuestionnaireSaveResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<QuestionnaireSaveResponse>>) -> Unit
    ): Single<BaseResponse<QuestionnaireSaveResponse>> {
        val body = BaseRequest(query = RequestQuestionnaireSave(BaseParams("questionnaireSave", params)))
        return initRequestSingleForResult(stroylandApiInterface.questionnaireSave(body), onSuccess, onError)
    }

    /**
     * Sends RequestLoginParams under logIn. The result reaches onSuccess on the main thread
     * through the same wrapper path as every other call.
     */
    fun logIn(
        params: RequestLoginParams,
        onSuccess: (BaseResponse<LogInResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<LogInResponse>>) -> Unit
    ): Single<BaseResponse<LogInResponse>> {
        val body = BaseRequest(query = RequestLogIn(BaseParams("logIn", params)))
        return initRequestSingleForResult(stroylandApiInterface.logIn(body), onSuccess, onError)
    }

    /**
     * Sends RequestSignUpParams under signUp; the answer is SignUpResponse.
     */
    fun signUp(
        params: RequestSignUpParams,
        onSuccess: (BaseResponse<SignUpResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<SignUpResponse>>) -> Unit
    ): Single<BaseResponse<SignUpResponse>> {
        val body = BaseRequest(query = RequestSignUp(BaseParams("signUp", params)))
        return initRequestSingleForResult(stroylandApiInterface.signUp(body), onSuccess, onError)
    }

    /**
     * Parameterless; the body names only getUserData and the answer is UserDataResponse.
     */
    fun getUserData(
        onSuccess: (BaseResponse<UserDataResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<UserDataResponse>>) -> Unit
    ): Single<BaseResponse<UserDataResponse>> {
        val body = BaseRequest(query = RequestUserData(BaseParams("getUserData")))
        return initRequestSingleForResult(stroylandApiInterface.getUserData(body), onSuccess, onError)
    }

    /**
     * params is a HashMap<String, String> placed into BaseParams as it is, so the set of fields
     * sent is whatever keys the caller puts in.
     */
    fun updateUserData(
        params: HashMap<String, String>,
        onSuccess: (BaseResponse<UpdateUserDataResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<UpdateUserDataResponse>>) -> Unit
    ): Single<BaseResponse<UpdateUserDataResponse>> {
        val body = BaseRequest(query = RequestUpdateUserData(BaseParams("updateUserData", params)))
        return initRequestSingleForResult(stroylandApiInterface.updateUserData(body), onSuccess, onError)
    }

    /**
     * Sends RequestChangePasswordParams under changePassword; the answer is
     * ChangePasswordResponse.
     */
    fun changePassword(
        params: RequestChangePasswordParams,
        onSuccess: (BaseResponse<ChangePasswordResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<ChangePasswordResponse>>) -> Unit
    ): Single<BaseResponse<ChangePasswordResponse>> {
        val body = BaseRequest(query = RequestChangePassword(BaseParams("changePassword", params)))
        return initRequestSingleForResult(stroylandApiInterface.changePassword(body), onSuccess, onError)
    }

    /**
     * Like updateUserData, takes a plain HashMap<String, String> that is placed into BaseParams
     * without checks, under recoveryPasswordLoginData.
     */
    fun recoveryPasswordLoginData(
        params: HashMap<String, String>,
        onSuccess: (BaseResponse<RecoveryPasswordResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<RecoveryPasswordResponse>>) -> Unit
    ): Single<BaseResponse<RecoveryPasswordResponse>> {
        val body = BaseRequest(query = RequestRecoveryPassword(BaseParams("recoveryPasswordLoginData", params)))
        return initRequestSingleForResult(stroylandApiInterface.recoveryPasswordLoginData(body), onSuccess, onError)
    }

    /**
     * Sends one RequestAddCompareOrderParams under addCompareOrder; the answer is
     * AddCompareOrderResponse.
     */
    fun addCompareOrder(
        params: RequestAddCompareOrderParams,
        onSuccess: (BaseResponse<AddCompareOrderResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<AddCompareOrderResponse>>) -> Unit
    ): Single<BaseResponse<AddCompareOrderResponse>> {
        val body = BaseRequest(query = RequestAddCompareOrder(BaseParams("addCompareOrder", params)))
        return initRequestSingleForResult(stroylandApiInterface.addCompareOrder(body), onSuccess, onError)
    }

    /**
     * Sends RequestDeleteCompareOrderParams under deleteCompareOrder; the answer is
     * DeleteCompareOrderResponse.
     */
    fun deleteCompareOrder(
        params: RequestDeleteCompareOrderParams,
        onSuccess: (BaseResponse<DeleteCompareOrderResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<DeleteCompareOrderResponse>>) -> Unit
    ): Single<BaseResponse<DeleteCompareOrderResponse>> {
        val body = BaseRequest(query = RequestDeleteCompareOrder(BaseParams("deleteCompareOrder", params)))
        return initRequestSingleForResult(stroylandApiInterface.deleteCompareOrder(body), onSuccess, onError)
    }

    /**
     * Sends RequestAddMultipleCompareOrdersParams under addMultipleCompareOrder, with its own
     * answer type AddMultipleCompareOrderResponse.
     */
    fun addMultipleCompareOrder(
        params: RequestAddMultipleCompareOrdersParams,
        onSuccess: (BaseResponse<AddMultipleCompareOrderResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<AddMultipleCompareOrderResponse>>) -> Unit
    ): Single<BaseResponse<AddMultipleCompareOrderResponse>> {
        val body = BaseRequest(query = RequestAddMultipleCompareOrders(BaseParams("addMultipleCompareOrder", params)))
        return initRequestSingleForResult(stroylandApiInterface.addMultipleCompareOrder(body), onSuccess, onError)
    }

    /**
     * Parameterless; the body names only getCompareOrdersId and the answer is CompareIdsResponse.
     */
    fun getCompareOrdersId(
        onSuccess: (BaseResponse<CompareIdsResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<CompareIdsResponse>>) -> Unit
    ): Single<BaseResponse<CompareIdsResponse>> {
        val body = BaseRequest(query = RequestCompareIds(BaseParams("getCompareOrdersId")))
        return initRequestSingleForResult(stroylandApiInterface.getCompareOrdersId(body), onSuccess, onError)
    }

    /**
     * Sends RequestCompareOrdersParams under getCompareOrdersList; the answer is
     * CompareListOrdersResponse.
     */
    fun getCompareOrdersList(
        params: RequestCompareOrdersParams,
        onSuccess: (BaseResponse<CompareListOrdersResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<CompareListOrdersResponse>>) -> Unit
    ): Single<BaseResponse<CompareListOrdersResponse>> {
        val body = BaseRequest(query = RequestCompareOrdersList(BaseParams("getCompareOrdersList", params)))
        return initRequestSingleForResult(stroylandApiInterface.getCompareOrdersList(body), onSuccess, onError)
    }

    /**
     * Goes to the shop backend like the other calls, not through searchDiginetica, and yields
     * SearchFastResponse.
     */
    fun searchFast(
        params: RequestSearchFastParams,
        onSuccess: (BaseResponse<SearchFastResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<SearchFastResponse>>) -> Unit
    ): Single<BaseResponse<SearchFastResponse>> {
        val body = BaseRequest(query = RequestSearchFast(BaseParams("searchFast", params)))
        return initRequestSingleForResult(stroylandApiInterface.searchFast(body), onSuccess, onError)
    }

    /**
     * One of three calls answered with OrderDetailResponse, together with getByArticle and
     * getScannerDetails; they differ in request class, params class and method string.
     */
    fun getOrderDetails(
        params: RequestOrderDetailsParams,
        onSuccess: (BaseResponse<OrderDetailResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<OrderDetailResponse>>) -> Unit
    ): Single<BaseResponse<OrderDetailResponse>> {
        val body = BaseRequest(query = RequestOrderDetailsData(BaseParams("getOrderDetails", params)))
        return initRequestSingleForResult(stroylandApiInterface.getOrderDetails(body), onSuccess, onError)
    }

    /**
     * Same answer type as getOrderDetails, reached with RequestArticleParams under getByArticle.
     */
    fun getByArticle(
        params: RequestArticleParams,
        onSuccess: (BaseResponse<OrderDetailResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<OrderDetailResponse>>) -> Unit
    ): Single<BaseResponse<OrderDetailResponse>> {
        val body = BaseRequest(query = RequestArticleData(BaseParams("getByArticle", params)))
        return initRequestSingleForResult(stroylandApiInterface.getByArticle(body), onSuccess, onError)
    }

    /**
     * Same answer type as getOrderDetails, reached with RequestScannerDetailsParams under
     * getScannerDetails.
     */
    fun getScannerDetails(
        params: RequestScannerDetailsParams,
        onSuccess: (BaseResponse<OrderDetailResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<OrderDetailResponse>>) -> Unit
    ): Single<BaseResponse<OrderDetailResponse>> {
        val body = BaseRequest(query = RequestScannerDetailsData(BaseParams("getScannerDetails", params)))
        return initRequestSingleForResult(stroylandApiInterface.getScannerDetails(body), onSuccess, onError)
    }

    /**
     * Sends RequestFormQuestionParams under getFormQuestion; the answer is FormResponse.
     */
    fun getFormQuestion(
        params: RequestFormQuestionParams,
        onSuccess: (BaseResponse<FormResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<FormResponse>>) -> Unit
    ): Single<BaseResponse<FormResponse>> {
        val body = BaseRequest(query = RequestFormQuestion(BaseParams("getFormQuestion", params)))
        return initRequestSingleForResult(stroylandApiInterface.getFormQuestion(body), onSuccess, onError)
    }

    /**
     * Sends RequestSendMessageParams under sendMessage; the answer is MessageResponse.
     */
    fun sendMessage(
        params: RequestSendMessageParams,
        onSuccess: (BaseResponse<MessageResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<MessageResponse>>) -> Unit
    ): Single<BaseResponse<MessageResponse>> {
        val body = BaseRequest(query = RequestSendMessage(BaseParams("sendMessage", params)))
        return initRequestSingleForResult(stroylandApiInterface.sendMessage(body), onSuccess, onError)
    }

    /**
     * Parameterless; the body names only getMarketList and the answer is MarketsResponse.
     */
    fun getMarketList(
        onSuccess: (BaseResponse<MarketsResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<MarketsResponse>>) -> Unit
    ): Single<BaseResponse<MarketsResponse>> {
        val body = BaseRequest(query = RequestMarkets(BaseParams("getMarketList")))
        return initRequestSingleForResult(stroylandApiInterface.getMarketList(body), onSuccess, onError)
    }

    /**
     * Its params class RequestMarketInfoParams is imported from the information request package,
     * while the query holder RequestMarketInfo comes from market_info.
     */
    fun getMarketInfoById(
        params: RequestMarketInfoParams,
        onSuccess: (BaseResponse<MarketInfoResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<MarketInfoResponse>>) -> Unit
    ): Single<BaseResponse<MarketInfoResponse>> {
        val body = BaseRequest(query = RequestMarketInfo(BaseParams("getMarketInfoById", params)))
        return initRequestSingleForResult(stroylandApiInterface.getMarketInfoById(body), onSuccess, onError)
    }

    /**
     * The page sits at request_action_list, then data, then rows in the answer; a missing success
     * flag reads as false, and a missing rows list gives an empty ArrayList rather than null.
     */
    fun getActionList(
        params: RequestActionListParams,
        onSuccess: (BaseResponse<ActionListResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<ActionListResponse>>) -> Unit
    ): Single<BaseResponse<ActionListResponse>> {
        val body = BaseRequest(query = RequestActionList(BaseParams("getActionList", params)))
        return initRequestSingleForResult(stroylandApiInterface.getActionList(body), onSuccess, onError)
    }

    /**
     * Sends RequestActionDetailParams under getActionDetail; the answer is ActionDetailResponse.
     */
    fun getActionDetail(
        params: RequestActionDetailParams,
        onSuccess: (BaseResponse<ActionDetailResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<ActionDetailResponse>>) -> Unit
    ): Single<BaseResponse<ActionDetailResponse>> {
        val body = BaseRequest(query = RequestActionDetail(BaseParams("getActionDetail", params)))
        return initRequestSingleForResult(stroylandApiInterface.getActionDetail(body), onSuccess, onError)
    }

    /**
     * Parameterless; the body names only getSolutionSections.
     */
    fun getSolutionSections(
        onSuccess: (BaseResponse<SolutionSectionsResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<SolutionSectionsResponse>>) -> Unit
    ): Single<BaseResponse<SolutionSectionsResponse>> {
        val body = BaseRequest(query = RequestSolutionSections(BaseParams("getSolutionSections")))
        return initRequestSingleForResult(stroylandApiInterface.getSolutionSections(body), onSuccess, onError)
    }

    /**
     * Sends RequestSolutionGetListParams under getSolutionSectionList; the answer is
     * SolutionSectionListResponse.
     */
    fun getSolutionSectionList(
        params: RequestSolutionGetListParams,
        onSuccess: (BaseResponse<SolutionSectionListResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<SolutionSectionListResponse>>) -> Unit
    ): Single<BaseResponse<SolutionSectionListResponse>> {
        val body = BaseRequest(query = RequestSolutionGetList(BaseParams("getSolutionSectionList", params)))
        return initRequestSingleForResult(stroylandApiInterface.getSolutionSectionList(body), onSuccess, onError)
    }

    /**
     * Sends RequestSolutionByIdParams under getSolutionById; the answer is SolutionByIdResponse.
     */
    fun getSolutionById(
        params: RequestSolutionByIdParams,
        onSuccess: (BaseResponse<SolutionByIdResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<SolutionByIdResponse>>) -> Unit
    ): Single<BaseResponse<SolutionByIdResponse>> {
        val body = BaseRequest(query = RequestSolutionById(BaseParams("getSolutionById", params)))
        return initRequestSingleForResult(stroylandApiInterface.getSolutionById(body), onSuccess, onError)
    }

    /**
     * The method string is salesGetPage, the same as the Kotlin name; params is
     * RequestSalePageParams and the answer SalePageResponse.
     */
    fun salesGetPage(
        params: RequestSalePageParams,
        onSuccess: (BaseResponse<SalePageResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<SalePageResponse>>) -> Unit
    ): Single<BaseResponse<SalePageResponse>> {
        val body = BaseRequest(query = RequestSalePage(BaseParams("salesGetPage", params)))
        return initRequestSingleForResult(stroylandApiInterface.salesGetPage(body), onSuccess, onError)
    }

    /**
     * Parameterless; the answer is ResponseFaqLink.
     */
    fun getFaqLink(
        onSuccess: (BaseResponse<ResponseFaqLink>) -> Unit,
        onError: (String, Int, Single<BaseResponse<ResponseFaqLink>>) -> Unit
    ): Single<BaseResponse<ResponseFaqLink>> {
        val body = BaseRequest(query = RequestFaqLink(BaseParams("getFaqLink")))
        return initRequestSingleForResult(stroylandApiInterface.getFaqLink(body), onSuccess, onError)
    }

    /**
     * Parameterless; the answer is InformationResponse.
     */
    fun getInformationList(
        onSuccess: (BaseResponse<InformationResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<InformationResponse>>) -> Unit
    ): Single<BaseResponse<InformationResponse>> {
        val body = BaseRequest(query = RequestInformationList(BaseParams("getInformationList")))
        return initRequestSingleForResult(stroylandApiInterface.getInformationList(body), onSuccess, onError)
    }

    /**
     * Parameterless; the answer is SocialNetworkResponse.
     */
    fun getSocialNetworkList(
        onSuccess: (BaseResponse<SocialNetworkResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<SocialNetworkResponse>>) -> Unit
    ): Single<BaseResponse<SocialNetworkResponse>> {
        val body = BaseRequest(query = RequestSocialNetworkList(BaseParams("getSocialNetworkList")))
        return initRequestSingleForResult(stroylandApiInterface.getSocialNetworkList(body), onSuccess, onError)
    }

    /**
     * Parameterless; the answer is TimeResponse.
     */
    fun getCityTime(
        onSuccess: (BaseResponse<TimeResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<TimeResponse>>) -> Unit
    ): Single<BaseResponse<TimeResponse>> {
        val body = BaseRequest(query = RequestTimeData(BaseParams("getCityTime")))
        return initRequestSingleForResult(stroylandApiInterface.getCityTime(body), onSuccess, onError)
    }

    /**
     * Sends RequestDeliveryParams under getDeliveryData; the answer is DeliveryDataResponse.
     */
    fun getDeliveryData(
        params: RequestDeliveryParams,
        onSuccess: (BaseResponse<DeliveryDataResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<DeliveryDataResponse>>) -> Unit
    ): Single<BaseResponse<DeliveryDataResponse>> {
        val body = BaseRequest(query = RequestDeliveryData(BaseParams("getDeliveryData", params)))
        return initRequestSingleForResult(stroylandApiInterface.getDeliveryData(body), onSuccess, onError)
    }

    /**
     * The method string is getDeliveryCost while the answer type is DeliveryPriceResponse; params
     * is RequestDeliveryCostParams.
     */
    fun getDeliveryCost(
        params: RequestDeliveryCostParams,
        onSuccess: (BaseResponse<DeliveryPriceResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<DeliveryPriceResponse>>) -> Unit
    ): Single<BaseResponse<DeliveryPriceResponse>> {
        val body = BaseRequest(query = RequestDeliveryCost(BaseParams("getDeliveryCost", params)))
        return initRequestSingleForResult(stroylandApiInterface.getDeliveryCost(body), onSuccess, onError)
    }

    /**
     * Sends RequestPickupParams under getPickupData; the answer is PickupDataResponse.
     */
    fun getPickupData(
        params: RequestPickupParams,
        onSuccess: (BaseResponse<PickupDataResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<PickupDataResponse>>) -> Unit
    ): Single<BaseResponse<PickupDataResponse>> {
        val body = BaseRequest(query = RequestPickupData(BaseParams("getPickupData", params)))
        return initRequestSingleForResult(stroylandApiInterface.getPickupData(body), onSuccess, onError)
    }

    /**
     * Parameterless; the body names only deliveryGetZones.
     */
    fun deliveryGetZones(
        onSuccess: (BaseResponse<DeliveryZonesResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<DeliveryZonesResponse>>) -> Unit
    ): Single<BaseResponse<DeliveryZonesResponse>> {
        val body = BaseRequest(query = RequestDeliveryZones(BaseParams("deliveryGetZones")))
        return initRequestSingleForResult(stroylandApiInterface.deliveryGetZones(body), onSuccess, onError)
    }

    /**
     * Sends RequestDeliveryPriceByCoordinatesParams under deliveryGetPriceByCoordinate; the answer
     * is DeliveryPriceCoordinateResponse.
     */
    fun deliveryGetPriceByCoordinate(
        params: RequestDeliveryPriceByCoordinatesParams,
        onSuccess: (BaseResponse<DeliveryPriceCoordinateResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<DeliveryPriceCoordinateResponse>>) -> Unit
    ): Single<BaseResponse<DeliveryPriceCoordinateResponse>> {
        val body = BaseRequest(query = RequestDeliveryPriceByCoordinates(BaseParams("deliveryGetPriceByCoordinate", params)))
        return initRequestSingleForResult(stroylandApiInterface.deliveryGetPriceByCoordinate(body), onSuccess, onError)
    }

    /**
     * Parameterless; the body names only getAddressList.
     */
    fun getAddressList(
        onSuccess: (BaseResponse<AddressListResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<AddressListResponse>>) -> Unit
    ): Single<BaseResponse<AddressListResponse>> {
        val body = BaseRequest(query = RequestAddressesList(BaseParams("getAddressList")))
        return initRequestSingleForResult(stroylandApiInterface.getAddressList(body), onSuccess, onError)
    }

    /**
     * Here the params type is RequestCreateAddress and the query holder RequestCreateAddressData,
     * the reverse of the Request…/…Params pairing the other calls use.
     */
    fun createAddress(
        params: RequestCreateAddress,
        onSuccess: (BaseResponse<CreateAddressResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<CreateAddressResponse>>) -> Unit
    ): Single<BaseResponse<CreateAddressResponse>> {
        val body = BaseRequest(query = RequestCreateAddressData(BaseParams("createAddress", params)))
        return initRequestSingleForResult(stroylandApiInterface.createAddress(body), onSuccess, onError)
    }

    /**
     * Sends RequestEditAddressParams under editAddress; the answer is AddressEditResponse.
     */
    fun editAddress(
        params: RequestEditAddressParams,
        onSuccess: (BaseResponse<AddressEditResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<AddressEditResponse>>) -> Unit
    ): Single<BaseResponse<AddressEditResponse>> {
        val body = BaseRequest(query = RequestEditAddress(BaseParams("editAddress", params)))
        return initRequestSingleForResult(stroylandApiInterface.editAddress(body), onSuccess, onError)
    }

    /**
     * Sends RequestDeleteAddressParams under deleteAddress; the answer is DeleteAddressResponse.
     */
    fun deleteAddress(
        params: RequestDeleteAddressParams,
        onSuccess: (BaseResponse<DeleteAddressResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<DeleteAddressResponse>>) -> Unit
    ): Single<BaseResponse<DeleteAddressResponse>> {
        val body = BaseRequest(query = RequestDeleteAddress(BaseParams("deleteAddress", params)))
        return initRequestSingleForResult(stroylandApiInterface.deleteAddress(body), onSuccess, onError)
    }

    /**
     * The method string keeps the spelling getPaysystemData; params is RequestPaySystemDataParams
     * and the answer PaySystemDataResponse.
     */
    fun getPaysystemData(
        params: RequestPaySystemDataParams,
        onSuccess: (BaseResponse<PaySystemDataResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<PaySystemDataResponse>>) -> Unit
    ): Single<BaseResponse<PaySystemDataResponse>> {
        val body = BaseRequest(query = RequestPaySystemData(BaseParams("getPaysystemData", params)))
        return initRequestSingleForResult(stroylandApiInterface.getPaysystemData(body), onSuccess, onError)
    }

    /**
     * Shares the answer type CreateOrderResponse with createPickupOrder; the two differ in request
     * class, params class and method string.
     */
    fun createDeliveryOrder(
        params: RequestCreateOrderDeliveryParams,
        onSuccess: (BaseResponse<CreateOrderResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<CreateOrderResponse>>) -> Unit
    ): Single<BaseResponse<CreateOrderResponse>> {
        val body = BaseRequest(query = RequestCreateOrderDelivery(BaseParams("createDeliveryOrder", params)))
        return initRequestSingleForResult(stroylandApiInterface.createDeliveryOrder(body), onSuccess, onError)
    }

    /**
     * Same answer type as createDeliveryOrder, reached with RequestCreateOrderPickupParams under
     * createPickupOrder.
     */
    fun createPickupOrder(
        params: RequestCreateOrderPickupParams,
        onSuccess: (BaseResponse<CreateOrderResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<CreateOrderResponse>>) -> Unit
    ): Single<BaseResponse<CreateOrderResponse>> {
        val body = BaseRequest(query = RequestCreateOrderPickup(BaseParams("createPickupOrder", params)))
        return initRequestSingleForResult(stroylandApiInterface.createPickupOrder(body), onSuccess, onError)
    }

    /**
     * The query holder is ChangePaySystemData, with no Request prefix; params is
     * ChangePaySystemParams under changePaySystem.
     */
    fun changePaySystem(
        params: ChangePaySystemParams,
        onSuccess: (BaseResponse<ChangePaySystemResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<ChangePaySystemResponse>>) -> Unit
    ): Single<BaseResponse<ChangePaySystemResponse>> {
        val body = BaseRequest(query = ChangePaySystemData(BaseParams("changePaySystem", params)))
        return initRequestSingleForResult(stroylandApiInterface.changePaySystem(body), onSuccess, onError)
    }

    /**
     * Sends RequestOrderGooglePayParams under sendGooglePayInfo; the answer is
     * OrderGooglePayResponse.
     */
    fun sendGooglePayInfo(
        params: RequestOrderGooglePayParams,
        onSuccess: (BaseResponse<OrderGooglePayResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<OrderGooglePayResponse>>) -> Unit
    ): Single<BaseResponse<OrderGooglePayResponse>> {
        val body = BaseRequest(query = RequestOrderGooglePay(BaseParams("sendGooglePayInfo", params)))
        return initRequestSingleForResult(stroylandApiInterface.sendGooglePayInfo(body), onSuccess, onError)
    }

    /**
     * Sends RequestOrderStatusPayParams under getOrderStatusPay; the answer is
     * OrderStatusPayResponse.
     */
    fun getOrderStatusPay(
        params: RequestOrderStatusPayParams,
        onSuccess: (BaseResponse<OrderStatusPayResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<OrderStatusPayResponse>>) -> Unit
    ): Single<BaseResponse<OrderStatusPayResponse>> {
        val body = BaseRequest(query = RequestOrderStatusPay(BaseParams("getOrderStatusPay", params)))
        return initRequestSingleForResult(stroylandApiInterface.getOrderStatusPay(body), onSuccess, onError)
    }

    /**
     * Sends RequestOrdersListParams under getOrdersList; the answer is OrdersListResponse.
     */
    fun getOrdersList(
        params: RequestOrdersListParams,
        onSuccess: (BaseResponse<OrdersListResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<OrdersListResponse>>) -> Unit
    ): Single<BaseResponse<OrdersListResponse>> {
        val body = BaseRequest(query = RequestOrdersList(BaseParams("getOrdersList", params)))
        return initRequestSingleForResult(stroylandApiInterface.getOrdersList(body), onSuccess, onError)
    }

    /**
     * Not the same as getOrderDetails: this call sends RequestOrderDetail under getOrderDetail and
     * answers with OrdersListDetailResponse from the orders_list response package.
     */
    fun getOrderDetail(
        params: RequestOrderDetailParams,
        onSuccess: (BaseResponse<OrdersListDetailResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<OrdersListDetailResponse>>) -> Unit
    ): Single<BaseResponse<OrdersListDetailResponse>> {
        val body = BaseRequest(query = RequestOrderDetail(BaseParams("getOrderDetail", params)))
        return initRequestSingleForResult(stroylandApiInterface.getOrderDetail(body), onSuccess, onError)
    }

    /**
     * The answer nests its payload under request_cancel_order. CancelOrderResponseData reads a
     * missing success as false and CancelOrderResult reads a missing orderId as 0, so a reply
     * without those fields comes out as a failed cancel of order 0.
     */
    fun cancelOrder(
        params: CancelOrderParams,
        onSuccess: (BaseResponse<CancelOrderResponse>) -> Unit,
        onError: (String, Int, Single<BaseResponse<CancelOrderResponse>>) -> Unit
    ): Single<BaseResponse<CancelOrderResponse>> {
        // Unlike the other calls, the query holder is built empty and requestCancelOrder is set
        // afterwards in apply, before BaseRequest receives it.
        val body = BaseRequest(query = CancelOrderData().apply { requestCancelOrder = BaseParams("cancelOrder", params) })
        return initRequestSingleForResult(stroylandApiInterface.cancelOrder(body), onSuccess, onError)
    }
}
