/*
 * Shows the reviews for one order as a paged list, with the average rating and review count above
 * it and two buttons that hand off to the parent OrderInfoFragment. On the first initialization it
 * builds the adapter, sets rating and count to zero, creates the presenter and requests page one.
 * After that, the adapter callback asks for more pages. The isLoading flag, cleared by the success
 * and error callbacks, keeps these requests from overlapping. orderData must be set before
 * initialization, because its id is sent with every request.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.reviews

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.order.order_detail.OrderData
import com.tallebex.stroyland.android.ui.adapters.ReviewsAdapter
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.OrderInfoFragment
import com.tallebex.stroyland.android.ui.models.ui.UiReview
import com.tallebex.stroyland.android.utils.SvgRatingBar
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.recycler.setVerticalLayoutManager
import io.reactivex.Single

class OrderInfoReviewsFragment : BaseFragment(), BackButtonListener, OrderInfoReviewsContract.ViewInterface {
    private var presenter: OrderInfoReviewsPresenter? = null
    private lateinit var reviewsAdapter: ReviewsAdapter
    /**
     * Set just before a request from the adapter callback and cleared in onLoadReviewsSuccess or
     * onLoadReviewsError, so scrolling cannot start a second request while one is pending.
     */
    private var isLoading = false
    /**
     * The caller assigns this before initialization runs; otherwise requests use the id of a
     * default-constructed OrderData.
     */
    var orderData: OrderData =
        OrderData()

    companion object {
        fun newInstance(): OrderInfoReviewsFragment = OrderInfoReviewsFragment()
    }

    override fun layout(): Int{
        return R.layout.fragment_reviews
    }
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        // Later initializations skip this block and only reapply the status bar style, so page one
        // is not reloaded.
        if (isFirstInitialization) {
            initReviewsComponent()
            // Rating and count read zero until the first page arrives.
            requireView().findViewById<SvgRatingBar>(R.id.ratingBar).rating = 0F
            requireView().findViewById<TextView>(R.id.reviews_bonuses_textview).text =
                getString(R.string.order_detail_reviews_count, 0)

            // Both click handlers cast parentFragment to OrderInfoFragment, so this fragment has
            // to be hosted inside one.
            requireView().findViewById<Button>(R.id.ask_question_button).apply {
                setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        (parentFragment as OrderInfoFragment).openNewQuestionScreen()
                    }
                })
            }

            requireView().findViewById<Button>(R.id.leave_feedback_button).apply {
                setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        (parentFragment as OrderInfoFragment).openNewFeedbackScreen()
                    }
                })
            }

            presenter = OrderInfoReviewsPresenter(this, aplautApi)
            // Page one is requested directly, outside the isLoading guard used by the adapter
            // callback.
            presenter?.loadReviews(false, orderData.id.toInt())
        }
    }

    /**
     * Back closes the screen through the parent's router, so the parent must implement
     * RouterProvider; returning true marks the press as handled.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    override fun presenterDetach() {
        // Calls the implementation inherited through the ViewInterface supertype.
        super<OrderInfoReviewsContract.ViewInterface>.presenterDetach()
    }

    private fun initReviewsComponent() {
        requireView().findViewById<RecyclerView>(R.id.reviews_recyclerview).setVerticalLayoutManager()
        // Requests the next page unless a load is running or the adapter shows an error
        reviewsAdapter = ReviewsAdapter(ArrayList(), requireView().findViewById<RecyclerView>(R.id.reviews_recyclerview)) { isEndOfList: Boolean ->
            if (!isLoading) {
                if (!reviewsAdapter.isError()) {
                    // The flag is raised before the call, so any callback that arrives before the
                    // response handler clears it is ignored.
                    isLoading = true
                    // When isEndOfList is true, the presenter returns without sending a request.
                    presenter?.loadReviews(isEndOfList = isEndOfList, orderId = orderData.id.toInt())
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.reviews_recyclerview).adapter = reviewsAdapter
    }

    override fun onLoadReviewsError(errorMessage: String, errorCode: Int) {
        // A response can arrive after the view is gone, and requireView would then throw, so the
        // update is skipped.
        if (!isViewDestroyed()){
            requireView().findViewById<FrameLayout>(R.id.progress_bar_layout).visibility = View.GONE
            isLoading = false
            // After this, the isError check in the adapter callback stops further page requests.
            reviewsAdapter.showError()
        }
    }

    override fun onLoadReviewsSuccess(
        reviewsCount: Int,
        reviewsList: ArrayList<UiReview>,
        pageNumber: Int,
        pageCount: Int,
        averageRating: Float
    ) {
        // Rating and count are replaced with the values from each new page, and the adapter gets
        // the page together with its number and the page total.
        if (!isViewDestroyed()){
            requireView().findViewById<SvgRatingBar>(R.id.ratingBar).rating = averageRating
            requireView().findViewById<TextView>(R.id.reviews_bonuses_textview).text =
                getString(R.string.order_detail_reviews_count, reviewsCount).toString()
            reviewsAdapter.onNewDataReceived(
                reviewsList,
                pageNumber,
                pageCount
            )
            isLoading = false
        }
    }

    /**
     * Has no body, because this screen reports load errors through onLoadReviewsError.
     */
    override fun <T> showError(request: Single<T>) {
    }

    override fun hideErrorFragment() {
    }

    /**
     * Called by the presenter after a successful page has been delivered.
     */
    override fun hideProgressBar() {
        if (!isViewDestroyed()){
            requireView().findViewById<FrameLayout>(R.id.progress_bar_layout).visibility = View.GONE
        }
    }

}
