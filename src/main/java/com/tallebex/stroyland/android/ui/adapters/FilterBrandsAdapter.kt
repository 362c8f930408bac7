/*
 * Shows a tree of filter categories as rows, each with a round tick icon. A row is ticked when its
 * DigineticaValue is in PaperCache.instance.tempCategories. Tapping a row adds the value to or
 * removes it from that collection and passes it to saveTempCategories. A row with children shows
 * them in a nested RecyclerView driven by a new FilterBrandsAdapter, so the same binding and
 * toggling apply at every depth.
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
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.search.diginetica.DigineticaValue
import com.tallebex.stroyland.android.utils.paper.PaperCache

/**
 * categories holds only this level; children are passed down to nested adapters.
 */
class FilterBrandsAdapter(private var categories: List<DigineticaValue>) :
    RecyclerView.Adapter<FilterBrandsAdapter.ProductHolder>() {

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        holder.bindItems(categories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductHolder {
        val inflater = LayoutInflater.from(parent.context)
        val cellForRow = inflater.inflate(R.layout.item_filter_category, parent, false)
        return ProductHolder(cellForRow)
    }

    /**
     * Rebinds every row, so ticks are re-read from the cache, for example after tempCategories
     * changed elsewhere.
     */
    fun updateAdapter() {
        notifyDataSetChanged()
    }

    inner class ProductHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private fun setCategoryCheckBox(image: ImageView, isTicked: Boolean, id: String) {
            when {
                isTicked -> {
                    image.setImageDrawable(
                        ContextCompat.getDrawable(image.context, R.drawable.round_checkbox_enable_checked)
                    )
                }
                else -> {
                    image.setImageDrawable(
                        ContextCompat.getDrawable(image.context, R.drawable.round_checkbox_disable_unchecked)
                    )
                }
            }
        }

        fun bindItems(product: DigineticaValue) {
            val container = itemView.findViewById<RelativeLayout>(R.id.cont)
            val textCD = itemView.findViewById<TextView>(R.id.search_order_title)
            val imageCD = itemView.findViewById<ImageView>(R.id.search_result_left_button)
            val subCategoryRV = itemView.findViewById<RecyclerView>(R.id.subcategories_rv)
            // Holders are recycled, so the icon is reset to unchecked before the cache lookup
            // decides otherwise.
            imageCD.setImageDrawable(ContextCompat.getDrawable(imageCD.context, R.drawable.round_checkbox_disable_unchecked))
            var isTicked = false
            textCD.text = product.name
            // contains uses DigineticaValue.equals to match a cached entry.
            if (PaperCache.instance.tempCategories.contains(product)) {
                isTicked = true
                this.setCategoryCheckBox(imageCD, true, product.id)
            }
            if (product.children.isNotEmpty()) {
                // A fresh adapter and FlexboxLayoutManager are built on every bind; children are
                // laid out in rows packed toward the start edge.
                val adapter = FilterBrandsAdapter(product.children)
                val lm = FlexboxLayoutManager(subCategoryRV.context)
                lm.flexDirection = FlexDirection.ROW
                lm.justifyContent = JustifyContent.FLEX_START
                subCategoryRV.visibility = View.VISIBLE
                subCategoryRV.layoutManager = lm
                subCategoryRV.adapter = adapter
            } else {
                subCategoryRV.visibility = View.GONE
            }
            // isTicked is a local captured by this lambda, so each bind starts it from the cache
            // and each tap flips it. The icon is set to the opposite state first: an unticked row
            // shows the checked icon, then isTicked becomes true and the value is added.
            container.setOnClickListener {
                this.setCategoryCheckBox(imageCD, !isTicked, product.id)
                val temp = PaperCache.instance
                val tempCategories = temp.tempCategories
                if (!isTicked) {
                    isTicked = true
                    tempCategories.add(product)
                } else {
                    isTicked = false
                    tempCategories.remove(product)
                }
                // The changed collection is handed to saveTempCategories after every tap.
                temp.saveTempCategories(tempCategories)
            }
        }
    }
}
