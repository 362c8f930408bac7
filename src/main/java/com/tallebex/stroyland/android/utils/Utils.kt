/*
 * Holds app-wide helpers: tab navigation through MainActivity, resource lookups that require a
 * non-null Context, short view animations, price formatting, and display metrics with dp/pixel
 * conversion. The two public getStringFromPrice overloads normalize their input to a dotted
 * decimal string, then both pass it to the private getFormatterPrice for digit grouping.
 */
package com.tallebex.stroyland.android.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.LinearInterpolator

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.activities.main.MainActivity

import java.io.IOException
import java.io.InputStream
import java.util.Locale

import ru.terrakok.cicerone.android.support.SupportAppScreen

fun navigateToOrdersScreen (mainActivity: MainActivity) {
    // Switches to tab 3 and passes a two-screen stack, the profile screen followed by the orders
    // screen with argument 0.
    mainActivity.navigationByTabs(
            3,
            arrayOf<SupportAppScreen>(Screens.Companion.ProfileFragmentScreen(), Screens.Companion.OrdersFragmentScreen(0)),
            true
    )
}

fun navigateToProfile (mainActivity: MainActivity) {
    mainActivity.navigationByTabs(3)
}

fun getStringArray(@ArrayRes stringArray: Int, c: Context?): Array<String> =
        c?.resources?.getStringArray(stringArray) ?: throw NullPointerException()

fun getColorResource(@ColorRes colorResource: Int, c: Context?): Int =
        ContextCompat.getColor(c ?: throw NullPointerException(), colorResource)

fun toggleArrow(show: Boolean, view: View): Boolean {
    return toggleArrow(show, view, true)
}

fun toggleArrow(show: Boolean, view: View, delay: Boolean): Boolean {
    // Rotates to 90 degrees when shown and back to 0 otherwise, taking 200 ms or, without delay, 0
    // ms; the returned flag always equals show.
    return if (show) {
        view.animate().setDuration((if (delay) 200 else 0).toLong()).rotation(90F)
        true
    } else {
        view.animate().setDuration((if (delay) 200 else 0).toLong()).rotation(0F)
        false
    }
}

fun animateAlpha(view: View, alpha: Float, duration: Long = 10L) {
    view.animate().alpha(alpha).setInterpolator(LinearInterpolator()).setDuration(duration)
}

fun animateTransitionY(view: View, value: Float) {
    view.animate().translationY(value).setInterpolator(LinearInterpolator()).setDuration(50)
}

fun getLocale(): Locale = Locale("ru")

/**
 * The anonymous TypeToken subclass keeps the reified generic type, so Gson can build parameterized
 * types such as lists.
 */
private inline fun <reified T> Gson.fromJson(json: String): T = fromJson<T>(json, object: TypeToken<T>() {}.type)

fun inputStreamToString(inputStream: InputStream): String {
    try {
        val bytes = inputStream.readBytes()
        return String(bytes)
    } catch (e: IOException) {
        // A read failure yields an empty string rather than an exception.
        return ""
    }
}

fun getStringFromPrice(price: Double?): String {
    if (price == null) return ""
    // Double.toString can give scientific notation; 1.0E7 becomes a BigDecimal with scale -6, so
    // setScale(1) turns it into "10000000.0", and the result is "10 000 000.0".
    val stringPrice = price.toBigDecimal().let { if (it.scale() < 1) it.setScale(1) else it }.toPlainString().replace(",", ".")
    return getFormatterPrice(stringPrice)
}

fun getStringFromPrice(price: String): String {
    // The input must contain a '.' or ',' after normalization, because getFormatterPrice takes a
    // substring up to the last '.'.
    if (price.isEmpty()) return ""
    val stringPrice = price.replace(",", ".")
    return getFormatterPrice(stringPrice)
}

// Splits the integer part into groups of three digits separated by spaces
private fun getFormatterPrice(priceString: String): String {
    val builder = StringBuilder()
    val priceDigitsStr = priceString.substring(0, priceString.lastIndexOf('.'))
    val priceDigitsAfterPointStr = priceString.substring(priceString.lastIndexOf('.'))
    // Only the short-number branch uses this, so "12.00" prints as "12.0" while "1500.00" keeps
    // ".00".
    val priceStr = priceString.replace(".00", ".0")

    // Integer parts of three digits or fewer, such as "123.5", are returned without grouping.
    if (priceDigitsStr.length > 3) {
        var separatedThousand = 0
        // Walks the digits from the right and inserts a space before every fourth one, so
        // "1234567" becomes "765 432 1" and, reversed, "1 234 567".
        priceDigitsStr.reversed().forEach {
            if (separatedThousand != 0 && separatedThousand % 3 == 0) {
                builder.append(" ")
            }
            builder.append(it)
            separatedThousand++
        }
        return builder.reverse().append(priceDigitsAfterPointStr).toString()
    } else {
        return builder.append(priceStr).toString()
    }
}

fun getScreenHeight(context: Activity): Int {
    val displayMetrics = DisplayMetrics()
    context.windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.heightPixels
}

fun getScreenWidth(context: Activity): Int {
    val displayMetrics = DisplayMetrics()
    context.windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.widthPixels
}

fun convertPixelsToDp(px: Float, context: Context): Float {
    val resources = context.resources
    // Divides by the density factor; at 480 dpi the factor is 3, so 30 px gives 10 dp.
    return px / (resources.displayMetrics.densityDpi.toFloat() / 160)
}

fun convertDpToPixel(dp: Float, context: Context): Float {
    val resources = context.resources
    return dp * (resources.displayMetrics.densityDpi.toFloat() / 160)
}

fun getLocalResources(activity: Activity): Resources {
    val appResources = activity.resources
    // Copies the configuration so the activity's own resources keep their locale.
    val appConfig: Configuration = Configuration(appResources.configuration)
    var desiredLocal = Locale("ru")

    appConfig.locale = desiredLocal
    var metrics: DisplayMetrics = DisplayMetrics()
    activity.windowManager.defaultDisplay.getMetrics(metrics)

    return Resources(activity.assets, metrics, appConfig)
}
