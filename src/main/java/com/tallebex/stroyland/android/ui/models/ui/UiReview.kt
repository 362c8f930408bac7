/*
 * Carries one review's author, message, rating and date as strings, plus a changeable item type
 * that defaults to MAIN_ITEM and a comment.
 */
package com.tallebex.stroyland.android.ui.models.ui

import com.tallebex.stroyland.android.utils.AppConstants

class UiReview(
    val authorName: String,
    val message: String,
    val rating: String,
    val date: String,
    var itemPaginationType: AppConstants.HomeItemType = AppConstants.HomeItemType.MAIN_ITEM,
    var comment: String = ""

) : Comparable<UiReview> {
    
    /**
     * Reviews order by author name, so a sorted list keeps each author's reviews next to each
     * other.
     */
    override fun compareTo(other: UiReview): Int {
        return authorName.compareTo(other.authorName)
    }
    
}
