/*
 * Glide request listener that hides the layout's loaderProgressBar once an image request finishes,
 * whether it succeeded or failed. Each callback looks the spinner up again in the given layout and
 * returns false, so Glide still delivers the image or the error to the target as usual.
 */
package com.tallebex.stroyland.android.ui.adapters.view_pager

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tallebex.stroyland.android.R

class SpinnerHidingListener(
    private val layout: ViewGroup,
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        exception: GlideException?,
        model: Any,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        val loader = layout.findViewById<ProgressBar>(R.id.loaderProgressBar)
        loader.visibility = View.GONE
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        val loader = layout.findViewById<ProgressBar>(R.id.loaderProgressBar)
        loader.visibility = View.GONE
        return false
    }
}
