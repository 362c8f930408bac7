package com.tallebex.stroyland.android.ui.models.ui.recommendation

import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder

/**
 * Представление категории в блоке "Рекомендации"
 * category - название категории
 * orders - список товаров из категории
 * basketIdsList - айди всех товаров в корзине
 * favoriteIdsList - айди всех товаров в избранном
 * compareIdsList - айди всех товаров в сравнении
 * listener - слушатель событий нажатий на карточку рекомендации
 */
data class UiRecommendationItem(
    val category: String = "",
    val orders: MutableList<UiSubcatalogOrder> = mutableListOf(),
    val basketIdsList: MutableList<Int>,
    val favoriteIdsList: List<Int>,
    val compareIdsList: List<Int>,
    val listener: RecommendationOrderListener,
) : Comparable<UiRecommendationItem>{
    /**
     * Sorts by category with String.compareTo, which is case-sensitive and not locale-aware. The
     * generated equals still compares every field, listener included.
     */
    override fun compareTo(other: UiRecommendationItem): Int {
        return category.compareTo(other.category)
    }
}
