/*
 * Lists club cards titled by card number, each row offering two tap targets. A tap on
 * id_linear_layout calls onClick, and a tap on id_block calls onBlockClick; both receive that
 * row's model. removeAllItems empties the list shared with BaseAdapter and redraws, leaving the
 * view without rows.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiClubCards
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_club_card.*
import kotlinx.android.synthetic.main.item_club_card.view.*

class ClubCardsAdapter(
    list: List<UiClubCards>,
    var onClick: (model: UiClubCards) -> Unit,
    var onBlockClick: (model: UiClubCards) -> Unit
) :
    BaseAdapter<UiClubCards, ClubCardsAdapter.ViewHolder>(list) {

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_club_card
    }

    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)

    // Clears the same list that bind and the click handlers index into, so no rows remain to be
    // bound or tapped afterwards.
    fun removeAllItems() {
        list.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder(
        view: View
    ) : BaseViewHolder(view), LayoutContainer {

        override val containerView: View
            get() = itemView

        override fun bind(pos: Int) {
            // Builds the title from the card number; for example, number 123 gives "Карта №123".
            card_title_textview.text = "Карта №${list[pos].number}"
        }

        /**
         * Both listeners are attached once per holder and look up the model through
         * adapterPosition at tap time, so either target reports the card currently shown in that
         * row.
         */
        init {
            itemView.id_linear_layout.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick.invoke(list[adapterPosition])
                }
            })
            itemView.id_block.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onBlockClick.invoke(list[adapterPosition])
                }
            })
        }
    }
}
