/*
 * Holds the parsed JSON data for one item in an order's details, with each property bound to its
 * JSON key by a Gson @SerializedName annotation and nested payload parts mapped to their own list
 * and object types.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.tallebex.stroyland.android.api.response.main.orders.PriceTag

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor, which Gson
 * calls before filling fields, so a key absent from the JSON keeps its default: empty strings or
 * lists, false, zero, or a fresh nested object. maxQuantity and measureRatio fall back to 1, not
 * 0. Only oldPrice, detailPriceTag, priceTag and hasYandexDelivery are nullable and default to
 * null, so for them a missing key stays distinguishable from any sent value. An explicit JSON null
 * is written straight into the field, bypassing these defaults.
 */
data class OrderData(
    @SerializedName("code") val code: String = "",
    @SerializedName("detailText") val detailText: String = "",
    @SerializedName("updatePriceDate") val updatePriceDate: String = "",
    @SerializedName("bonus") val bonus: Int = 0,
    @SerializedName("rating") val rating: Int = 0,
    @SerializedName("recommendation") val recommendation: List<RecommendationItem> = ArrayList(),
    @SerializedName("label") val label: List<LabelItem> = ArrayList(),
    @SerializedName("store") val store: List<StoreItem> = ArrayList(),
    @SerializedName("notForgetBuy") val notForgetBuy: List<ProductItem> = ArrayList(),
    @SerializedName("picture") val picture: List<String> = ArrayList(),
    @SerializedName("article") val article: String = "",
    @SerializedName("getting") val getting: Getting = Getting(),
    @SerializedName("measure") val measure: String = "",
    @SerializedName("oldPrice") val oldPrice: Double? = null,
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("review") val review: Review = Review(),
    @SerializedName("name") val name: String = "",
    @SerializedName("property") val property: List<PropertyItem> = ArrayList(),
    @SerializedName("measureIn") val measureIn: String = "",
    @SerializedName("inStock") val inStock: Boolean = false,
    @SerializedName("id") val id: String = "",
    @SerializedName("weight") val weight: String = "",
    @SerializedName("maxQuantity") val maxQuantity: Double = 1.0,
    @SerializedName("measureRatio") val measureRatio: Int = 1,
    @SerializedName("fromShowcase") val fromShowcase: Boolean = false,
    @SerializedName("fixPrice") val fixPrice: Boolean = false,
    @SerializedName("quantityCounter") val quantityCounter: List<OrderQuantityCounter> = ArrayList(),
    @SerializedName("link") val link: String = "",
    @SerializedName("section") val section: SectionItem = SectionItem(),
    @SerializedName("timeZone") val timeZone: String = "",
    @SerializedName("detailPriceTag") val detailPriceTag: ArrayList<DetailPriceTag>? = null,
    @SerializedName("priceTag") val priceTag: PriceTag? = null,
    @SerializedName("hasYandexDelivery") val hasYandexDelivery: Boolean? = null,
)
