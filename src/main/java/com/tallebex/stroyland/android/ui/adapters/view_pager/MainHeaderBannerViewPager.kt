/*
 * Serves a header banner ViewPager with one page per UiHeaderBanner. Each page is inflated with an
 * image and a spinner, gets a throttled click that reports its banner through onClick, and loads
 * its picture with Glide from a URL made by joining the base URL from PaperCache with the banner's
 * picture path. The Glide listener hides the spinner whether the load succeeds or fails. Pages are
 * keyed by their own view, which destroyItem removes again.
 */
package com.tallebex.stroyland.android.ui.adapters.view_pager

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.jakewharton.rxbinding.view.RxView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.models.ui.UiHeaderBanner
import com.tallebex.stroyland.android.utils.ThrottleGate
import com.tallebex.stroyland.android.utils.paper.PaperCache

class MainHeaderBannerViewPager(
    val context: Context,
    val imageLinkList: ArrayList<UiHeaderBanner>,
    val onClick: (iconRes: Int, uiHeaderBanner: UiHeaderBanner) -> Unit
): PagerAdapter() {

    /**
     * Shared by every page, so a click that passes on one banner throttles clicks on all of the
     * banners.
     */
    private val clicksFilter = ThrottleGate(1000)

    init {
        // An empty list gets one default UiHeaderBanner so the pager still has a page to show; the
        // caller's list is changed as well.
        if (imageLinkList.isEmpty()) {
            imageLinkList.add(UiHeaderBanner())
        }
    }

    // Passes a click on only when the throttle lets it through
    private fun View.setBlockingClickListener(onClick: (View) -> Unit) {
        val view = this
        RxView.clicks(view)
            .filter {
                clicksFilter.tryPass()
            }.subscribe {
                onClick(view)
            }
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return imageLinkList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val headerBanner = imageLinkList[position]

        val inflate: ViewGroup = LayoutInflater.from(context)
            .inflate(R.layout.view_pager_image, collection, false) as ViewGroup

        // The lambda captures this page's banner, so a click reports the banner shown on that
        // page, whatever position the pager is at.
        inflate.setBlockingClickListener {
            onClick(R.drawable.image_banner, headerBanner)
        }

        val progressBar = inflate.findViewById<ProgressBar>(R.id.loading_spinner)
        progressBar.visibility = View.VISIBLE

        val options = RequestOptions()
            .error(R.drawable.image_banner)
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        val requestBuilder = Glide.with(context)
            .load(PaperCache.instance.getUrl() + headerBanner.picture)
            .apply(options)

        requestBuilder
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any,
                    target: Target<Drawable>, isFirstResource: Boolean,
                ): Boolean {
                    val progressBar = inflate.findViewById<ProgressBar>(R.id.loading_spinner)
                    progressBar.visibility = View.GONE

                    // Returning false leaves the result to Glide, which shows the error drawable
                    // on failure and the image on success.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable, model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource, isFirstResource: Boolean,
                ): Boolean {
                    val progressBar = inflate.findViewById<ProgressBar>(R.id.loading_spinner)
                    progressBar.visibility = View.GONE
                    return false
                }
            })
            .into(inflate.findViewById<ImageView>(R.id.view_pager_image))

        collection.addView(inflate)

        // The inflated view is the page's key object, so isViewFromObject matches it and
        // destroyItem can cast it back to View.
        return inflate
    }
}
