/*
 * Shows favorite items as rows followed by a button row, and deletes the rows the user has ticked.
 * getItemViewType returns a layout id, and createViewHolder switches on it to build MainViewHolder
 * for item rows and HeaderViewHolder for the button row. Ticking a row's checkbox writes isChecked
 * onto that row's element in the shared list and greys the row out. The button only calls
 * onDeleteCheckedItems. deleteCheckedItems reads those isChecked flags, removes the matching rows
 * and reports the remaining item count through updateUI.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiFavoriteOrder
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import kotlinx.android.extensions.LayoutContainer

/**
 * onClick receives the tapped row's item, onDeleteCheckedItems is fired by the button row, and
 * updateUI gets the number of MAIN_ITEM entries left after a deletion.
 */
class FavoriteOrdersAdapter(
    list: List<UiFavoriteOrder>,
    var onClick: (item: UiFavoriteOrder) -> Unit = {},
    var onDeleteCheckedItems: () -> Unit,
    val updateUI: (Int) -> Unit
) : BaseAdapter<UiFavoriteOrder, BaseAdapter.BaseViewHolder>(list) {

    override fun createViewHolder(
        view: View,
        layoutId: Int
    ): BaseAdapter.BaseViewHolder {
        // Receives the layout id that getItemViewType returned, so both functions must name the
        // same layouts; any other id falls back to the item row holder.
        return when (layoutId) {
            R.layout.item_favorite_orders -> MainViewHolder(view)
            R.layout.item_favorite_orders_button -> HeaderViewHolder(view)
            else -> MainViewHolder(view)
        }
    }

//get每一个类型的layout
    override fun getItemViewType(position: Int): Int {
        // The layout resource id doubles as the view type, so no separate type constants are
        // needed; the when covers both item types with no else branch.
        return when(list[position].type) {
            AppConstants.CatalogItemType.MAIN_ITEM -> R.layout.item_favorite_orders //收藏商品列表
            AppConstants.CatalogItemType.BOTTOM_ITEM -> R.layout.item_favorite_orders_button //收藏商品编辑删除
        }
    }

    //item_favorite_orders_button
    inner class HeaderViewHolder(view: View): BaseAdapter.BaseViewHolder(view) {

        override fun bind(pos: Int) {
            // The button removes nothing itself and hands off to onDeleteCheckedItems.
            containerView!!.findViewById<Button>(R.id.item_favorite_orders_button_sucessbutton).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View) {
                    onDeleteCheckedItems()
                }
            })
        }
    }

