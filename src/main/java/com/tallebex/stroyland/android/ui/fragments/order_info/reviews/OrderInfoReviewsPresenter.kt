/*
 * Loads the reviews for an order from AplautApi one page at a time and maps them into UiReview
 * items for the view. pageNumber holds the next page to request and is advanced from the server's
 * currentPage after each success; pageCount records the total. On success the view gets the review
 * count, the parsed average rating and the mapped page. On failure the view gets a message with
 * code 0.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.reviews

import android.util.Log
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.aplaut_reviews.AplautResponse
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api.AplautApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.ui.UiReview
import io.reactivex.Single

class OrderInfoReviewsPresenter(baseView: OrderInfoReviewsContract.ViewInterface, val aplautApi: AplautApi) :
    BasePresenter<OrderInfoReviewsContract.ViewInterface>(baseView),
    OrderInfoReviewsContract.Presenter {

    /**
     * Starts at 1, and after each success becomes currentPage plus one; for example, currentPage 2
     * makes the next request ask for page 3.
     */
    private var pageNumber = 1
    private var pageCount = 1

    /**
     * Number of reviews requested per page.
     */
    private val pageSize = 10

    init {
        // Fills in injected dependencies from the app's main component when the presenter is
        // built.
        StroylandApp.mainComponent.inject(this)
    }

    /**
     * Copies each review's author name, body, rating (as text) and creation date, in the same
     * order as the response; no reviews gives an empty list.
     */
    private fun reviewsMapper(reviews: AplautResponse): ArrayList<UiReview> {
        val reviewsList: MutableList<UiReview> = mutableListOf()
        for (i in 0 until reviews.reviews.size) {
            reviewsList += UiReview(
                authorName = reviews.reviews[i].author.name,
                message = reviews.reviews[i].body,
                rating = reviews.reviews[i].rating.toString(),
                date = reviews.reviews[i].createdAt
            )
        }
        // The cast holds because mutableListOf returns a java.util.ArrayList on the JVM.
        return reviewsList as ArrayList<UiReview>
    }

    override fun loadReviews(isEndOfList: Boolean, orderId: Int) {
        // At the end of the list, no request is made and no view callback fires.
        if (isEndOfList) return
        call(
            aplautApi.getReviews(
                pageNumber,
                pageSize,
                orderId,
                { response: AplautResponse ->
                    val reviewsCount = response.product.reviewsCount
                    pageCount = response.meta.totalPages
                    var averageRating: Float
                    try {
                        // A rating string that is not a number is logged and shown as 0.
                        averageRating = response.product.rating.toFloat()
                    } catch (e: NumberFormatException) {
                        Log.w("OrderRevPresent", e.toString())
                        averageRating = 0f
                    }

                    // The view receives the page number that was just requested, before it is
                    // advanced below.
                    view?.onLoadReviewsSuccess(
                        reviewsCount,
                        reviewsMapper(response),
                        pageNumber,
                        pageCount,
                        averageRating
                    )

                    // The next page comes from the server's currentPage rather than a local
                    // counter.
                    pageNumber = response.meta.currentPage + 1
                    view?.hideProgressBar()
                    view?.hideErrorFragment()
                },
                { errorMessage: String, errorCode: Int, errorResponse: Single<AplautResponse> ->
                    view?.hideProgressDialog()
                    // A blank or empty message is replaced with a fixed fallback string, and the
                    // code is always sent as 0.
                    view?.onLoadReviewsError(
                        errorMessage.takeIf { it.isNotBlank() } ?: "Ошибка",
                        0
                    )
                },
            )
        )
    }
}
