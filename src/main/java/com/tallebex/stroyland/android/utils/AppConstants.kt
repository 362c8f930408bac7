/*
 * Holds app-wide constants: a price separator string and enums that tag list and basket rows,
 * order states, analytics events and customer kinds, two of which carry a string beside the
 * constant.
 */
package com.tallebex.stroyland.android.utils

object AppConstants {

    val priceSeparator = "8" + " " + "("

    enum class ProductItemType {
        MAIN_ITEM,
        BOTTOM_ITEM
    }

    enum class BasketRowType {
        MAIN_ITEM,
        PROMOCODE_ITEM,
        CLUB_CARD,
        MIN_SUM,
        EMPTY_BASKET,
        RECOMMENDED_ITEMS
    }

    enum class ListItemType {
        MAIN_ITEM,
        HEADER_ITEM
    }

    enum class CatalogItemType {
        MAIN_ITEM,
        BOTTOM_ITEM
    }

    enum class HomeItemType {
        HEADER_ITEM,
        BANNER_ITEM,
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
     * Each event's wire name is in the event property and differs from the enum name by its
     * underscores, so code needing the external name must read event and not name.
     */
    enum class AnalyticsEvent(val event: String) {
        DidFinishLaunchingApp("Did_Finish_Launching_App"),
        TapOnMainSection("Tap_On_Main_Section"),
        TapOnCatalogSection("Tap_On_Catalog_Section"),
        TapOnBasketSection("Tap_On_Basket_Section"),
        TapOnProfileSection("Tap_On_Profile_Section"),
        TapOnMoreSection("Tap_On_More_Section"),
        TapOnBanner("Tap_On_Banner"),
        SearchBarIsSelected("Search_Bar_Is_Selected"),
        TapOnSearchButtonInSearchBar("Tap_On_Search_Button_In_Search_Bar"),
        TapOnPurchaseProductsButton("Tap_On_Purchase_Products_Button"),
        TapOnRegistrationButton("Tap_On_Registration_Button"),
        ProductAddedToBasket("Product_Added_To_Basket"),
        OrderHasBeenGenerated("Order_Has_Been_Generated"),
        TapOnCategoryMainMenu("Tap_On_Category_Main_Menu")
    }

    /**
     * The status strings are lower camel case and differ from the constant names, so lookups by
     * string must compare against status.
     */
    enum class CustomerType(val status: String) {
        PrivatePerson("privatePerson"),
        JuridicalFace("juridicalFace")
    }
}
