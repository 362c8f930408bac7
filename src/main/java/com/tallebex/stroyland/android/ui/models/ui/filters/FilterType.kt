package com.tallebex.stroyland.android.ui.models.ui.filters

/**
 * Helps to organize filters using their types
 */
enum class FilterType {
    /**
     * Reordering these constants changes their ordinal values and default ordering.
     */
    RANGE_BAR,
    SWITCH,
    CHECK_BOX,
    RADIO, // Это радио-кнопки
    SORT
}
