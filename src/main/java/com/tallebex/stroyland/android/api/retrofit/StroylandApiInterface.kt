/*
 * Declares the Retrofit service through which the app talks to its backend. Each method wraps one
 * typed request payload in BaseRequest and returns an RxJava Single that runs the HTTP call when
 * subscribed and emits either one parsed BaseResponse or one error. All POST methods share the
 * same API_PATH, so the URL never selects the model: the generic arguments in each signature tell
 * the converter how to parse the answer, and the request and response types must correspond. The
 * single GET method takes a caller-built URL and hands back the raw body without parsing it.
 */
package com.tallebex.stroyland.android.api.retrofit

import com.tallebex.stroyland.android.api.response.base.BaseResponse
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
import com.tallebex.stroyland.android.ui.models.request.action.list.RequestActionList
import com.tallebex.stroyland.android.ui.models.request.authorization.login.RequestLogIn
import com.tallebex.stroyland.android.ui.models.request.authorization.registration.RequestSignUp
import com.tallebex.stroyland.android.ui.models.request.banners.RequestGerBanners
import com.tallebex.stroyland.android.ui.models.request.basket.add_all_orders.RequestAddAllOrderToBasket
import com.tallebex.stroyland.android.ui.models.request.basket.add_order.RequestAddOrderToBasket
import com.tallebex.stroyland.android.ui.models.request.basket.check_order.RequestCheckBasketOrder
import com.tallebex.stroyland.android.ui.models.request.basket.get_recommended.RequestGetRecommended
import com.tallebex.stroyland.android.ui.models.request.basket.order_data.RequestOrderData
import com.tallebex.stroyland.android.ui.models.request.basket.order_list.RequestBasketOrders
import com.tallebex.stroyland.android.ui.models.request.basket.order_quantity.RequestChangeBasketOrderQuantity
import com.tallebex.stroyland.android.ui.models.request.basket.remove_all.RequestRemoveAllOrderFromBasket
import com.tallebex.stroyland.android.ui.models.request.basket.remove_order.RequestRemoveOrderFromBasket
import com.tallebex.stroyland.android.ui.models.request.basket.remove_some_orders.RequestRemoveSomeOrderFromBasket
import com.tallebex.stroyland.android.ui.models.request.catalog.catalog_orders.RequestCatalogOrderData
import com.tallebex.stroyland.android.ui.models.request.catalog.main_catalog.RequestCatalogMainData
import com.tallebex.stroyland.android.ui.models.request.change_password.RequestChangePassword
import com.tallebex.stroyland.android.ui.models.request.city.RequestCityList
import com.tallebex.stroyland.android.ui.models.request.club_card.attach.RequestClubCardAttach
import com.tallebex.stroyland.android.ui.models.request.club_card.block.RequestBlockCard
import com.tallebex.stroyland.android.ui.models.request.club_card.bonus_history.RequestCardBonusHistory
import com.tallebex.stroyland.android.ui.models.request.club_card.card_lock.RequestCardLock
import com.tallebex.stroyland.android.ui.models.request.club_card.checkphone.RequestCheckPhone
import com.tallebex.stroyland.android.ui.models.request.club_card.info.RequestClubCardInfo
import com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.info.RequestQuestionnaireInfo
import com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.save.RequestQuestionnaireSave
import com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.sms.RequestQuestionnaireSMS
import com.tallebex.stroyland.android.ui.models.request.club_card.unlink.RequestClubCardUnlink
import com.tallebex.stroyland.android.ui.models.request.compare.RequestCompareOrdersList
import com.tallebex.stroyland.android.ui.models.request.compare.add.RequestAddCompareOrder
import com.tallebex.stroyland.android.ui.models.request.compare.addmultiple.RequestAddMultipleCompareOrders
import com.tallebex.stroyland.android.ui.models.request.compare.delete.RequestDeleteCompareOrder
import com.tallebex.stroyland.android.ui.models.request.compare.get_ids.RequestCompareIds
import com.tallebex.stroyland.android.ui.models.request.delivery.addresses.RequestAddressesList
import com.tallebex.stroyland.android.ui.models.request.delivery.addresses.create_address.RequestCreateAddressData
import com.tallebex.stroyland.android.ui.models.request.delivery.addresses.delete.RequestDeleteAddress
import com.tallebex.stroyland.android.ui.models.request.delivery.addresses.edit.RequestEditAddress
import com.tallebex.stroyland.android.ui.models.request.delivery.cost.RequestDeliveryCost
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDelivery
import com.tallebex.stroyland.android.ui.models.request.delivery.create.pickup.RequestCreateOrderPickup
import com.tallebex.stroyland.android.ui.models.request.delivery.main.RequestDeliveryData
import com.tallebex.stroyland.android.ui.models.request.delivery.map.get_price.RequestDeliveryPriceByCoordinates
import com.tallebex.stroyland.android.ui.models.request.delivery.map.get_zones.RequestDeliveryZones
import com.tallebex.stroyland.android.ui.models.request.delivery.paysystem.RequestPaySystemData
import com.tallebex.stroyland.android.ui.models.request.delivery.pickup.RequestPickupData
import com.tallebex.stroyland.android.ui.models.request.filters.RequestFiltersData
import com.tallebex.stroyland.android.ui.models.request.google_pay.RequestOrderGooglePay
import com.tallebex.stroyland.android.ui.models.request.google_pay.status.RequestOrderStatusPay
import com.tallebex.stroyland.android.ui.models.request.information_faq.RequestFaqLink
import com.tallebex.stroyland.android.ui.models.request.main.main_data.RequestMainData
import com.tallebex.stroyland.android.ui.models.request.main.main_orders.RequestMainOrderData
import com.tallebex.stroyland.android.ui.models.request.market_info.RequestMarketInfo
import com.tallebex.stroyland.android.ui.models.request.markets.RequestMarkets
import com.tallebex.stroyland.android.ui.models.request.order.article.RequestArticleData
import com.tallebex.stroyland.android.ui.models.request.order.cancel.CancelOrderData
import com.tallebex.stroyland.android.ui.models.request.order.minimal_orders.RequestMinimalOrder
import com.tallebex.stroyland.android.ui.models.request.order.order_detail.RequestOrderDetailsData
import com.tallebex.stroyland.android.ui.models.request.order.order_scanner.RequestScannerDetailsData
import com.tallebex.stroyland.android.ui.models.request.orders_list.RequestOrdersList
import com.tallebex.stroyland.android.ui.models.request.orders_list.order_detail.RequestOrderDetail
import com.tallebex.stroyland.android.ui.models.request.payment_change.ChangePaySystemData
import com.tallebex.stroyland.android.ui.models.request.promocode.RequestPromocode
import com.tallebex.stroyland.android.ui.models.request.question.get_form.RequestFormQuestion
import com.tallebex.stroyland.android.ui.models.request.question.send_message.RequestSendMessage
import com.tallebex.stroyland.android.ui.models.request.recovery_password.RequestRecoveryPassword
import com.tallebex.stroyland.android.ui.models.request.sales.RequestSalePage
import com.tallebex.stroyland.android.ui.models.request.search.fast.RequestSearchFast
import com.tallebex.stroyland.android.ui.models.request.social_network.RequestSocialNetworkList
import com.tallebex.stroyland.android.ui.models.request.solution.getlist.RequestSolutionGetList
import com.tallebex.stroyland.android.ui.models.request.solution.getsections.RequestSolutionSections
import com.tallebex.stroyland.android.ui.models.request.solution.getsolutionbyid.RequestSolutionById
import com.tallebex.stroyland.android.ui.models.request.time.RequestTimeData
import com.tallebex.stroyland.android.ui.models.request.token.get_token.RequestToken
import com.tallebex.stroyland.android.ui.models.request.token.refresh_token.RequestRefreshToken
import com.tallebex.stroyland.android.ui.models.request.user.RequestUpdateUserData
import com.tallebex.stroyland.android.ui.models.request.user.RequestUserData
import com.tallebex.stroyland.android.ui.models.request.version.RequestMinimalVersion
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import com.tallebex.stroyland.android.api.response.information.InformationResponse
import com.tallebex.stroyland.android.ui.models.request.information.RequestInformationList
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The shop backend has one endpoint: every call is a POST of a BaseRequest to API_PATH (relative
 * to the city base URL) and the server answers each request key of the query under the same key
 * of "answer". The OkHttp client adds data.token.
 */
