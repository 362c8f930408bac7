/*
 * Binds search-result products into list rows, each row showing the name, price, an optional
 * discount, an image and basket controls. The adapter reads the products list and the basketList
 * array at the same position, so basketList must hold one BasketOrder per product at the same
 * index. Counters and checked flags are changed in place in basketList and reported through
 * OnItemClickListener. updateProduct marks a row and asks for a rebind. bindItems then swaps the
 * basket button for the quantity counter for a few seconds, and each plus or minus tap extends
 * that time.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.search.diginetica.DigineticaProduct
import com.tallebex.stroyland.android.ui.models.ui.BasketOrder
import com.tallebex.stroyland.android.utils.DateUtils2

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchProductAdapter(
    private var products: List<DigineticaProduct>,
    private val basketList: Array<BasketOrder>,
    val listener: OnItemClickListener
) :
    RecyclerView.Adapter<SearchProductAdapter.ProductHolder>() {

    /**
     * Callbacks for row actions. Plus and minus are reported only after the row has already
     * changed the counter in basketList, and only for available products.
     */
    interface OnItemClickListener {
        fun onPlusClick(item: BasketOrder)
        fun onMinusClick(item: BasketOrder)
        fun onBasketClick(item: BasketOrder, pos: Int)
        fun onContClick(item: DigineticaProduct)
    }

    // variables for updating last add to basket product
    private var showCounter = false
    /**
     * Row index whose counter is revealed on its next bind; used only while showCounter is true.
     */
    private var counterPosition = -1

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        holder.bindItems(products[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_diginetica_product, parent, false)
        return ProductHolder(v)
    }

    /**
     * Marks the position as in the basket and arms a one-time counter reveal. notifyItemChanged
     * makes bindItems run for that row, and bindItems clears showCounter so later rebinds don't
     * reveal the counter again.
     */
    fun updateProduct(position: Int) {
        basketList[position].checked = true
        showCounter = true
        counterPosition = position
        notifyItemChanged(position)
    }

    /**
     * Replaces only the products and keeps basketList, so the caller must keep basketList matching
     * the new list by index and at least as long.
     */
    fun updateProductsList(products: List<DigineticaProduct>) {
        this.products = products
        notifyDataSetChanged()
    }

    inner class ProductHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private fun setBasketCheckBox(basketView: CheckBox) {
            basketList[adapterPosition].checked = true
            basketView.isChecked = true
            basketView.setBackgroundResource(R.drawable.basket_green)
        }

        private fun changeProductQuantity(order: BasketOrder, increase: Boolean) {
            // order.product must not be null here, or !! throws. The caller has already changed
            // the counter, but the listener hears of it only when the product is available.
            when (order.product!!.available) {
                true ->
                    if (increase) listener.onPlusClick(order)
                    else listener.onMinusClick(order)
                false -> Unit
            }
        }

        /**
         * The minus button turns blue only while a decrease is possible, that is, while the
         * counter is above 1. At 1 it shows the plain icon, which matches the minus click ignoring
         * a counter of 1.
         */
        private fun setMinusBtn(buttonMinus: ImageView, orderCounter: Int) {
            when {
                orderCounter > 1 -> buttonMinus.setImageResource(R.drawable.minus_button_blue)
                else -> buttonMinus.setImageResource(R.drawable.minus_button)
            }
        }

        /**
         * Keeps the stored checked flag, the CheckBox state and its green or blue background in
         * step. It runs at every bind so a recycled row doesn't show the previous item's state.
         */
        private fun toggleBasketCheckBox(checked: Boolean, basketView: CheckBox) {
            basketList[adapterPosition].checked = checked
            basketView.isChecked = checked
            when {
                checked -> basketView.setBackgroundResource(R.drawable.basket_green)
                else -> basketView.setBackgroundResource(R.drawable.basket_blue)
            }
        }

        fun bindItems(
            product: DigineticaProduct,
            listener: OnItemClickListener
        ) {
            val container = itemView.findViewById<ConstraintLayout>(R.id.container_item_catalog)
            val description = itemView.findViewById<TextView>(R.id.tv_order_description)
            val price = itemView.findViewById<TextView>(R.id.tv_price)
            val codePrice = itemView.findViewById<TextView>(R.id.tv_code_price)
            val oldPrice = itemView.findViewById<TextView>(R.id.tv_old_price)
            val counter = itemView.findViewById<TextView>(R.id.tv_counter_text)
            val sale = itemView.findViewById<TextView>(R.id.tv_sale)
            val image = itemView.findViewById<ImageView>(R.id.iv_order)
            val groupCounter = itemView.findViewById<RelativeLayout>(R.id.group_counter)
            val btnAddToBasket = itemView.findViewById<RelativeLayout>(R.id.btn_add_to_basket)
            val basketCheckBox = itemView.findViewById<CheckBox>(R.id.basket_checkBox)
            val basketImage = itemView.findViewById<ImageView>(R.id.basket_image)
            val buttonMinus = itemView.findViewById<ImageView>(R.id.ll_change_quantity_minus)
            val buttonPlus = itemView.findViewById<ImageView>(R.id.ll_change_quantity_plus)

            // Deadline for hiding the counter. The coroutine and the plus/minus lambdas all
            // capture it, so a tap that resets it keeps the counter visible longer.
            var timeForHide = 0L
            toggleBasketCheckBox(basketList[adapterPosition].checked, basketCheckBox)

            if (showCounter && counterPosition == adapterPosition) {
                showCounter = false
                timeForHide = DateUtils2.nowMillis() + 3000
                // show the counter instead of the basket button until the hide time has passed
                GlobalScope.launch {
                    MainScope().launch {
                        btnAddToBasket.visibility = View.INVISIBLE; groupCounter.visibility =
                        View.VISIBLE
                    }
                    // Polls once a second, so the counter hides at the first check past the
                    // deadline. Example: revealed at t=0 the deadline is 3000; a plus tap at
                    // t=2500 moves it to 5500, and the loop exits at the check near t=6000.
                    while (timeForHide > DateUtils2.nowMillis()) {
                        delay(1000)
                    }
                    MainScope().launch {
                        try {
                            btnAddToBasket.visibility = View.VISIBLE; groupCounter.visibility =
                            View.INVISIBLE
                        } catch (e: Exception) { /*ok*/
                        }
                    }
                }
            }

            description.text = product.name
            // toInt truncates, so a price of 99.9 shows as 99. The unit text uses the first entry
            // of attributes.unit, which must not be empty.
            price.text = product.price.toInt().toString()
            codePrice.text = "₽/" + product.attributes.unit[0]
            counter.text = basketList[adapterPosition].counter.toString()

            setMinusBtn(buttonMinus, basketList[adapterPosition].counter)

            // An oldPrice of 0 means there is no previous price. Example: oldPrice 200 and price
            // 150 give (200-150)/200*100 = 25, shown as -25%.
            if (product.oldPrice != 0f) {
                oldPrice.visibility = View.VISIBLE
                sale.visibility = View.VISIBLE
                oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                oldPrice.text = product.oldPrice.toString() + " ₽/" + product.attributes.unit[0]
                sale.text = "-" + ((product.oldPrice - product.price) / product.oldPrice * 100).toInt()
                .toString() + "%"
            } else {
                oldPrice.visibility = View.GONE
                sale.visibility = View.GONE
            }
            // Adds one to the stored counter and passes the order and its position to
            // onBasketClick. It does not change the checked state or any views itself.
            basketImage.setOnClickListener {
                basketList[adapterPosition].counter += 1

                listener.onBasketClick(basketList[adapterPosition], adapterPosition)
            }
            container.setOnClickListener(ProductClickListener(listener, product))

            buttonMinus.setOnClickListener {
                timeForHide = DateUtils2.nowMillis() + 3000
                // This button never takes the counter below 1; at 1 the tap only resets the hide
                // deadline.
                if (basketList[adapterPosition].counter != 1) {
                    basketList[adapterPosition].counter -= 1

                    setMinusBtn(buttonMinus, basketList[adapterPosition].counter)
                    counter.text = basketList[adapterPosition].counter.toString()
                    changeProductQuantity(basketList[adapterPosition], false)
                }
            }
            buttonPlus.setOnClickListener {
                timeForHide = DateUtils2.nowMillis() + 3000
                basketList[adapterPosition].counter += 1

                setMinusBtn(buttonMinus, basketList[adapterPosition].counter)
                counter.text = basketList[adapterPosition].counter.toString()
                changeProductQuantity(basketList[adapterPosition], true)
            }

            // The placeholder shows until the image loads, and DiskCacheStrategy.ALL caches both
            // the source image and the center-cropped result.
            Glide.with(itemView.context)
                .load(product.image_url)
                .apply(
                    RequestOptions().placeholder(R.drawable.image_banner)
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .into(image)
        }
    }
}
