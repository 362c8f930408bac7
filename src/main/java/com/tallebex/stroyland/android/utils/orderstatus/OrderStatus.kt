/*
 * Maps each order state to the short code it carries; all twenty codes are distinct, and several
 * two-letter codes start with D.
 */
package com.tallebex.stroyland.android.utils.orderstatus

/**
 * The constant names differ from the codes, so finding a state from a code means comparing against
 * each entry's status.
 */
enum class OrderStatus(val status: String) {
    PAID_UP("P"),
    HANDED_OVER_FOR_DELIVERY_TO_SHOPPING_MALL("M"),
    COLLECTED("K"),
    COMPLETED("F"),
    WAITING_PICK_UP_TRANSPORT_COMPANY("DT"),
    TRANSFERRED_TO_DELIVERY_SERVICE("DS"),
    AWAITING_PROCESSING("DN"),
    WAITING_FOR_GOODS_TO_ARRIVE("DG"),
    UNCOILED("DF"),
    HANDED_OVER_FOR_DELIVERY("D"),
    CONFIRMED("C"),
    HANDED_OVER_FOR_PACKAGING("T"),
    ORDERED_TO_THE_SUPPLIER("S"),
    REISSUED("R"),
    ADOPTED("A"),
    ORDERED_IN_STOCK("O"),
    NEW("N"),
    READY_TO_ISSUE("G"),
    ORDER_PICKING("DA"),
    CANCELED("Z")
}