interface StroylandApiInterface {

    /**
     * Kotlin interfaces can only hold the shared path as a compile-time constant through a
     * companion object, and Retrofit annotation arguments must be compile-time constants.
     */
    companion object {
        /**
         * Relative with no leading slash, so Retrofit resolves it under the base URL's own path,
         * and Retrofit requires that path to end with "/". A leading "/" would resolve against the
         * host root and drop that path.
         */
        const val API_PATH = "api/"
    }

    /**
     * An absolute URL on the Diginetica hosts; the base URL does not apply.
     */
    @GET
    fun searchDiginetica(@Url url: String): Single<ResponseBody>

    /**
     * Subscribing is what sends the request. The Retrofit RxJava adapter issues a fresh HTTP call
     * for every subscription, so retrying or resubscribing a stored Single asks for a new token
     * each time.
     */
    @POST(API_PATH)
    fun getToken(@Body body: BaseRequest<RequestToken>): Single<BaseResponse<TokenResponse>>

    /**
     * Has its own payload and answer types, separate from getToken. A non-2xx HTTP status reaches
     * the subscriber as an HttpException in onError, not as a BaseResponse.
     */
    @POST(API_PATH)
    fun refreshToken(@Body body: BaseRequest<RequestRefreshToken>): Single<BaseResponse<RefreshTokenResponse>>

