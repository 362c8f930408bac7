/*
 * Lists club card detail rows showing date, sum and balance on alternating backgrounds, and passes
 * the tapped row's model to onClick. Each row uses the same layout, and its resource id serves as
 * the view type. Because onClick is a var, it can be swapped after construction, and taps always
 * use the callback in place at the moment of the tap.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiClubCardDetail
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_club_card_detail.*
import kotlinx.android.synthetic.main.item_club_card_detail.view.*

class ClubCardDetailAdapter(list: List<UiClubCardDetail>, var onClick: (model: UiClubCardDetail) -> Unit) :
    BaseAdapter<UiClubCardDetail, ClubCardDetailAdapter.ViewHolder>(list) {

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_club_card_detail
    }

    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)

    inner class ViewHolder(
        view: View
    ) : BaseViewHolder(view), LayoutContainer {

        override val containerView: View
            get() = itemView

        override fun bind(pos: Int) {
            // Alternate row background colors
            val color = if (pos % 2 == 0) R.color.colorButtonDisabled2 else R.color.colorWhite
            // Set on every bind, so a recycled holder never keeps the previous row's shade.
            // Position 0 gets colorButtonDisabled2, position 1 gets white, and position 2 gets
            // colorButtonDisabled2 again.
            id_layout.setBackgroundColor(UiUtils.getColor(color, itemView.context))
            club_card_detail_date_textview.text = list[pos].date
            club_card_detail_sum_textview.text = list[pos].sum
            // Unlike date and sum, balance is converted with toString before being shown.
            club_card_detail_balance_textview.text = list[pos].balance.toString()
        }

        init {
            // Registered once in init, so the model is looked up by adapterPosition when the tap
            // happens, not captured during bind.
            view.id_layout.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick.invoke(list[adapterPosition])
                }
            })
        }
    }
}
