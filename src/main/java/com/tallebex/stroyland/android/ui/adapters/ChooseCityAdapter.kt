/*
 * Shows a list of city names and reports which city was tapped, passing both the row position and
 * the city model to onClick. The city list is held by BaseAdapter, so binding, clicks and the two
 * update methods all read and change that same list. updateCities replaces the contents, while
 * addCities merges new cities in without duplicates.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiCity
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.choose_city_item.*
import kotlinx.android.synthetic.main.choose_city_item.view.*

class ChooseCityAdapter(list: ArrayList<UiCity>, val onClick: (pos: Int, model: UiCity) -> Unit) :
    BaseAdapter<UiCity, ChooseCityAdapter.ViewHolder>(list) {

    // Read from the shared list on every access, so it always matches the current contents.
    val sizeList get() = list.size

    override fun getItemViewType(position: Int): Int {
        return R.layout.choose_city_item
    }

    override fun createViewHolder(view: View, layoutId: Int) = ViewHolder(view)

    inner class ViewHolder(
        view: View
    ) : BaseAdapter.BaseViewHolder(view), LayoutContainer {

        override val containerView: View
            get() = itemView

        override fun bind(pos: Int) {
            city_name_textview.text = list[pos].name
        }

        init {

            // Set once per holder, so it reads adapterPosition at tap time rather than the
            // position given to bind, which changes as holders are recycled.
            view.home_navigation_view.setOnClickListener(object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    onClick.invoke(adapterPosition, list[adapterPosition])
                }
            })
        }
    }

    fun updateCities(updateList: ArrayList<UiCity>) {
        list.clear()
        list.addAll(updateList)
        notifyDataSetChanged()
    }

    // Appends only cities not already present, compared with UiCity equality. For example, [A, B]
    // merged with [B, C, C] gives [A, B, C], because each add is visible to the later contains
    // checks.
    fun addCities(fileDataList: ArrayList<UiCity>) {
        for (city in fileDataList) {
            if (!list.contains(city)) list.add(city)
        }
        notifyDataSetChanged()
    }
}