    /**
     * Single delivers exactly one outcome: the parsed envelope, or one error for a network
     * failure, a non-2xx status, or a body the converter cannot map to MinimalVersionResponse.
     */
    @POST(API_PATH)
    fun getMinimalVersion(@Body body: BaseRequest<RequestMinimalVersion>): Single<BaseResponse<MinimalVersionResponse>>

    /**
     * Goes to the same path as every other POST, so the server can tell this call apart only by
     * the RequestCityList payload inside the envelope.
     */
    @POST(API_PATH)
    fun getCityList(@Body body: BaseRequest<RequestCityList>): Single<BaseResponse<CityListResponse>>

    /**
     * The BaseResponse type argument, MainDataResponse, is the only thing choosing the parse
     * model, because the shared URL gives the converter no hint.
     */
    @POST(API_PATH)
    fun loadMainData(@Body body: BaseRequest<RequestMainData>): Single<BaseResponse<MainDataResponse>>

    /**
     * Has exactly the same payload type, answer type and path as loadInitialProductsForMain. Only
     * the values placed in RequestMainOrderData can make the two requests differ on the wire.
     */
    @POST(API_PATH)
    fun loadMainOrders(@Body body: BaseRequest<RequestMainOrderData>): Single<BaseResponse<ResponseMainOrders>>

    /**
     * An identical body sent through this method or through loadMainOrders produces an identical
     * HTTP request, so callers must fill the payload for the data they want.
     */
    @POST(API_PATH)
    fun loadInitialProductsForMain(@Body body: BaseRequest<RequestMainOrderData>): Single<BaseResponse<ResponseMainOrders>>

    /**
     * Nothing is sent until the returned Single is subscribed. Building it and dropping it
     * performs no request.
     */
    @POST(API_PATH)
    fun loadMainCatalogData(@Body body: BaseRequest<RequestCatalogMainData>): Single<BaseResponse<CatalogMainDataResponse>>

    /**
     * The interface keeps no paging or cache state, so each call is independent and every page
     * parameter must travel in RequestCatalogOrderData.
     */
    @POST(API_PATH)
    fun loadCatalogOrders(@Body body: BaseRequest<RequestCatalogOrderData>): Single<BaseResponse<ResponseCatalogOrders>>

    /**
     * Parsed as BannersResponse inside the shared envelope. Disposing the subscription before the
     * answer arrives cancels the underlying OkHttp call.
     */
    @POST(API_PATH)
    fun getBanner(@Body body: BaseRequest<RequestGerBanners>): Single<BaseResponse<BannersResponse>>

