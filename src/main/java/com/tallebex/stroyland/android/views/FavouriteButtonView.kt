/*
 * A favourite icon whose initial state is attribute index 0 of StyleableIds.sliderAttrs,
 * defaulting to false, with R.style.FavouriteButtonView as the default style. Later changes come
 * through setFavourite. The shown image is the only record of the state; no flag is kept.
 */
package com.tallebex.stroyland.android.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StyleableIds

class FavouriteButtonView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

  init {
    inflate(context, R.layout.view_button_favourite, this)
    val a = context.theme.obtainStyledAttributes(
        attrs, StyleableIds.sliderAttrs, 0, R.style.FavouriteButtonView
    )
    try {
      setFavourite(readFavourite(a))
    } finally {
      a.recycle()
    }
  }

  private fun readFavourite(typedArray: TypedArray): Boolean {
    return typedArray.getBoolean(0, false)
  }

  /**
   * Swaps between the active and inactive heart drawables. Calling it again with the same value
   * just sets the same image again.
   */
  fun setFavourite(isFavourite: Boolean) {
    if (isFavourite) {
      findViewById<ImageView>(R.id.ivFavourite).setImageResource(R.drawable.ic_favorite_active)
    } else {
      findViewById<ImageView>(R.id.ivFavourite).setImageResource(R.drawable.ic_favourite_not_active)
    }
  }


}
