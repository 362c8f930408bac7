/*
 * Shows a list of UiSection items as tiles, each with a picture and a name. The picture is loaded
 * with Glide from PaperCache's base URL joined to the item's picture path. BaseAdapter is given
 * the list, every row uses the one item_solution_sections layout, and createViewHolder wraps the
 * view it receives in a ViewHolder. Tapping either the image or the whole row layout sends the
 * item at the holder's current position to onClick, through a throttled listener.
 */
package com.tallebex.stroyland.android.ui.adapters.solutions

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.solutions.UiSection
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.paper.PaperCache
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_solution_sections.*
import kotlinx.android.synthetic.main.item_solution_sections.view.*

class SolutionSectionsAdapter(
    list: List<UiSection>,
    var onClick: ((UiSection) -> Unit)
) : BaseAdapter<UiSection, SolutionSectionsAdapter.ViewHolder>(list) {

    // The layout resource id doubles as the only view type, so every row is built from the same
    // layout.
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_solution_sections
    }

    override fun createViewHolder(view: View, layoutId: Int): ViewHolder {
        return ViewHolder(view)
    }

    // The URL is plain string concatenation of the base URL and the link, with no separator added.
    // The placeholder shows until the load finishes, and DiskCacheStrategy.DATA keeps the
    // downloaded source data on disk rather than the cropped result.
    fun loadImg(
        avatar: ImageView,
        context: Context,
        currentImageLink: String
    ) {
        val requestOptions = RequestOptions()

        Glide.with(context)
            .load(
                PaperCache.instance.getUrl()
                        +
                        currentImageLink
            )
            .apply(
                requestOptions
                    .placeholder(R.drawable.image_banner)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)

            )
            .into(avatar)
    }

    inner class ViewHolder(
        override val containerView: View
    ) : BaseViewHolder(containerView), LayoutContainer {

        /**
         * Listeners are attached once per holder, not in bind. They read adapterPosition when
         * tapped, so a recycled holder always reports the item it currently shows.
         */
        init {
            containerView.section_image_view.setOnClickListener(object: ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick(list[adapterPosition])
                }
            })

            containerView.layoutSolutionSections.setOnClickListener(object: ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick(list[adapterPosition])
                }
            })
        }

        /**
         * A null picture is turned into an empty link, so loadImg still runs and the placeholder
         * is applied.
         */
        override fun bind(pos: Int) {
            loadImg(section_image_view, section_image_view.context, list[pos].picture ?: "")
            section_textview.text = list[pos].name
        }

    }
}
