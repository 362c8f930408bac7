/*
 * Lists where a delivery ends, and ordinal values follow this declaration order.
 */
package com.tallebex.stroyland.android.ui.models.ui

enum class DeliveryDestination {
    TO_ENTRANCE,
    TO_ELEVATOR_COTTAGE,
    TO_APARTMENT
}