//item_favorite_orders里逻辑
    inner class MainViewHolder(view: View): BaseAdapter.BaseViewHolder(view), LayoutContainer {
        override val containerView: View get() = itemView

        //选中项目的样式
        private fun disableView() {
            // Saturation 0 makes the avatar greyscale, and both prices are dimmed to
            // overlay_dark_50, so a ticked row looks inactive.
            val matrix = ColorMatrix()
            matrix.setSaturation(0f)
            val filter = ColorMatrixColorFilter(matrix)
            containerView.findViewById<ImageView>(R.id.item_favorite_orders_avatar)
                .colorFilter = filter
            containerView.findViewById<TextView>(R.id.new_price_favorite_orders_textview)
                .setTextColor(UiUtils.getColor(R.color.overlay_dark_50, itemView.context))
            containerView.findViewById<TextView>(R.id.old_price_favorite_orders_textview)
                .setTextColor(UiUtils.getColor(R.color.overlay_dark_50, itemView.context))
        }

        private fun enableView() {
                // Saturation 1 gives an identity matrix, so this restores the avatar's own colours
                // and returns the prices to colorAccent. One of the two paths must run on every
                // bind, because a recycled holder keeps the previous row's look.
                val matrix = ColorMatrix()
                matrix.setSaturation(1f)
                val filter = ColorMatrixColorFilter(matrix)
                containerView.findViewById<ImageView>(R.id.item_favorite_orders_avatar)
                    .colorFilter = filter
                containerView.findViewById<TextView>(R.id.new_price_favorite_orders_textview)
                    .setTextColor(UiUtils.getColor(R.color.colorAccent, itemView.context))
                containerView.findViewById<TextView>(R.id.old_price_favorite_orders_textview)
                    .setTextColor(UiUtils.getColor(R.color.colorAccent, itemView.context))
        }

        init {
            // The listener is set once per holder and reads the position at click time.
            // adapterPosition is -1 (NO_POSITION) while the holder has no current position, for
            // example during a removal, so such clicks are ignored instead of indexing the list.
            itemView.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    if (adapterPosition < 0) return
                    onClick(list[adapterPosition])
                }
            })
        }

        override fun bind(pos: Int) {
            containerView.findViewById<CheckBox>(R.id.favorite_orders_checkbox).setOnClickListener(null)

            // The look comes from the stored isChecked, not from the checkbox, since a recycled
            // checkbox still shows the previous row's state until it is set below.
            if (list[adapterPosition].isChecked) {
                disableView()
            } else {
                enableView()
            }

            containerView.findViewById<CheckBox>(R.id.favorite_orders_checkbox).isChecked = list[adapterPosition].isChecked //进行选择的状态
            containerView.findViewById<CheckBox>(R.id.favorite_orders_checkbox)
                .setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (adapterPosition < 0) return
                        // By the time onClick runs, the CheckBox has already toggled itself, so
                        // its isChecked is the new state. Copying it into the list item is what
                        // lets deleteCheckedItems find the row later.
                        list[adapterPosition].isChecked =
                            containerView.findViewById<CheckBox>(R.id.favorite_orders_checkbox)
                                .isChecked

                        if (containerView.findViewById<CheckBox>(R.id.favorite_orders_checkbox)
                                .isChecked) {
                            disableView()
                        } else {
                            enableView()
                        }
                    }
                }
            )

            containerView.findViewById<ImageView>(R.id.item_favorite_orders_avatar).setImageResource(list[adapterPosition].image)

            containerView.findViewById<TextView>(R.id.favorite_orders_description).text = list[adapterPosition].description
            // Both prices go through UiUtils.formatDouble and are followed by a space and the
            // item's currency.
            containerView.findViewById<TextView>(R.id.new_price_favorite_orders_textview).text = UiUtils.formatDouble(list[adapterPosition].newPrice.toDouble()) + " " + list[adapterPosition].currency
            containerView.findViewById<TextView>(R.id.old_price_favorite_orders_textview).text = UiUtils.formatDouble(list[adapterPosition].oldPrice.toDouble()) + " " + list[adapterPosition].currency
            // OR-ing keeps the view's other paint flags, and setting the bit again on a rebind
            // changes nothing.
            containerView.findViewById<TextView>(R.id.old_price_favorite_orders_textview).setPaintFlags(containerView.findViewById<TextView>(R.id.old_price_favorite_orders_textview).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
        }
    }

    fun clearAllList() { //清空列表
        // Empties the list, button row included, and redraws everything.
        list.clear()
        notifyDataSetChanged()
    }

    fun loadImg(avatar: ImageView, context: Context, master_1: Int) { //加载图片
        // Loads the drawable resource master_1 into avatar through Glide.
        Glide.with(context)
            .load(master_1)
            .into(avatar)
    }

    fun deleteCheckedItems() { //这个是@item的删除
        // Only MAIN_ITEM rows are collected, so the button row is never removed by this loop.
        val itemsToDeletePositions = mutableListOf<Int>()
        for ((index, item) in list.withIndex()) {
            if (item.isChecked && item.type == AppConstants.CatalogItemType.MAIN_ITEM) {
                itemsToDeletePositions.add(index)
            }
        }

        if (itemsToDeletePositions.size > 0) {

            // Removing from the highest index down keeps lower indices valid. With rows A and C
            // ticked in [A, B, C, button], removing 2 then 0 leaves [B, button]. Ascending order
            // would remove A first and then hit index 2, which would now be the button.
            itemsToDeletePositions.sortDescending() //从后往前删除，避免下标错位

            for (i in itemsToDeletePositions) {
                list.removeAt(i)
                notifyItemRemoved(i)
                // Once a single entry remains, the list is emptied entirely and fully redrawn, so
                // that leftover entry is not shown by itself.
                if (list.size == 1) {
                    list.clear()
                    notifyDataSetChanged()
                }
            }

            // Reports how many MAIN_ITEM rows are left, for example 0 after the list was cleared;
            // nothing is reported when no row was ticked.
            updateUI(list.filter { it.type == AppConstants.CatalogItemType.MAIN_ITEM }.size)
        }
    }
}
