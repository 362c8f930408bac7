/*
 * Shows catalog sections as tiles with a name and a remote icon, one per UiCatalog in the
 * adapter's list. Every tile uses item_main_catalog, and createViewHolder returns one ViewHolder
 * type for any layout id. Tapping either the tile or its icon sends the current item to onClick.
 * bind hands image loading to loadImg.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiCatalog
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import kotlinx.android.extensions.LayoutContainer

class CatalogAdapter(
        list: MutableList<UiCatalog>,
        var onClick: (UiCatalog) -> Unit
) : BaseAdapter<UiCatalog, CatalogAdapter.ViewHolder>(list) {

    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)

    inner class ViewHolder(view: View) : BaseAdapter.BaseViewHolder(view), LayoutContainer {

        override fun bind(pos: Int) {
            containerView.findViewById<TextView>(R.id.category_name).text = list[pos].name

            loadImg(containerView.findViewById(R.id.category_image), containerView.findViewById<ImageView>(R.id.category_image).context, list[pos].icon)
        }

        init {
            try {
                view.findViewById<ConstraintLayout>(R.id.category_layout).setOnClickListener(
                        object : ThrottledClickListener() {
                            // Both listeners look up the item from adapterPosition when tapped, so
                            // a reused holder reports its current row.
                            override fun performClick(v: View) = onClick(list[this@ViewHolder.adapterPosition])
                        }
                )
                // If the layout lookup above throws, this line never runs, so the icon gets no
                // listener either.
                view.findViewById<ImageView>(R.id.category_image).setOnClickListener(
                        object : ThrottledClickListener() {
                            override fun performClick(v: View) = onClick(list[this@ViewHolder.adapterPosition])
                        }
                )
            } catch (e: Exception) {
                // Clicks stay unhandled when a view is missing from the layout
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_main_catalog
    }

    fun loadImg(avatar: ImageView, context: Context, currentImageLink: String) {
        // The icon path is appended to the base URL with no separator added, so one of the two
        // must supply the slash. DATA caching keeps the downloaded source on disk rather than the
        // transformed result.
        Glide.with(context).load(PaperCache.instance.getUrl() + currentImageLink)
                .apply(RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(avatar)
    }
}
