/*
 * Shows categories as tiles with a name and a downsized remote picture, one per UiCategory. Every
 * tile uses item_category, and the holder exposes itemView as the containerView that bind reads.
 * Tapping the tile or its picture passes the current item to onClick, which does nothing by
 * default. addAll is overridden so it appends only items that are not already in the list.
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
import com.tallebex.stroyland.android.ui.models.ui.UiCategory
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import kotlinx.android.extensions.LayoutContainer

class CategoriesTwoLineAdapter(
    list: MutableList<UiCategory>,
    var onClick: (UiCategory) -> Unit = { }
) : BaseAdapter<UiCategory, CategoriesTwoLineAdapter.ViewHolder>(list) {

    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)

    inner class ViewHolder(view: View) : BaseAdapter.BaseViewHolder(view), LayoutContainer {

        override val containerView: View
            get() = itemView

        override fun bind(pos: Int) {
            // Rows are read at adapterPosition rather than at the pos argument.
            containerView.findViewById<TextView>(R.id.category_name).text = list[adapterPosition].name
            loadImg(containerView.findViewById<ImageView>(R.id.category_image), containerView.findViewById<ImageView>(R.id.category_image).context, list[adapterPosition].picture)
        }

        init {
            itemView.findViewById<ConstraintLayout>(R.id.category_layout).setOnClickListener(
                        object : ThrottledClickListener() {
                            override fun performClick(v: View) = onClick(list[this@ViewHolder.adapterPosition])
                        }
                )
            itemView.findViewById<ImageView>(R.id.category_image).setOnClickListener(
                        object : ThrottledClickListener() {
                            override fun performClick(v: View) = onClick(list[this@ViewHolder.adapterPosition])
                        }
                )
        }
    }

    override fun getItemViewType(position: Int): Int = R.layout.item_category

    fun loadImg(avatar: ImageView, context: Context, path: String) {
        // The image_banner placeholder shows until the picture arrives. The inner options shrink
        // the picture to 200 by 200 with encode quality 35, and it is then center cropped. No
        // separator is put between the base URL and the path.
        Glide.with(context).load(PaperCache.instance.getUrl() + path)
                .apply(RequestOptions().placeholder(R.drawable.image_banner)
                        .apply(RequestOptions().encodeQuality(35).override(200, 200))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(avatar)
    }

    override fun addAll(addIterator: MutableIterator<UiCategory>) {
        while (addIterator.hasNext()) {
            val item = addIterator.next()
            // contains uses equals and also sees items added earlier in this loop, so duplicates
            // within the iterator are dropped too: with [A, B] and incoming [B, C, C], the list
            // ends as [A, B, C].
            if (!list.contains(item))
                list.add(item)
        }
        // This runs even when nothing was added, and it redraws every row.
        notifyDataSetChanged()
    }
}
