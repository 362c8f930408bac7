/*
 * Bundles five BaseParams sections into one request body, so Gson writes them together, each under
 * its own key.
 */
package com.tallebex.stroyland.android.ui.models.request.main.main_data

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.tallebex.stroyland.android.ui.models.request.main.main_header_banner.RequestHeaderBannerParams

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to a new BaseParams, so a caller can fill only the sections it needs; just
 * the header banner has typed parameters, and the club card section is typed Unit.
 */
data class RequestMainData(
    @SerializedName("request_section")
    var request_section: BaseParams<Any> = BaseParams(),

    @SerializedName("request_header_banner")
    var request_header_banner: BaseParams<RequestHeaderBannerParams> = BaseParams(),

    @SerializedName("request_product_compilation")
    var request_product_compilation: BaseParams<Any> = BaseParams(),

    @SerializedName("request_basket_orders")
    var request_basket_orders: BaseParams<Any> = BaseParams(),

    @SerializedName("request_club_card_info")
    var request_club_card_info: BaseParams<Unit> = BaseParams()
)