    /**
     * Filter data comes back as FiltersResponse. A body that does not fit that model fails the
     * Single with a converter error instead of emitting a partial result.
     */
    @POST(API_PATH)
    fun getCatalogFilters(@Body body: BaseRequest<RequestFiltersData>): Single<BaseResponse<FiltersResponse>>

    /**
     * Pairs a payload from the basket request package with an answer model from the catalog
     * response package. Only this signature ties the two together.
     */
    @POST(API_PATH)
    fun loadGetRecommended(@Body body: BaseRequest<RequestGetRecommended>): Single<BaseResponse<ResponseGetRecommended>>

    /**
     * Reads the basket contents into BasketOrderListResponse. The call changes nothing on the
     * client, so any local basket view must be updated from the emitted value.
     */
    @POST(API_PATH)
    fun getBasketOrderList(@Body body: BaseRequest<RequestBasketOrders>): Single<BaseResponse<BasketOrderListResponse>>

    /**
     * Each subscription repeats the POST, so applying a retry operator to this Single can send the
     * same add request more than once.
     */
    @POST(API_PATH)
    fun addOrderToBasket(@Body body: BaseRequest<RequestAddOrderToBasket>): Single<BaseResponse<AddBasketOrderResponse>>

    /**
     * The bulk counterpart of addOrderToBasket, with its own payload and answer types. The two are
     * not interchangeable even though both use the same URL.
     */
    @POST(API_PATH)
    fun addAllOrderToBasket(@Body body: BaseRequest<RequestAddAllOrderToBasket>): Single<BaseResponse<AddAllBasketOrderResponse>>

    /**
     * Removes one entry described by RequestRemoveOrderFromBasket. Compare
     * removeSomeOrdersFromBasket and removeAllBasket, which take different payloads.
     */
    @POST(API_PATH)
    fun removeOrderFromBasket(@Body body: BaseRequest<RequestRemoveOrderFromBasket>): Single<BaseResponse<RemoveBasketOrderResponse>>

    /**
     * Clears the basket using RequestRemoveAllOrderFromBasket. The answer is parsed as
     * RemoveAllBasketOrderResponse.
     */
    @POST(API_PATH)
    fun removeAllBasket(@Body body: BaseRequest<RequestRemoveAllOrderFromBasket>): Single<BaseResponse<RemoveAllBasketOrderResponse>>

    /**
     * Selective removal. Its payload type is distinct from both the single-entry and the
     * remove-all requests, and it has its own answer type.
     */
    @POST(API_PATH)
    fun removeSomeOrdersFromBasket(@Body body: BaseRequest<RequestRemoveSomeOrderFromBasket>): Single<BaseResponse<RemoveSomeOrdersFromBasketResponse>>

    /**
     * Quantity changes go through their own payload. Repeated subscriptions resend the POST, so
     * the order in which quantity updates reach the server follows the order of subscription.
     */
    @POST(API_PATH)
    fun changeBasketOrderQuantity(@Body body: BaseRequest<RequestChangeBasketOrderQuantity>): Single<BaseResponse<BasketOrderQuantityResponse>>

    /**
     * Sends RequestOrderData and parses the answer as CheckOrderDataResponse; those two types form
     * the pairing.
     */
    @POST(API_PATH)
    fun orderData(@Body body: BaseRequest<RequestOrderData>): Single<BaseResponse<CheckOrderDataResponse>>

    /**
     * Checks the basket for the order identified in RequestCheckBasketOrder, and the answer is a
     * CheckBasketOrderResponse.
     */
    @POST(API_PATH)
    fun checkBasketByOrderId(@Body body: BaseRequest<RequestCheckBasketOrder>): Single<BaseResponse<CheckBasketOrderResponse>>

    /**
     * The payload comes from the order.minimal_orders request package, while MinimalOrderResponse
     * lives in the order_detail response package.
     */
    @POST(API_PATH)
    fun getMinimalOrderCount(@Body body: BaseRequest<RequestMinimalOrder>): Single<BaseResponse<MinimalOrderResponse>>

    /**
     * Sends a RequestPromocode and parses the answer into PromocodeResponse.
     */
    @POST(API_PATH)
    fun getDiscount(@Body body: BaseRequest<RequestPromocode>): Single<BaseResponse<PromocodeResponse>>

