/*
 * Shows a swipeable, zoomable image pager opened at a chosen image. newInstance stores the image
 * strings and start index in the arguments bundle. On the first initialization the fragment reads
 * them back, fills the ViewPager adapter and moves to that index. The on-screen button passes the
 * press to the activity's back handling, and onBackPressed leaves through the parent fragment's
 * router.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.description.image_viewer

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.adapters.view_pager.ZoomImageViewPager
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.rd.PageIndicatorView

class ImageViewerFragment : BaseFragment(), BackButtonListener {
    private val imageList = arrayListOf<String>()
    private var selectedPosition: Int = 0

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        with(baseActivity) {
            setTransparentStatusBar(false, true)
            if (this is ActivityBottomBarInterface) {
                showBottomBar(false)
            }
        }

        // Views are built only on the first initialization. If POSITION is missing, the pager
        // starts at index 0.
        if (isFirstInitialization) {
            selectedPosition = arguments?.getInt(POSITION) ?: 0
            initViews()
        }
    }

    override fun layout(): Int = R.layout.fragment_image_viewer

    /**
     * The parent fragment must implement RouterProvider, or this cast throws ClassCastException.
     * Returning true marks the back event as consumed.
     */
    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    private fun initViews() {
        imageList.clear()
        imageList.addAll(
            arguments?.getStringArrayList(IMAGES_LIST_KEY) ?: arrayListOf()
        )

        // The page indicator is hidden when there are zero or one images, because there is nothing
        // to page through.
        if (imageList.size <= 1) requireView().findViewById<PageIndicatorView>(R.id.image_viewer_pageIndicatorView).visibility = View.GONE

        // The adapter's item callback does nothing, so taps on an image start no action.
        requireView().findViewById<ViewPager>(R.id.image_viewer_view_pager).adapter =
            ZoomImageViewPager(baseContext, imageList, selectedPosition) { _, _ -> }
        requireView().findViewById<ViewPager>(R.id.image_viewer_view_pager).currentItem = selectedPosition
        requireView().findViewById<Button>(R.id.image_viewer_back_button).setOnClickListener { baseActivity.onBackPressed() }
    }

    companion object {
        private const val IMAGES_LIST_KEY = "IMAGES_LIST_KEY"
        private const val POSITION = "POSITION"

        /**
         * The keys used here must match the ones initViews reads back.
         */
        fun newInstance(imageList: ArrayList<String>, position: Int) = ImageViewerFragment().apply {
            arguments = Bundle().apply {
                putStringArrayList(IMAGES_LIST_KEY, imageList)
                putInt(POSITION, position)
            }
        }
    }
}
