/*
 * Pager adapter that shows one zoomable image per link. It inflates a page per position and loads
 * that page's image with Glide while a spinner is visible. A click on any page goes through the
 * shared clicksFilter gate and, if tryPass allows it, reaches the caller's onClick with a fixed
 * drawable id and the page's link. The page at selectedPosition also gets a transition name. Each
 * page's key is the inflated view itself, so isViewFromObject compares the two directly and
 * destroyItem only removes the view.
 */
package com.tallebex.stroyland.android.ui.adapters.view_pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.utils.ThrottleGate
import com.otaliastudios.zoom.ZoomImageView
import rx.functions.Action1

class ZoomImageViewPager(
        val context: Context,
        val imageLinkList: ArrayList<String>,
        val selectedPosition: Int,
        val onClick: (imageResId: Int, imageLink: String?) -> Unit
) : PagerAdapter() {

    /**
     * One gate instance serves every page, so whatever throttling tryPass applies counts clicks
     * across all pages together, not per page.
     */
    private val clicksFilter = ThrottleGate(1000)

    private fun setBlockingClickListener(view: View, onClick: (View) -> Unit) {
        with(view) {
            // RxView emits each click, the filter drops those the gate rejects, and
            // BlockingClickListener forwards the rest with this view.
            com.jakewharton.rxbinding.view.RxView.clicks(this).filter { clicksFilter.tryPass() }.subscribe(BlockingClickListener(this, onClick))
        }
    }

    init {
        // An empty link keeps one page in the pager when there are no images
        if (imageLinkList.isEmpty()) {
            imageLinkList.add("")
        }
    }


    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return imageLinkList.size
    }


    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val imageLink = imageLinkList[position]

        return (LayoutInflater.from(context)
                .inflate(R.layout.view_pager_zoom_image, collection, false) as ViewGroup)
                .let {
                    setBlockingClickListener(it) {
                        // The drawable id is always image_banner; only the link differs from page
                        // to page.
                        onClick(R.drawable.image_banner, imageLink)
                    }
                    if (selectedPosition == position) {
                        it.findViewById<ZoomImageView>(R.id.zoomImageView)
                                .apply {
                                    // Only the page created at selectedPosition carries this name,
                                    // so no other page can match the shared-element transition.
                                    transitionName = "photo_transition"
                                }
                    }

                    val loader = it.findViewById<ProgressBar>(R.id.loaderProgressBar)
                    loader.visibility = View.VISIBLE
                    val listener = SpinnerHidingListener(it)

                    // SIZE_ORIGINAL on both axes asks Glide for the image at its source size
                    // instead of the view's size.
                    val targetSize = Target.SIZE_ORIGINAL
                    // The memory cache is skipped while DiskCacheStrategy.ALL keeps data on disk.
                    // The listener hides the spinner that was shown just above when the request
                    // ends.
                    Glide.with(context)
                            .load(imageLink)
                            .override(targetSize, targetSize)
                            .listener(listener)
                            .apply(
                                    RequestOptions()
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            )
                            .into(it.findViewById<ZoomImageView>(R.id.zoomImageView))
                    // The adapter must add the page to the container itself; the same view is then
                    // returned as the page's key.
                    collection.addView(it)
                    it
                }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * Adapts an Rx click callback to a plain lambda, ignoring the Void item and passing the page
     * view it was built with.
     */
    private class BlockingClickListener(
            private val view: View,
            private val onClick: (View) -> Unit
    ) : Action1<Void> {
        override fun call(v: Void?) {
            onClick(view)
        }
    }

}
