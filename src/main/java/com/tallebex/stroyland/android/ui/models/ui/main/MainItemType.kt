/*
 * Lists the main item kinds; declaration order is the sort order UiMainItem uses.
 */
package com.tallebex.stroyland.android.ui.models.ui.main

enum class MainItemType {
    CITY_SELECT, CATEGORIES, RECOMMENDATIONS
}