    /**
     * Club card information is requested with RequestClubCardInfo, and the answer arrives as
     * ClubCardInfoResponse.
     */
    @POST(API_PATH)
    fun cardInfo(@Body body: BaseRequest<RequestClubCardInfo>): Single<BaseResponse<ClubCardInfoResponse>>

    /**
     * Checks a phone number for the club card through RequestCheckPhone, parsing the answer as
     * CheckPhoneResponse.
     */
    @POST(API_PATH)
    fun checkClubCardPhone(@Body body: BaseRequest<RequestCheckPhone>): Single<BaseResponse<CheckPhoneResponse>>

    /**
     * Unlinking uses its own payload, RequestClubCardUnlink. Resubscribing sends the unlink POST
     * again.
     */
    @POST(API_PATH)
    fun unlinkClubCard(@Body body: BaseRequest<RequestClubCardUnlink>): Single<BaseResponse<ClubCardUnlinkResponse>>

    /**
     * Shares the RequestClubCardAttach payload type with sendSMSByCard but parses the answer as
     * ClubCardAttachResponse.
     */
    @POST(API_PATH)
    fun attachCard(@Body body: BaseRequest<RequestClubCardAttach>): Single<BaseResponse<ClubCardAttachResponse>>

    /**
     * Takes the same payload type as attachCard, yet the answer is parsed as
     * CardAttachSMSResponse, so swapping the two methods changes the expected model.
     */
    @POST(API_PATH)
    fun sendSMSByCard(@Body body: BaseRequest<RequestClubCardAttach>): Single<BaseResponse<CardAttachSMSResponse>>

    /**
     * Uses RequestBlockCard and BlockCardResponse. These types are distinct from the pair used by
     * cardLock, and the two methods are not interchangeable.
     */
    @POST(API_PATH)
    fun accountLock(@Body body: BaseRequest<RequestBlockCard>): Single<BaseResponse<BlockCardResponse>>

    /**
     * The card_lock pair, RequestCardLock and CardLockResponse, is separate from the block pair
     * used by accountLock.
     */
    @POST(API_PATH)
    fun cardLock(@Body body: BaseRequest<RequestCardLock>): Single<BaseResponse<CardLockResponse>>

    /**
     * Bonus history comes back as CardBonusHistoryResponse. Any paging or date range has to be
     * carried inside RequestCardBonusHistory.
     */
    @POST(API_PATH)
    fun cardBonusHistory(@Body body: BaseRequest<RequestCardBonusHistory>): Single<BaseResponse<CardBonusHistoryResponse>>

    /**
     * Reads the questionnaire through the questionnaire.info payload and answer types.
     */
    @POST(API_PATH)
    fun getQuestionnaireData(@Body body: BaseRequest<RequestQuestionnaireInfo>): Single<BaseResponse<QuestionnaireDataResponse>>

    /**
     * Uses its own SMS payload and answer types for the questionnaire, separate from the club card
     * attach SMS call above.
     */
    @POST(API_PATH)
    fun questionnaireSMS(@Body body: BaseRequest<RequestQuestionnaireSMS>): Single<BaseResponse<QuestionnaireSMSResponse>>

    /**
     * Saves the questionnaire through RequestQuestionnaireSave. A retry resends the whole save
     * payload.
     */
    @POST(API_PATH)
    fun questionnaireSave(@Body body: BaseRequest<RequestQuestionnaireSave>): Single<BaseResponse<QuestionnaireSaveResponse>>

    /**
     * Sends a RequestLogIn and parses the answer as LogInResponse.
     */
    @POST(API_PATH)
    fun logIn(@Body body: BaseRequest<RequestLogIn>): Single<BaseResponse<LogInResponse>>

    /**
     * Registration uses RequestSignUp, and the answer is parsed as SignUpResponse.
     */
    @POST(API_PATH)
    fun signUp(@Body body: BaseRequest<RequestSignUp>): Single<BaseResponse<SignUpResponse>>

    /**
     * Reads user data with RequestUserData. The update call below lives in the same request
     * package but has a different answer type.
     */
    @POST(API_PATH)
    fun getUserData(@Body body: BaseRequest<RequestUserData>): Single<BaseResponse<UserDataResponse>>

