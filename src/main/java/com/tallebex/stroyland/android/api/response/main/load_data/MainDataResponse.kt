/*
 * Gson model for the main screen's combined load reply, where each JSON key holds one
 * sub-response: sections, header banner, product compilation, basket orders and club card info.
 */
package com.tallebex.stroyland.android.api.response.main.load_data

import com.tallebex.stroyland.android.api.response.basket.order_list.BasketOrderListResponseData
import com.tallebex.stroyland.android.api.response.club_card.info.ResponseCardInfoData
import com.tallebex.stroyland.android.api.response.main.banners.header.HeaderBannerResponseData
import com.tallebex.stroyland.android.api.response.main.product_compilation.ProductCompilationResponseData
import com.tallebex.stroyland.android.api.response.main.sections.ResponseSectionData

import com.google.gson.annotations.SerializedName

/**
 * Only responseBasketOrders has no default value, so code that builds this object must always
 * supply it; responseBasketOrders and responseCardInfo still map to keys that start with request_.
 */
data class MainDataResponse(
    @SerializedName("request_section")
    val requestSection: ResponseSectionData = ResponseSectionData(),

    @SerializedName("request_header_banner")
    val requestHeaderBanner: HeaderBannerResponseData = HeaderBannerResponseData(),

    @SerializedName("request_product_compilation")
    val requestProductCompilation: ProductCompilationResponseData = ProductCompilationResponseData(),

    @SerializedName("request_basket_orders")
    val responseBasketOrders: BasketOrderListResponseData,

    @SerializedName("request_club_card_info")
    val responseCardInfo: ResponseCardInfoData = ResponseCardInfoData()
)
