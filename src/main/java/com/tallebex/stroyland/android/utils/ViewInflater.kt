package com.tallebex.stroyland.android.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Draws a layout or a drawable into a bitmap, for map markers.
 */
object ViewInflater {

    /**
     * Inflates the layout without a parent, measures it at its wrap-content size and draws it.
     */
    fun renderLayout(activity: Activity, @LayoutRes layoutRes: Int): Bitmap {
        val view = activity.layoutInflater.inflate(layoutRes, null)
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(unspecified, unspecified)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // A bitmap needs at least one pixel each way
        val bitmap = Bitmap.createBitmap(
            maxOf(view.measuredWidth, 1),
            maxOf(view.measuredHeight, 1),
            Bitmap.Config.ARGB_8888
        )
        view.draw(Canvas(bitmap))
        return bitmap
    }

    fun layoutToBitmap(activity: Activity, @LayoutRes layoutRes: Int): Bitmap = renderLayout(activity, layoutRes)

    fun getBitmapFromLayout(activity: Activity, @LayoutRes layoutRes: Int): Bitmap = renderLayout(activity, layoutRes)

    /**
     * The drawable at its intrinsic size as a Google maps marker icon; null when there is no such
     * drawable.
     */
    fun getBitmapDescriptor(context: Context, @DrawableRes drawableRes: Int): BitmapDescriptor? {
        val drawable = ContextCompat.getDrawable(context, drawableRes) ?: return null
        val bitmap = Bitmap.createBitmap(
            maxOf(drawable.intrinsicWidth, 1),
            maxOf(drawable.intrinsicHeight, 1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}

fun createDrawableFromView(activity: Activity, @LayoutRes layoutRes: Int): Bitmap =
    ViewInflater.renderLayout(activity, layoutRes)

fun Activity.inflate(@LayoutRes layoutRes: Int): Bitmap = ViewInflater.renderLayout(this, layoutRes)
