/*
 * Shows a list of social networks, each row with a title and an optional picture, and passes the
 * tapped UiSocialNetwork to onClick. Pictures are fetched with Glide from the cached base URL
 * joined with the item's relative link.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiSocialNetwork
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_social_network.*
import kotlinx.android.synthetic.main.item_social_network.view.*

class SocialNetworkAdapter(
        list: List<UiSocialNetwork>,
        var onClick: (UiSocialNetwork) -> Unit
) : BaseAdapter<UiSocialNetwork, SocialNetworkAdapter.ViewHolder>(list) {

    override fun getItemViewType(position: Int): Int = R.layout.item_social_network

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder = ViewHolder(view)

    // The URL is PaperCache's base URL followed directly by currentImageLink, so the link must be
    // relative to that base. DATA disk caching keeps the downloaded source, and the image is
    // center-cropped with no fade.
    fun loadImg(avatar: ImageView, context: Context, currentImageLink: String) {
        Glide.with(context).load(PaperCache.instance.getUrl() + currentImageLink)
                .apply((RequestOptions()
                        .centerCrop()
                        .dontAnimate() as RequestOptions)
                        .diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(avatar)
    }

    inner class ViewHolder(view: View) : BaseAdapter.BaseViewHolder(view), LayoutContainer {

        init {
            view.social_container.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    // Reads the item by adapterPosition at tap time, so the click matches the
                    // row's current binding.
                    onClick(list[adapterPosition])
                }
            })
        }

        override fun bind(pos: Int) {
            // A null or empty picture starts no request, so the image view keeps whatever it
            // showed before.
            if (list[pos].picture != null && list[pos].picture!!.isNotEmpty()) {
                this@SocialNetworkAdapter.loadImg(social_image, social_image.context, list[pos].picture!!)
            }

            social_title.text = list[pos].name
        }
    }
}
