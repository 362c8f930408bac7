/*
 * Groups shared constants: enums that tell apart item kinds in deferred, basket, market, favorite
 * and paginated lists, plus order statuses, phone masks, a result key and a request code.
 */
package com.tallebex.stroyland.android.utils

object Constants {

    enum class DeferredOrderItemType {
        MAIN_ITEM,
        BOTTOM_ITEM,
    }

    enum class BasketOrderItemType {
        MAIN_ITEM,
        PROMOCODE_ITEM,
        CLUB_CARD
    }

    enum class MarketItemType {
        MAIN_ITEM,
        HEADER_ITEM,
    }

    enum class FavoriteOrderItemType {
        MAIN_ITEM,
        BOTTOM_ITEM,
    }

    enum class PaginationItemType {
        MAIN_ITEM,
        LOADING_ITEM,
        ERROR_ITEM
    }

    enum class OrderStatus {
        ACTIVE,
        CANCELED,
        COMPLETE
    }

    /**
     * phoneMask holds ten # positions and begins with a space and a bracket, which
     * phoneMaskBeginning also ends with.
     */
    val phoneMask = " (###) ###-##-##"
    val phoneMaskBeginning = "8 ("

    object SalonPractitionerScreen {
        const val LOGIN_SUCCESS = "LOGIN_SUCCESS"
    }

    object ActivityRequestCodes {
        const val PROFILE_UPDATE = 25
    }
}