    /**
     * Sends RequestUpdateUserData and parses the answer as UpdateUserDataResponse.
     */
    @POST(API_PATH)
    fun updateUserData(@Body body: BaseRequest<RequestUpdateUserData>): Single<BaseResponse<UpdateUserDataResponse>>

    /**
     * Sends a RequestChangePassword, and the answer is a ChangePasswordResponse.
     */
    @POST(API_PATH)
    fun changePassword(@Body body: BaseRequest<RequestChangePassword>): Single<BaseResponse<ChangePasswordResponse>>

    /**
     * Password recovery uses its own request and response pair, separate from changePassword.
     */
    @POST(API_PATH)
    fun recoveryPasswordLoginData(@Body body: BaseRequest<RequestRecoveryPassword>): Single<BaseResponse<RecoveryPasswordResponse>>

    /**
     * Adds one product to comparison. addMultipleCompareOrder covers batches with a different
     * payload type.
     */
    @POST(API_PATH)
    fun addCompareOrder(@Body body: BaseRequest<RequestAddCompareOrder>): Single<BaseResponse<AddCompareOrderResponse>>

    /**
     * Removal from comparison, with RequestDeleteCompareOrder as the payload and
     * DeleteCompareOrderResponse as the answer.
     */
    @POST(API_PATH)
    fun deleteCompareOrder(@Body body: BaseRequest<RequestDeleteCompareOrder>): Single<BaseResponse<DeleteCompareOrderResponse>>

    /**
     * The batch form of addCompareOrder, answered as AddMultipleCompareOrderResponse.
     */
    @POST(API_PATH)
    fun addMultipleCompareOrder(@Body body: BaseRequest<RequestAddMultipleCompareOrders>): Single<BaseResponse<AddMultipleCompareOrderResponse>>

    /**
     * Returns only identifiers as CompareIdsResponse, unlike getCompareOrdersList, which returns
     * the full comparison data.
     */
    @POST(API_PATH)
    fun getCompareOrdersId(@Body body: BaseRequest<RequestCompareIds>): Single<BaseResponse<CompareIdsResponse>>

    /**
     * Full comparison list, parsed as CompareListOrdersResponse.
     */
    @POST(API_PATH)
    fun getCompareOrdersList(@Body body: BaseRequest<RequestCompareOrdersList>): Single<BaseResponse<CompareListOrdersResponse>>

    /**
     * Goes through the shared API envelope and parsed models, unlike searchDiginetica, which
     * returns a raw, unparsed body from an absolute URL.
     */
    @POST(API_PATH)
    fun searchFast(@Body body: BaseRequest<RequestSearchFast>): Single<BaseResponse<SearchFastResponse>>

    /**
     * Answers as OrderDetailResponse, the same type as getByArticle and getScannerDetails. It
     * differs from getOrderDetail, whose answer is OrdersListDetailResponse.
     */
    @POST(API_PATH)
    fun getOrderDetails(@Body body: BaseRequest<RequestOrderDetailsData>): Single<BaseResponse<OrderDetailResponse>>

    /**
     * Looks up an item through RequestArticleData, yet parses the result into the same
     * OrderDetailResponse as getOrderDetails.
     */
    @POST(API_PATH)
    fun getByArticle(@Body body: BaseRequest<RequestArticleData>): Single<BaseResponse<OrderDetailResponse>>

    /**
     * A third route into OrderDetailResponse, driven by RequestScannerDetailsData, so code that
     * displays the result can be shared.
     */
    @POST(API_PATH)
    fun getScannerDetails(@Body body: BaseRequest<RequestScannerDetailsData>): Single<BaseResponse<OrderDetailResponse>>

    /**
     * Fetches the question form as a FormResponse.
     */
    @POST(API_PATH)
    fun getFormQuestion(@Body body: BaseRequest<RequestFormQuestion>): Single<BaseResponse<FormResponse>>

    /**
     * Sends a message through RequestSendMessage. Each subscription posts the message again.
     */
    @POST(API_PATH)
    fun sendMessage(@Body body: BaseRequest<RequestSendMessage>): Single<BaseResponse<MessageResponse>>

