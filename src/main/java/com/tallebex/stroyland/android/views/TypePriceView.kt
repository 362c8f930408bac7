/*
 * Shows a price label whose text and background tint depend on a PriceType. Setting bonus or type
 * stores the value and redraws the label through updateViews. updateViews looks up its child views
 * once and keeps them in a cache owned by each instance.
 */
package com.tallebex.stroyland.android.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StyleableIds
import com.tallebex.stroyland.android.utils.UiUtils

class TypePriceView(context: Context, attributeSet: AttributeSet?) :
        LinearLayout(context, attributeSet) {

    /**
     * type is the integer stored in the layout attribute and matched in readType.
     */
    enum class PriceType(val type: Int) {
        BONUSES(0),
        LOW_PRICE(1),
        FIXED_PRICE(2)
    }

    var bonus: Int = 0
        set(value) {
            field = value
            updateViews()
        }

    var type: PriceType = PriceType.BONUSES
        set(value) {
            field = value
            updateViews()
        }

    init {
        inflate(context, R.layout.view_type_price, this)
        // bonus is assigned before type, so updateViews runs twice during construction, the first
        // time with the default BONUSES type.
        context.theme.obtainStyledAttributes(
                attributeSet, StyleableIds.toolbarAttrs,
                0, R.style.TypePriceView
        ).apply {
            try {
                bonus = readBonus(this)
                type = readType(this)

            } finally {
                recycle()
            }
        }
    }

    private fun readBonus(a: TypedArray) = a.getInt(0, 0)

    /**
     * Maps 2 to FIXED_PRICE, 1 to LOW_PRICE, and 0 or any other value to BONUSES.
     */
    private fun readType(a: TypedArray) = when (a.getInt(1, 0)) {
        PriceType.FIXED_PRICE.type -> PriceType.FIXED_PRICE
        PriceType.LOW_PRICE.type -> PriceType.LOW_PRICE
        else -> PriceType.BONUSES
    }

    /**
     * Only BONUSES shows the bonus number, formatted into bonus_count on a mainBlue2 tint;
     * FIXED_PRICE and LOW_PRICE share the colorRedText40 tint, differ only in their text and
     * ignore bonus.
     */
    private fun updateViews() {
        when (type) {
            PriceType.BONUSES -> {
                (findCachedView(R.id.tv_product_description) as TextView).text =
                        context.resources.getString(R.string.bonus_count, bonus)
                (findCachedView(R.id.type_product_main) as LinearLayout)
                        .backgroundTintList =  UiUtils.getColorStateList(
                        R.color.mainBlue2, context
                )
            }
            PriceType.FIXED_PRICE -> {
                (findCachedView(R.id.tv_product_description) as TextView).text =
                        context.resources.getString(R.string.fixPrice)
                (findCachedView(R.id.type_product_main) as LinearLayout).backgroundTintList =
                        UiUtils.getColorStateList(
                                R.color.colorRedText40, context
                        )
            }
            PriceType.LOW_PRICE -> {
                (findCachedView(R.id.tv_product_description) as TextView).text =
                        context.resources.getString(R.string.low_price)
                (findCachedView(R.id.type_product_main) as LinearLayout).backgroundTintList =
                        UiUtils.getColorStateList(
                                R.color.colorRedText40, context
                        )
            }
            else -> {
            }
        }
    }

    /**
     * Created lazily because init reaches findCachedView through the setters before an initializer
     * declared here would run; lookups that return null are not kept.
     */
    private lateinit var viewCache: HashMap<Int, View?>

    fun findCachedView(@IdRes resId: Int): View? {
        if (!this::viewCache.isInitialized) viewCache = HashMap()
        return viewCache.getOrPut(resId) {
            findViewById(resId)
        }
    }

}
