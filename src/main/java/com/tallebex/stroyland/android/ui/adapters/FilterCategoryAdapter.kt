/*
 * Shows the values of one filter facet as rows with a round checkbox, and nests each value's
 * children in an inner list that uses the same facet and a wrapping flexbox layout. Selection
 * state lives in PaperCache.instance.tempFilterFacets, a map from facet key to a list of selected
 * ids. Each bind reads that map to set the checkbox, and each click edits the list, saves the
 * whole map back, and rebinds the row. For the "categories" facet, the id and name pairs are also
 * kept in the cache's filter category list, so other screens can show names.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.search.diginetica.DigineticaFlatValue
import com.tallebex.stroyland.android.api.response.search.diginetica.DigineticaValue
import com.tallebex.stroyland.android.utils.paper.PaperCache

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Renders one level of the value tree for the facet key it is given; child levels get their own
 * instance with the same key.
 */
class FilterCategoryAdapter(
    private var categories: List<DigineticaValue>,
    val facet: String
) : RecyclerView.Adapter<FilterCategoryAdapter.ProductHolder>() {

    val facetName: String
        get() = facet

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterCategoryAdapter.ProductHolder {
        return ProductHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_category, parent, false))
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: FilterCategoryAdapter.ProductHolder, position: Int) {
        holder.bindItems(categories[position])
    }

    inner class ProductHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The checked flag is local to this bind, and the click listener below captures it, so
         * each rebind starts it again from the cache.
         */
        fun bindItems(d: DigineticaValue) {
            val cont: RelativeLayout = itemView.findViewById(R.id.cont)
            val name: TextView = itemView.findViewById(R.id.search_order_title)
            val image: ImageView = itemView.findViewById(R.id.search_result_left_button)
            val subCategories: RecyclerView = itemView.findViewById(R.id.subcategories_rv)
            var checked = false
            // The icon is reset first because holders are recycled and may still show the checked
            // icon of an earlier value.
            image.setImageDrawable(
                ContextCompat.getDrawable(
                    image.context, R.drawable.round_checkbox_disable_unchecked
                )
            )
            name.text = d.name
            val facets = PaperCache.instance.tempFilterFacets
            // A missing facet entry gives null here, which counts as unchecked.
            if(facets[facet]?.contains(d.id) == true) {
                checked = true
                setCategoryCheckBox(image, true, d.id)
            }
            // Child categories are shown in a nested list using the same facet
            if(d.children.isNotEmpty()) {
                // A fresh child adapter is built on every bind, so nested rows also read their
                // checked state from the cache.
                val adapter =  FilterCategoryAdapter(
                    d.children,
                    facet
                )
                val layoutManager = FlexboxLayoutManager(subCategories.context)
                layoutManager.setFlexDirection(0)
                // Wrapping lets child values flow onto further lines instead of scrolling
                // sideways.
                layoutManager.setFlexWrap(FlexWrap.WRAP)
                subCategories.visibility = View.VISIBLE
                subCategories.layoutManager = layoutManager
                subCategories.adapter =  adapter
            } else {
                subCategories.visibility = View.GONE
            }

            cont.setOnClickListener {
                // The icon flips at once; checked itself is only cleared in the uncheck branch,
                // and the rebind at the end reads it back from the cache.
                setCategoryCheckBox(image, !checked, d.id)
                val filterFacets = PaperCache.instance.tempFilterFacets ?: LinkedHashMap()
                // Falls back to a new list when the facet has no entry yet; the list is written
                // back into the map below.
                val filter = filterFacets[facet] ?: ArrayList()
                if(!checked) {
                    filter.add(d.id)
                    if(facet == "categories") {
                        PaperCache.instance.addFilterCategory(
                            DigineticaFlatValue(
                                d.id,
                                d.name
                            )
                        )
                    }
                } else {
                    checked = false
                    filter.remove(d.id)
                    if(facet == "categories") {
                        val selected = PaperCache.instance.filterCategories
                        // Removal matches a freshly built id and name pair against the stored
                        // ones, so it relies on how that type compares for equality.
                        selected.remove(
                            DigineticaFlatValue(
                                d.id,
                                d.name
                            )
                        )
                        PaperCache.instance.saveFilterCategories(selected)
                    }
                }
                // The list is put back so a newly created list also lands in the map before the
                // whole map is saved.
                filterFacets[facet] = filter
                PaperCache.instance.saveTempFilterFacets(filterFacets)
                // Rebinding the row rereads the cache, so the icon and the flag match the saved
                // state.
                notifyItemChanged(adapterPosition)
            }
        }

        /**
         * Picks the checked or unchecked drawable from the check argument.
         */
        private fun setCategoryCheckBox(image: ImageView, check: Boolean, id: String) {
            image.setImageDrawable(ContextCompat.getDrawable(
                image.context, if (check) {
                    R.drawable.round_checkbox_enable_checked
                } else {
                    R.drawable.round_checkbox_disable_unchecked
                }
            ))
        }
    }

    /**
     * Rebinds every row, for example after the cached selections changed somewhere else.
     */
    public fun updateAdapter() {
        notifyDataSetChanged()
    }
}
