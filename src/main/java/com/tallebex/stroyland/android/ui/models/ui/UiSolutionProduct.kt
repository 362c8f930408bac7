/*
 * Pairs a subcatalog order with a nullable SolutionPoint and defines no ordering.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiSolutionProduct(
    val products: UiSubcatalogOrder = UiSubcatalogOrder(),
    val point: SolutionPoint?

)
