/*
 * Shows a five-star rating inflated from view_rating. The rating setter turns every star grey and
 * then turns the first rating stars gold. Each star view is looked up once and kept in a map.
 */
package com.tallebex.stroyland.android.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.IdRes
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StyleableIds

class RatingView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    /**
     * Values above 5 turn all five stars gold because the when has no branch past 5, and 0 or less
     * leaves every star grey. For example, rating=3 makes stars 1 to 3 gold and stars 4 and 5
     * grey.
     */
    var rating: Int = 0
        set(value) {
            resetStars()
            for (i in 1..value) {
                when(i) {
                    1 -> (findCachedView(R.id.rating_star_1) as ImageView).setImageResource(R.drawable.ic_star_rating_gold)
                    2 -> (findCachedView(R.id.rating_star_2) as ImageView).setImageResource(R.drawable.ic_star_rating_gold)
                    3 -> (findCachedView(R.id.rating_star_3) as ImageView).setImageResource(R.drawable.ic_star_rating_gold)
                    4 -> (findCachedView(R.id.rating_star_4) as ImageView).setImageResource(R.drawable.ic_star_rating_gold)
                    5 -> (findCachedView(R.id.rating_star_5) as ImageView).setImageResource(R.drawable.ic_star_rating_gold)
                }
            }
            field = value
        }

    init {
        inflate(context, R.layout.view_rating, this)
        // Reads index 0 with R.style.RatingView as the default style; assigning rating runs the
        // setter, so the stars are set during construction.
        context.theme.obtainStyledAttributes(
                attributeSet, StyleableIds.chipAttrs,
                0, R.style.RatingView
        ).apply {
            try {
                rating = readRating(this)

            } finally {
                recycle()
            }
        }
    }

    private fun readRating(a: TypedArray) = a.getInt(
            0, 0
    )

    /**
     * Declared lateinit and created in findCachedView because init reaches it through the rating
     * setter before any initializer written here would run.
     */
    private lateinit var viewCache: HashMap<Int, View?>

    private fun resetStars() {
        (findCachedView(R.id.rating_star_1) as ImageView).setImageResource(R.drawable.ic_star_rating_grey)
        (findCachedView(R.id.rating_star_2) as ImageView).setImageResource(R.drawable.ic_star_rating_grey)
        (findCachedView(R.id.rating_star_3) as ImageView).setImageResource(R.drawable.ic_star_rating_grey)
        (findCachedView(R.id.rating_star_4) as ImageView).setImageResource(R.drawable.ic_star_rating_grey)
        (findCachedView(R.id.rating_star_5) as ImageView).setImageResource(R.drawable.ic_star_rating_grey)
    }


    fun findCachedView(@IdRes resId: Int): View? {
        if (!this::viewCache.isInitialized) viewCache = HashMap()
        // getOrPut stores what findViewById returns, but a null result counts as absent, so an id
        // that is not found is looked up again on every call.
        return viewCache.getOrPut(resId) {
            findViewById(resId)
        }
    }
}
