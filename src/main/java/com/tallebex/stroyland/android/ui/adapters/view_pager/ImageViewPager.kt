/*
 * Serves a ViewPager with one page per image URL, each page inflated from a layout that holds an
 * image and a loading spinner. instantiateItem inflates the page, wires a throttled click that
 * reports the URL and the page's ImageView through onClick, starts a Glide load whose listener
 * hides the spinner on success or failure, and adds the page to the container. destroyItem removes
 * the view again, and isViewFromObject works because the page view itself is the key object. One
 * ThrottleGate is shared by all pages, so a click that passes on one page counts against clicks on
 * every other page.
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
import com.tallebex.stroyland.android.utils.ThrottleGate

class ImageViewPager(
    val context: Context,
    val imageLinkList: ArrayList<String>,
    val onClick: (iconRes: Int, imageUrl: String, photoView: View) -> Unit,
): PagerAdapter() {

    init {
        // An empty list gets one blank entry, so getCount is never zero and the pager still shows
        // one page; this also changes the list the caller passed in.
        if (imageLinkList.isEmpty()) {
            imageLinkList.add("")
        }
    }

    /**
     * Holds only the most recently inflated page, because each instantiateItem call overwrites it;
     * the callbacks below therefore use the lambda's own layout and not this field.
     */
    private var layout: ViewGroup? = null
    private val clicksFilter = ThrottleGate(1000)

    // Passes a click on only when the throttle lets it through
    private fun View.setBlockingClickListener(onClick: (View) -> Unit) {
        val view = this
        // Each call makes a new subscription on the view, and the filter runs before onClick, so a
        // click refused by the gate never reaches the callback.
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
        val imageLink = imageLinkList[position]

        val inflater = LayoutInflater.from(context)
        val inflate: ViewGroup = inflater
            .inflate(R.layout.view_pager_no_zoom_image, collection, false) as ViewGroup
        layout = inflate
        layout?.let { layout ->
            layout.setBlockingClickListener {
                onClick(R.drawable.image_banner, imageLink,
                    layout.findViewById<ImageView>(R.id.view_pager_image)
                )
            }

            val imageView = layout.findViewById<ImageView>(R.id.view_pager_image)
            // Every page's image gets the same transition name, and it is this same ImageView that
            // onClick receives.
            imageView.transitionName = "photo_transition"

            val progressBar = layout.findViewById<ProgressBar>(R.id.loading_spinner)
            progressBar.visibility = View.VISIBLE

            val options = RequestOptions()
                .error(R.drawable.image_banner)
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)

            val requestBuilder = Glide.with(context)
                .load(imageLink)
                .apply(options)

            requestBuilder
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        val progressBar = layout.findViewById<ProgressBar>(R.id.loading_spinner)
                        progressBar.visibility = View.GONE

                        // Returning false lets Glide go on with its default handling, which puts
                        // the error drawable from the options into the image view.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        val progressBar = layout.findViewById<ProgressBar>(R.id.loading_spinner)
                        progressBar.visibility = View.GONE
                        return false
                    }
                })
                .into(layout.findViewById<ImageView>(R.id.view_pager_image))

            collection.addView(this.layout)
        }

        // The field was set earlier in this same call, so this returns this page's view, the same
        // object that destroyItem and isViewFromObject get later.
        return layout!!
    }
}
