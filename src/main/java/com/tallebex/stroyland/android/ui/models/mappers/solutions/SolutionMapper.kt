/*
 * Turns one solution response into its UI model, mapping each attached product entry together with
 * its point position. The product list of each entry goes through the order-details recommendation
 * mapper, while point coordinates are copied directly. Missing optional pieces stay null instead
 * of becoming empty.
 */
package com.tallebex.stroyland.android.ui.models.mappers.solutions

import com.tallebex.stroyland.android.api.response.solutions.getsolutionbyid.SolutionData
import com.tallebex.stroyland.android.api.response.solutions.getsolutionbyid.SolutionDataPoint
import com.tallebex.stroyland.android.api.response.solutions.getsolutionbyid.SolutionDataProduct
import com.tallebex.stroyland.android.ui.models.mappers.order_details.OrderDetailsRecommendationMapper
import com.tallebex.stroyland.android.ui.models.ui.SolutionPoint
import com.tallebex.stroyland.android.ui.models.ui.UiSolution
import com.tallebex.stroyland.android.ui.models.ui.UiSolutionProduct

object SolutionMapper {

    private fun mapSolutionPoint(input: SolutionDataPoint?): SolutionPoint? {
        // A null point yields a null point, so a product entry can exist without a position.
        input ?: return null
        return SolutionPoint(
            x = input.x,
            y = input.y
        )
    }

    private fun mapSolutionProduct(input: List<SolutionDataProduct>?): List<UiSolutionProduct>? {
        // A null list gives null rather than an empty list, while an empty input gives an empty
        // list.
        input ?: return null
        val list = mutableListOf<UiSolutionProduct>()
        // Each input entry produces exactly one UI entry, in the same order.
        input.forEach { item ->
            list.addAll(
                listOf(
                    UiSolutionProduct(
                        products = OrderDetailsRecommendationMapper.map(item.product),
                        point = mapSolutionPoint(item.point)
                    )
                )
            )
        }
        return list
    }

    /**
     * Null name and picture fields become empty strings, but product keeps null.
     */
    fun map(input: SolutionData): UiSolution {
        return UiSolution(
            id = input.id,
            name = input.name ?: "",
            pictureDay = input.pictureDay ?: "",
            pictureNight = input.pictureNight ?: "",
            product = mapSolutionProduct(input.products)
        )
    }
}
