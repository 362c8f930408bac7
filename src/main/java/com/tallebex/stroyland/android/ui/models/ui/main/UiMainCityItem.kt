/*
 * Carries only a click callback, so equality depends on that lambda.
 */
package com.tallebex.stroyland.android.ui.models.ui.main

data class UiMainCityItem(
    val onClick: () -> Unit
) : UiBaseMainItem()
