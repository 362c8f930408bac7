/*
 * Feeds header banners to a LoopingPagerAdapter from the loopingviewpager library, passing
 * isInfinite through to decide whether paging wraps around. inflateView inflates one
 * view_pager_image layout per page, and bindView then fills it in. Binding shows the loading
 * spinner and starts a Glide load of PaperCache's base URL plus the banner's picture path. A
 * request listener hides the spinner again whether the load succeeds or fails. The image also gets
 * a throttled click listener that passes the bound banner to onClick.
 */
package com.tallebex.stroyland.android.ui.adapters.view_pager

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.asksira.loopingviewpager.LoopingPagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.models.ui.UiHeaderBanner
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import java.util.ArrayList

/**
 * onClick defaults to an empty lambda, so callers that only display banners can omit it.
 */
class DemoInfiniteAdapter(
        context: Context,
        itemList: ArrayList<UiHeaderBanner>,
        isInfinite: Boolean,
        val onClick: (UiHeaderBanner) -> Unit = {
        }
) : LoopingPagerAdapter<UiHeaderBanner>(context, itemList, isInfinite) {
    // The spinner is set visible on every bind so that a page reused after an earlier load, which
    // hid it, shows progress again. itemList is indexed directly with listPosition.
    override fun bindView(convertView: View, listPosition: Int, viewType: Int) {
        convertView.findViewById<View>(R.id.loading_spinner).visibility = View.VISIBLE
        // DiskCacheStrategy.DATA stores the downloaded source data on disk, so rebinding the same
        // banner can skip the network.
        val requestOptions = RequestOptions()
        val requestBuilder = Glide.with(context)
                .load(
                        PaperCache.instance.getUrl()
                                +
                                itemList.get(listPosition).picture
                )
                .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA)
                        .encodeQuality(35))
        // Both callbacks return false, which lets Glide carry on with its normal handling, such as
        // putting the loaded drawable into the ImageView. The only extra work is hiding the
        // spinner.
        requestBuilder.listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                    ): Boolean {
                        convertView.findViewById<View>(R.id.loading_spinner).visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                    ): Boolean {
                        convertView.findViewById<View>(R.id.loading_spinner).visibility = View.GONE
                        return false
                    }
                }
                )
        // The listener is registered before into(), because into() starts the request.
        requestBuilder.into(convertView.findViewById<View>(R.id.view_pager_image) as ImageView)
        (convertView.findViewById<View>(R.id.view_pager_image) as ImageView).setOnClickListener(object : ThrottledClickListener() {
            // The banner is looked up when tapped, using the listPosition captured by this bind.
            override fun performClick(v: View) {
                onClick(
                        itemList[listPosition]
                )
            }
        })
    }

    // viewType and listPosition are ignored, so every page inflates the same layout without
    // attaching it to the container.
    override fun inflateView(viewType: Int, container: ViewGroup, listPosition: Int): View {
        return LayoutInflater.from(context).inflate(R.layout.view_pager_image, container, false)
    }
}
