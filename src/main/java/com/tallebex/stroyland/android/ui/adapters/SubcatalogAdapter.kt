/*
 * Shows a list of catalog categories, each with an optional expandable panel that holds a nested
 * list of its subcategories. Each row's expanded flag is kept on its UiSubcatalog item, so the
 * click handler and bind share that state through the list. A tap on a row with subcategories
 * toggles the panel through toggleLayoutExpand. A tap on a row without subcategories goes to
 * onCategoryClick. Taps inside the panel reach onSubcategoryClick through a SubcatalogItemAdapter.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalog
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogItem
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.ViewAnimations

import kotlinx.android.extensions.LayoutContainer

class SubcatalogAdapter(
    list: List<UiSubcatalog>,
    var onCategoryClick: (UiSubcatalog) -> Unit,
    val onSubcategoryClick: (UiSubcatalogItem) -> Unit,
    var scrollTo: (Int) -> Unit
) : BaseAdapter<UiSubcatalog, SubcatalogAdapter.ViewHolder>(list) {

    /**
     * Every row uses item_subcatalog, so createViewHolder can ignore layoutId.
     */
    override fun getItemViewType(position: Int) = R.layout.item_subcatalog

    override fun createViewHolder(view: View, layoutId: Int) =
        ViewHolder(view)

    inner class ViewHolder(view: View) :
        BaseAdapter.BaseViewHolder(view), LayoutContainer {

        override val containerView: View
            get() = itemView

        // The row body and the arrow button both call onClickEvent, so tapping either one has the
        // same effect.
        init {
            view.findViewById<ConstraintLayout>(R.id.lyt_catalog_item).setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClickEvent()
                }
            })
            view.findViewById<ImageView>(R.id.btn_expand).setOnClickListener(
                object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        onClickEvent()
                    }
                }
            )
        }


        // For example, a category with three subcategories and expanded set to false calls
        // toggleLayoutExpand with true. That expands the panel, rotates the arrow by 180 degrees
        // and stores true. The next tap stores false and collapses the panel. A category with zero
        // subcategories never expands and calls onCategoryClick instead.
        fun onClickEvent() {
            if (list[adapterPosition].subcategories.size > 0) {
                val show: Boolean = toggleLayoutExpand(
                    !list[adapterPosition].expanded,
                    itemView.findViewById<ImageView>(R.id.btn_expand),
                    itemView.findViewById<LinearLayout>(R.id.lyt_expand),
                    180f
                )
                // Saving the new state on the model lets bind restore the arrow and panel after
                // this holder is reused for another position.
                list[adapterPosition].expanded = show
            } else {
                onCategoryClick.invoke(list[adapterPosition])
            }
        }

        // The arrow and panel are set directly from expanded here rather than through
        // toggleLayoutExpand, so a rebound row shows its stored state.
        override fun bind(pos: Int) {
            with(itemView) {
                findViewById<TextView>(R.id.tv_catalog_name).text = list[adapterPosition].name
                if (list[pos].subcategories.size > 0) {
                    findViewById<ImageView>(R.id.btn_expand).visibility = View.VISIBLE
                    val show = list[adapterPosition].expanded
                    UiUtils.rotateView(show, findViewById<ImageView>(R.id.btn_expand), false, 180f)
                    findViewById<LinearLayout>(R.id.lyt_expand).visibility = if (show) View.VISIBLE else View.GONE
                    // Every bind creates a new single-column vertical layout manager and a new
                    // SubcatalogItemAdapter. The nested adapter's position argument is dropped,
                    // and only the subitem is forwarded.
                    findViewById<RecyclerView>(R.id.sybcategories_recyclerview).also {
                        val layoutManager = StaggeredGridLayoutManager(
                            1,
                            StaggeredGridLayoutManager.VERTICAL
                        )
                        it.layoutManager = layoutManager
                        it.adapter = SubcatalogItemAdapter(list[pos].subcategories) { subItem, position ->
                            onSubcategoryClick(subItem)
                        }
                    }
                } else {
                    findViewById<TextView>(R.id.tv_catalog_name).setTextColor(resources.getColor(R.color.colorTextViewNormal))
                    // INVISIBLE keeps the arrow's layout space, so the row keeps its size even
                    // when there is nothing to expand.
                    findViewById<ImageView>(R.id.btn_expand).visibility = View.INVISIBLE
                    findViewById<LinearLayout>(R.id.lyt_expand).visibility = View.GONE
                }
            }
        }
    }

    // Rotates the expand button and expands or collapses the nested layout.
    private fun toggleLayoutExpand(show: Boolean, view: View, lytExpand: View, rotateAngle: Float): Boolean {
        UiUtils.rotateViewAnimated(show, view, rotateAngle)
        if (show) {
            ViewAnimations.instance.expand(lytExpand)
        } else {
            ViewAnimations.instance.collapse(lytExpand)
        }
        // Returning show lets onClickEvent assign the result straight to expanded.
        return show
    }
}
