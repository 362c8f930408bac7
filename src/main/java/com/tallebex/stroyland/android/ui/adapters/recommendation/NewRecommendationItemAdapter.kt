/*
 * Shows recommended products as horizontal cards, each roughly two and a half cards wide, with
 * image, name, star rating, price, old price, stock state, basket state and label chips. The
 * adapter holds the product list and a set of basket ids; bind reads both to fill each row.
 * Callers keep the basket state current through updateBasketImage or clearAllBasketItems, which
 * redraw only the rows whose ids changed. Taps on a card or a label chip go to listener.onClick,
 * and taps on the basket icon go to listener.onBasketClick with the product at the tapped
 * position.
 */
package com.tallebex.stroyland.android.ui.adapters.recommendation

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayoutManager
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.adapters.ActionItemMainAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.models.mappers.action.ShildikiMapper
import com.tallebex.stroyland.android.ui.models.ui.CatalogActionItem
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.ui.models.ui.recommendation.RecommendationOrderListener
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.paper.PaperCache

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_action_main_horizontal.*
import kotlinx.android.synthetic.main.item_action_main_horizontal.view.*

/**
 * Recommendation list item adapter
 */

class NewRecommendationItemAdapter(
    list: List<UiSubcatalogOrder>,
    val imageWidth:Int,
    var basketList:MutableList<Int>,
    var compareList:MutableList<Int>,
    var favoriteList:MutableList<Int>,
    private var recyclerView: RecyclerView,
    var listener: RecommendationOrderListener,
    val localResources: Resources?
    ):
    BaseAdapter<UiSubcatalogOrder, NewRecommendationItemAdapter.ViewHolder>(list)