    /**
     * Returns the market list as MarketsResponse, while getMarketInfoById returns a single
     * MarketInfoResponse.
     */
    @POST(API_PATH)
    fun getMarketList(@Body body: BaseRequest<RequestMarkets>): Single<BaseResponse<MarketsResponse>>

    /**
     * Loads details for the market identified in RequestMarketInfo.
     */
    @POST(API_PATH)
    fun getMarketInfoById(@Body body: BaseRequest<RequestMarketInfo>): Single<BaseResponse<MarketInfoResponse>>

    /**
     * The list half of the action pair. getActionDetail takes a separate request type.
     */
    @POST(API_PATH)
    fun getActionList(@Body body: BaseRequest<RequestActionList>): Single<BaseResponse<ActionListResponse>>

    /**
     * Loads one action's detail as ActionDetailResponse.
     */
    @POST(API_PATH)
    fun getActionDetail(@Body body: BaseRequest<RequestActionDetail>): Single<BaseResponse<ActionDetailResponse>>

    /**
     * Solution sections come back as SolutionSectionsResponse, which is a different model from
     * SolutionSectionListResponse used by getSolutionSectionList.
     */
    @POST(API_PATH)
    fun getSolutionSections(@Body body: BaseRequest<RequestSolutionSections>): Single<BaseResponse<SolutionSectionsResponse>>

    /**
     * The payload comes from the solution.getlist package, while the answer type is
     * SolutionSectionListResponse.
     */
    @POST(API_PATH)
    fun getSolutionSectionList(@Body body: BaseRequest<RequestSolutionGetList>): Single<BaseResponse<SolutionSectionListResponse>>

    /**
     * Loads one solution selected by RequestSolutionById.
     */
    @POST(API_PATH)
    fun getSolutionById(@Body body: BaseRequest<RequestSolutionById>): Single<BaseResponse<SolutionByIdResponse>>

    /**
     * Loads a sale page, with RequestSalePage as the payload and SalePageResponse as the answer.
     */
    @POST(API_PATH)
    fun salesGetPage(@Body body: BaseRequest<RequestSalePage>): Single<BaseResponse<SalePageResponse>>

    /**
     * Both types for this call are imported from the information packages.
     */
    @POST(API_PATH)
    fun getInformationList(@Body body: BaseRequest<RequestInformationList>): Single<BaseResponse<InformationResponse>>

    /**
     * Requests the FAQ link, parsing the answer as ResponseFaqLink.
     */
    @POST(API_PATH)
    fun getFaqLink(@Body body: BaseRequest<RequestFaqLink>): Single<BaseResponse<ResponseFaqLink>>

    /**
     * Lists social networks as SocialNetworkResponse.
     */
    @POST(API_PATH)
    fun getSocialNetworkList(@Body body: BaseRequest<RequestSocialNetworkList>): Single<BaseResponse<SocialNetworkResponse>>

    /**
     * Asks for the city time through RequestTimeData, and the answer is parsed as TimeResponse.
     */
    @POST(API_PATH)
    fun getCityTime(@Body body: BaseRequest<RequestTimeData>): Single<BaseResponse<TimeResponse>>

    /**
     * Loads the main delivery data as DeliveryDataResponse.
     */
    @POST(API_PATH)
    fun getDeliveryData(@Body body: BaseRequest<RequestDeliveryData>): Single<BaseResponse<DeliveryDataResponse>>

    /**
     * Returns DeliveryPriceResponse. The coordinate-based price call below uses a different answer
     * model.
     */
    @POST(API_PATH)
    fun getDeliveryCost(@Body body: BaseRequest<RequestDeliveryCost>): Single<BaseResponse<DeliveryPriceResponse>>

    /**
     * Pickup data comes back as PickupDataResponse.
     */
    @POST(API_PATH)
    fun getPickupData(@Body body: BaseRequest<RequestPickupData>): Single<BaseResponse<PickupDataResponse>>

    /**
     * Requests delivery zones, with RequestDeliveryZones as the payload and DeliveryZonesResponse
     * as the answer.
     */
    @POST(API_PATH)
    fun deliveryGetZones(@Body body: BaseRequest<RequestDeliveryZones>): Single<BaseResponse<DeliveryZonesResponse>>

