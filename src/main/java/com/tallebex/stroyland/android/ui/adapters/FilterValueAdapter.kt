/*
 * Lists the filter facets, one row per facet, each showing a label and the values saved for it.
 * The facets "categories" and "brands" get fixed Russian labels, and any other facet shows its raw
 * name. The saved values come from PaperCache.instance.getFilterFacets(); category ids are turned
 * back into names through the cache's filter category list. Tapping a row only passes the facet
 * and its position to the listener, which decides what opens.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.search.diginetica.DigineticaFacet
import com.tallebex.stroyland.android.utils.paper.PaperCache

class FilterValueAdapter(
    private var values: List<DigineticaFacet>,
    private val listener: OnValueClick
) : RecyclerView.Adapter<FilterValueAdapter.ProductHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductHolder {
        return ProductHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_value, parent, false))
    }

    override fun getItemCount(): Int {
       return values.size
    }

    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        holder.bindItems(values[position])
    }

    inner class ProductHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(b: DigineticaFacet) {
            val cont : RelativeLayout = itemView.findViewById(R.id.value_cont)
            val name : TextView = itemView.findViewById(R.id.filter_name)
            val value : TextView = itemView.findViewById(R.id.selected_values)
            name.text = if(b.name == "categories") {
                "Категории"
            }else if(b.name == "brands") {
                "Производители"
            } else {
                b.name
            }

            cont.setOnClickListener {
                listener.onValueClicked(b, adapterPosition)
            }

            // A facet with no saved entry gets an empty list, so its value line is hidden.
            val valueList = PaperCache.instance.getFilterFacets()[b.name] ?: mutableListOf()
            if(valueList.isNotEmpty()) {
                // For example, saved values ["x", "y"] build "x; y; ", which the trim below turns
                // into "x; y".
                val valueString = StringBuilder()
                for(s in valueList) {
                    try {
                        // Category ids are shown by the names of the saved categories
                        valueString.append(if(b.name == "categories") {
                            PaperCache.instance.filterCategories.find { category -> category.id == s }?.name + "; "
                        } else {
                            "$s; "
                        })
                    } catch (e: Exception) {

                    }
                }
                // Drop the trailing separator
                if(valueString.length > 2) valueString.setLength(valueString.length - 2)
                value.visibility = View.VISIBLE
                value.text = valueString.toString()
            } else {
                value.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces the whole list and rebinds all rows.
     */
    fun updateAdapter(values: List<DigineticaFacet>) {
        this.values = values
        notifyDataSetChanged()
    }

    /**
     * Replaces the list but rebinds only the given row, so other rows keep what they showed until
     * they are rebound.
     */
    fun updateValue(values: List<DigineticaFacet>, position: Int) {
        this.values = values
        notifyItemChanged(position)
    }

    /**
     * Receives the tapped facet together with its adapter position.
     */
    interface OnValueClick {
        fun onValueClicked(data: DigineticaFacet, position: Int)
    }
}