{
    // Sizes the card from the full screen width minus 10dp of padding, divided by 2.5. For
    // example, a 1080px screen at density 3 gives (1080 - 30) / 2.5 = 420px. The width is written
    // into the view's layout params and also returned for use as the image request size.
    private fun setItemWidth(view: View):Int{
        val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
        val paddingAll = (10 * view.context.resources.displayMetrics.density).toInt()
        val i = 2.5 // 2.5 items in a row
        val width = (displayMetrics.widthPixels - paddingAll) / i
        val mParams = view.layoutParams
        mParams.width = width.toInt()
        val wi = mParams.width
        view.layoutParams = mParams
        return  wi
    }

    // Redraws each row whose product id is in basketList, then empties the list, so the rows drop
    // their basket mark on the next bind. Ids with no matching product are skipped.
    fun clearAllBasketItems(){
        basketList.forEach { id ->
            val finded = list.withIndex().find { it.value.id == id }
            if (finded!=null && finded.index>=0){
                notifyItemChanged(finded.index)
            }
        }
        basketList.clear()
    }

    // Every row uses one layout, so layoutId is not needed to choose the holder.
    override fun createViewHolder(
        view: View,
        layoutId: Int
    ): ViewHolder {
        return ViewHolder(
            view
        )
    }

    // The layout resource id serves as the view type, so every position reports the same type.
    override fun getItemViewType(
        position: Int
    ): Int {
        return R.layout.item_action_main_horizontal
    }

    fun loadImg(
        avatar: ImageView,
        context: Context,
        currentImageLink: String,
        width: Int,
        baseUrl: String
    ) {
                // The image is requested at width by half width, so a 420px card asks for 420x210,
                // encoded at quality 33 with low priority.
                val options = RequestOptions()
                options
                    .apply(RequestOptions().override(width,width/2).encodeQuality(33))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .priority(Priority.LOW)

                // The final address is baseUrl with the image path appended; an empty path leaves
                // only baseUrl.
                Glide
                    .with(context)
                    .load(baseUrl + currentImageLink)
                    .apply(options)
                    .into(avatar)
    }

    // Finds the ids that changed by comparing against the larger side. If basketList is [1,2] and
    // basketCollection is [1,2,5], the difference is [5]. If basketCollection is [1], the
    // difference is [2]. basketList is then replaced by basketCollection, and only rows for the
    // differing ids are redrawn.
    fun updateBasketImage(basketCollection:MutableList<Int>){
        var basketDif:MutableList<Int>

        if (basketCollection.size>basketList.size)
        {
            basketDif = basketCollection.filterNot { basketList.contains(it) }.toMutableList()
        } else {
            basketDif = basketList.filterNot { basketCollection.contains(it) }.toMutableList()
        }

        // The replacement must come after the difference is computed, because the difference reads
        // the old contents of basketList.
        basketList.clear()
        basketList.addAll(basketCollection)

        basketDif.forEach { id ->
            val finded = list.withIndex().find { it.value.id == id }
            if (finded!=null && finded.index>=0){
                notifyItemChanged(finded.index)
            }
        }

    }

    // Binds one product card. The URL base and click handlers are set once, when the holder is
    // created, and are reused across binds.
    inner class ViewHolder(view: View) :
        BaseAdapter.BaseViewHolder(view),
        LayoutContainer {

        private var baseURL = ""
        init {
            try {
                baseURL = PaperCache.instance.getUrl()
                // The adapterPosition is read at click time, so the callback receives the product
                // the holder shows now, not the one it showed when the listener was attached.
                itemView.section_container.setOnClickListener(object : ThrottledClickListener() {
                    override fun performClick(v: View) {
                        try {
                            listener.onClick(list[adapterPosition])
                        }
                        catch (ex: Exception){

                        }
                    }
                })

                itemView.imageView_basket_status.setOnClickListener(object :
                    ThrottledClickListener() {
                    override fun performClick(v: View) {
                        try {
                            // The checkbox's enabled flag carries the basket state set in bind;
                            // the callback fires only for products not yet in basketList.
                            if (!itemView.main_order_checkbox.isEnabled) {

                                listener.onBasketClick(list[adapterPosition])
                            }
                        }catch (ex: Exception){

                        }
                    }
                })

            } catch(ex:Exception){

            }

        }

        private fun setDefaultRating(){
            itemView.imageView_1.setImageResource(R.drawable.ic_star_gold)
            itemView.imageView_2.setImageResource(R.drawable.ic_star_gold)
            itemView.imageView_3.setImageResource(R.drawable.ic_star_gold)
            itemView.imageView_4.setImageResource(R.drawable.ic_star_gold)
            itemView.imageView_5.setImageResource(R.drawable.ic_star_gold)
        }

        /**
         * Every star is first reset to the outline icon, and then the first rating stars are
         * filled. A rating of 3 fills stars 1 to 3; values above 5 fill all five, and values below
         * 1 fill none.
         */
        private fun setRating(rating: Int){
            setDefaultRating()
            for(i in 1..rating){
                when(i){
                    1->{
                        itemView.imageView_1.setImageResource(R.drawable.ic_star_full_gold)
                    }
                    2->{
                        itemView.imageView_2.setImageResource(R.drawable.ic_star_full_gold)
                    }
                    3->{
                        itemView.imageView_3.setImageResource(R.drawable.ic_star_full_gold)
                    }
                    4->{
                        itemView.imageView_4.setImageResource(R.drawable.ic_star_full_gold)
                    }
                    5->{
                        itemView.imageView_5.setImageResource(R.drawable.ic_star_full_gold)
                    }
                }
            }
        }

        override fun bind(pos: Int) {
            val  imgSize = setItemWidth(itemView)


            loadImg(
                itemView.action_order_image, itemView.action_order_image.context, list[pos]?.picture ?:"",
                imgSize,baseURL)

            itemView.action_order_description.text = list[pos].name

            // A zero rating hides the stars and shows the no-rating text instead.
            if(list[pos].rating!=0){
                itemView.action_rating_layout.visibility = View.VISIBLE
                itemView.action_norating_textview.visibility = View.GONE
                setRating(list[pos].rating)
            }else{
                itemView.action_rating_layout.visibility = View.GONE
                itemView.action_norating_textview.visibility = View.VISIBLE
            }

            itemView.new_price_action_order_textview.text = UiUtils.formatDouble(list[pos].price)
            itemView.counter_text_action_order_textview.text = "₽/"+list[pos].measure

            // A null or zero old price hides the old-price row. INVISIBLE keeps the row's space,
            // so cards stay the same height whether or not they have a discount.
            val oldPrice = list[pos].oldPrice?.toDouble()
            if(oldPrice != null && oldPrice != 0.0) {
                itemView.action_old_price_layout.visibility = View.VISIBLE

                itemView.old_price_action_order_textview.text = "${UiUtils.formatDouble(oldPrice)} ₽/${list[pos].measure}"

                // Adds strike-through to the flags already on the text rather than replacing them.
                itemView.old_price_action_order_textview.paintFlags =
                    itemView.old_price_action_order_textview.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            else {
                itemView.action_old_price_layout.visibility = View.INVISIBLE
            }

            if(list[pos].instock){
                itemView.code_action_order_textview.text = itemView.resources.getString(R.string.in_stock_text)
                itemView.code_action_order_textview.setTextColor(itemView.resources.getColor(R.color.colorTextGreen))
            }else{
                itemView.code_action_order_textview.text = itemView.resources.getString(R.string.not_in_stock_text)
                itemView.code_action_order_textview.setTextColor(itemView.resources.getColor(R.color.colorRed))
            }

            //basket check
            itemView.main_order_checkbox.isEnabled = basketList.contains(list[pos].id)

            // A missing label list falls back to an empty one, so the chip list is still built
            // with no items.
            val labels = list[pos]?.label ?: ArrayList<CatalogActionItem>()

            val flexboxLayoutManager = FlexboxLayoutManager(itemView.context)
            flexboxLayoutManager.setFlexDirection(0)
            flexboxLayoutManager.setFlexWrap(0)

            // The view is resolved through containerView, which returns itemView. A new layout
            // manager and chip adapter are created on every bind.
            action_items_recyclerview.layoutManager = flexboxLayoutManager

            action_items_recyclerview.adapter = ActionItemMainAdapter(
                ShildikiMapper.map(labels),
            {listener.onClick(list[adapterPosition])})


        }

        /**
         * Exposing itemView here lets the synthetic view references in bind work without the
         * itemView prefix.
         */
        override val containerView: View
            get() = itemView
    }
}