    /**
     * Price by coordinates is parsed as DeliveryPriceCoordinateResponse, not the
     * DeliveryPriceResponse that getDeliveryCost returns.
     */
    @POST(API_PATH)
    fun deliveryGetPriceByCoordinate(@Body body: BaseRequest<RequestDeliveryPriceByCoordinates>): Single<BaseResponse<DeliveryPriceCoordinateResponse>>

    /**
     * Lists saved addresses as AddressListResponse. The create, edit and delete calls that follow
     * each have their own payload and answer types.
     */
    @POST(API_PATH)
    fun getAddressList(@Body body: BaseRequest<RequestAddressesList>): Single<BaseResponse<AddressListResponse>>

    /**
     * Each subscription posts the create request again, so retrying can submit the same address
     * more than once.
     */
    @POST(API_PATH)
    fun createAddress(@Body body: BaseRequest<RequestCreateAddressData>): Single<BaseResponse<CreateAddressResponse>>

    /**
     * Edits an address through RequestEditAddress and parses the answer as AddressEditResponse.
     */
    @POST(API_PATH)
    fun editAddress(@Body body: BaseRequest<RequestEditAddress>): Single<BaseResponse<AddressEditResponse>>

    /**
     * Deletes an address through RequestDeleteAddress, answered as DeleteAddressResponse.
     */
    @POST(API_PATH)
    fun deleteAddress(@Body body: BaseRequest<RequestDeleteAddress>): Single<BaseResponse<DeleteAddressResponse>>

    /**
     * Loads payment system data as PaySystemDataResponse.
     */
    @POST(API_PATH)
    fun getPaysystemData(@Body body: BaseRequest<RequestPaySystemData>): Single<BaseResponse<PaySystemDataResponse>>

    /**
     * Shares CreateOrderResponse with createPickupOrder, and only the payload type differs.
     * Resubscribing resends the whole order creation POST.
     */
    @POST(API_PATH)
    fun createDeliveryOrder(@Body body: BaseRequest<RequestCreateOrderDelivery>): Single<BaseResponse<CreateOrderResponse>>

    /**
     * The pickup variant of order creation. It is parsed into the same CreateOrderResponse as the
     * delivery variant.
     */
    @POST(API_PATH)
    fun createPickupOrder(@Body body: BaseRequest<RequestCreateOrderPickup>): Single<BaseResponse<CreateOrderResponse>>

    /**
     * The payload type is named ChangePaySystemData, without the Request prefix, and the answer is
     * ChangePaySystemResponse.
     */
    @POST(API_PATH)
    fun changePaySystem(@Body body: BaseRequest<ChangePaySystemData>): Single<BaseResponse<ChangePaySystemResponse>>

    /**
     * Posts the Google Pay payload as RequestOrderGooglePay. A retry resends that payload.
     */
    @POST(API_PATH)
    fun sendGooglePayInfo(@Body body: BaseRequest<RequestOrderGooglePay>): Single<BaseResponse<OrderGooglePayResponse>>

    /**
     * Reads the payment status as OrderStatusPayResponse. Each subscription makes a new request,
     * so repeated subscriptions give repeated readings.
     */
    @POST(API_PATH)
    fun getOrderStatusPay(@Body body: BaseRequest<RequestOrderStatusPay>): Single<BaseResponse<OrderStatusPayResponse>>

    /**
     * Lists orders as OrdersListResponse. getOrderDetail loads a single entry's details.
     */
    @POST(API_PATH)
    fun getOrdersList(@Body body: BaseRequest<RequestOrdersList>): Single<BaseResponse<OrdersListResponse>>

    /**
     * Returns OrdersListDetailResponse, which is not the OrderDetailResponse that getOrderDetails
     * returns despite the similar name.
     */
    @POST(API_PATH)
    fun getOrderDetail(@Body body: BaseRequest<RequestOrderDetail>): Single<BaseResponse<OrdersListDetailResponse>>

    /**
     * The payload type is CancelOrderData, without the Request prefix. Each subscription sends the
     * cancel POST again.
     */
    @POST(API_PATH)
    fun cancelOrder(@Body body: BaseRequest<CancelOrderData>): Single<BaseResponse<CancelOrderResponse>>
}
