/*
 * Defines how the order reviews screen and its presenter talk: the presenter loads pages of
 * reviews, and the view gets either a page with its totals or an error.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.reviews

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiReview

interface OrderInfoReviewsContract {
    interface ViewInterface : ExtendedView, ErrorView {
        fun onLoadReviewsError(errorMessage: String, errorCode: Int)
        /**
         * pageNumber is the page that was requested, and pageCount is the total number of pages
         * the server reported.
         */
        fun onLoadReviewsSuccess(reviewsCount: Int, reviewsList: ArrayList<UiReview>, pageNumber: Int, pageCount: Int, averageRating: Float)
        fun hideProgressBar()
        fun hideErrorFragment()
    }

    interface Presenter {
        fun loadReviews(isEndOfList: Boolean, orderId: Int)
    }
}
