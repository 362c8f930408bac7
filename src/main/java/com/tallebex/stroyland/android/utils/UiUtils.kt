/*
 * Android helpers for colours, drawables, Russian resources, screen metrics and the device name,
 * plus number and price formatting that groups integer digits by three with spaces, tab
 * navigation, and view rotation. The price path runs from formatDouble or formatPriceText into
 * formatPriceDigits, and both entry points normalise the text to hold a point before handing it
 * on. The UiUtils object at the end gives each public helper a static Java-callable entry point.
 */
@file:Suppress("DEPRECATION")

package com.tallebex.stroyland.android.utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.ContextCompat
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import java.util.Locale

/**
 * A null context throws at the !! here, as in the other context!! helpers below.
 */
fun getColor(id: Int, context: Context?): Int {
    return ContextCompat.getColor(context!!, id)
}

/**
 * Copies the configuration before setting the locale, so the activity's own resources keep the
 * device locale, while the returned Resources resolve strings from Russian resources at the
 * current display metrics.
 */
fun getRussianResources(activity: Activity): Resources {
    val res: Resources = activity.resources
    val conf: Configuration = Configuration(res.configuration)
    conf.locale = getRussianLocale()
    val displayMetrics = DisplayMetrics()
    @Suppress("DEPRECATION")
    (activity.windowManager.defaultDisplay.getMetrics(displayMetrics))
    return Resources(activity.assets, displayMetrics, conf)
}

/**
 * Returns the model alone when it already contains the manufacturer, ignoring case, and otherwise
 * "Manufacturer (model)". For example "abc" with "Z5" gives "Abc (Z5)", and "abc" with "abc z5"
 * gives "Abc z5".
 */
fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model: String = Build.MODEL
    return if (model.lowercase(Locale.getDefault()).contains(manufacturer.lowercase(Locale.getDefault()))) {
        model.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    } else manufacturer.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } + " (" + model + ")"
}

fun getColorStateList(id: Int, context: Context?): ColorStateList? {
    return ContextCompat.getColorStateList(context!!, id)
}

/**
 * One character class followed by +, so the regex matches runs of one or more listed characters.
 * Whether the whole input must match depends on the Regex call the caller uses.
 */
private fun getAllowedCharsPattern(): String {
    return "[a-zA-Z0-9~\\[\\]#^|\$%*!@\\/()\\-\'\"\\\\:;,.?{}=&+.×÷<>€£₽¥₩`¤♡♥_\u300A\u300B¡¿°•○●□■◇◆♧♤♢♡♥♦♠♣▲▼▶◀↑↓←→☆★▪:-DO ]+"
}

fun createAllowedCharsRegex(): Regex {
    return getAllowedCharsPattern().toRegex()
}

/**
 * densityDpi / 160 gives the scale factor, so 8 dp at 480 dpi is 8 * 3 = 24 px.
 */
fun dpToPx(dp: Float, context: Context): Float {
    return dp * (context.resources.displayMetrics.densityDpi / 160f)
}

fun getDrawable(id: Int, context: Context?): Drawable? {
    return ContextCompat.getDrawable(context!!, id)
}

/**
 * Any null context or resources throws at the !!, since there is no empty-array fallback.
 */
fun getStringArray(id: Int, context: Context?): Array<String> {
    return context?.resources?.getStringArray(id)!!
}

/**
 * Language only, with no country, so region-specific resources are not selected.
 */
fun getRussianLocale(): Locale {
    return Locale("ru")
}

/**
 * Pixels of the default display from the deprecated getMetrics call; getScreenHeight below reads
 * the same metrics.
 */
fun getScreenWidth(context: Activity): Int {
    val displayMetrics = DisplayMetrics()
    val windowManager = context.windowManager
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.widthPixels
}

fun getScreenHeight(context: Activity): Int {
    val displayMetrics = DisplayMetrics()
    val windowManager = context.windowManager
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.heightPixels
}

/**
 * Numbers of up to three characters return unchanged. For 1234567 the reversed "7654321" gets a
 * space before indices 3 and 6, giving "765 432 1", which reverses to "1 234 567".
 */
fun formatIntWithSpaces(number: Int): String {
    val numberOfDigits = 3
    val stringBuilder = StringBuilder()
    if (number.toString().length > numberOfDigits) {
        // Group digits from the right: walk the reversed number, then reverse back
        number.toString().reversed().withIndex().forEach {
            if (it.index != 0 && it.index % numberOfDigits == 0) stringBuilder.append(" ")
            stringBuilder.append(it.value)
        }
        stringBuilder.reverse()
    } else {
        stringBuilder.append(number)
    }
    return stringBuilder.toString()
}

/**
 * Kotlin's toBigDecimal goes through the double's string form, so 1.0E7 has scale -6. Raising any
 * scale below 1 to 1 yields "10000000.0" from toPlainString, which guarantees the point that
 * formatPriceDigits needs, giving "10 000 000.0".
 */
fun formatDouble(price: Double?): String {
    if (price == null) return ""
    val priceText = price.toBigDecimal().let { if (it.scale() < 1) it.setScale(1) else it }.toPlainString().replace(",", ".")
    return formatPriceDigits(priceText)
}

/**
 * Commas become points before formatting. Text with neither a comma nor a point gives indexOf -1,
 * and the substring call in formatPriceDigits then throws.
 */
fun formatPriceText(priceText: String): String {
    if (priceText.isEmpty()) return ""
    val priceText2 = priceText.replace(",", ".")
    return formatPriceDigits(priceText2)
}

/**
 * Splits at the first point. An integer part longer than three digits is grouped and the
 * fractional part is appended as is, so "12345.50" gives "12 345.50". Shorter integer parts return
 * the whole text with ".00" shortened to ".0", so "150.00" gives "150.0".
 */
private fun formatPriceDigits(priceText: String): String {
    val stringBuilder = StringBuilder()
    val divideByPoint = 3
    val priceIntegerPart = priceText.substring(0, priceText.indexOf('.'))
    val priceFractionalPart = priceText.substring(priceText.indexOf('.'), priceText.length)
    val modifiedPriceText = priceText.replace(".00", ".0")
    if (priceIntegerPart.length > divideByPoint) {
        // Group digits from the right: walk the reversed integer part, then reverse back
        priceIntegerPart.reversed().withIndex().forEach { character ->
            if (character.index != 0 && character.index % divideByPoint == 0) stringBuilder.append(
                " "
            )
            stringBuilder.append(character.value)
        }
        stringBuilder.reverse()
        stringBuilder.append(priceFractionalPart)
    } else {
        stringBuilder.append(modifiedPriceText)
    }
    val formattedPriceText = stringBuilder.toString()
    return formattedPriceText
}

fun openMainScreen(mainActivity: MainActivity) {
    // Switches to tab 4 with the profile screen followed by the orders screen built with 0, and
    // passes true.
    mainActivity.navigationByTabs(
        4,
        arrayOf(Screens.Companion.ProfileScreen(), Screens.Companion.OrdersScreen(0)),
        true
    )
}

fun openMainScreenDefault(mainActivity: MainActivity) {
    // Same tab, relying on navigationByTabs' defaults for the rest.
    mainActivity.navigationByTabs(
        4
    )
}

fun rotateViewAnimated(toRotate: Boolean, viewToRotate: View, rotation: Float = 90f): Boolean {
    return rotateView(toRotate, viewToRotate, true, rotation)
}

/**
 * Rotation is absolute, either to the given angle or back to 0, and the animator starts on its
 * own. The return value equals toRotate, so callers can store it as the new expanded state.
 */
fun rotateView(
    toRotate: Boolean,
    viewToRotate: View,
    isAnimated: Boolean,
    rotation: Float = 90f
): Boolean {
    // Duration in milliseconds; passing 0 makes the change take effect at once.
    val durationAnimation: Long = 200
    if (toRotate) {
        viewToRotate.animate().setDuration(if (isAnimated) durationAnimation else 0)
            .rotation(rotation)
        return true
    } else {
        viewToRotate.animate().setDuration(if (isAnimated) durationAnimation else 0)
            .rotation(0f)
        return false
    }
}

/**
 * The same helpers under the object name most callers use (UiUtils.formatDouble(..)); each one
 * calls the top-level function of this file. @JvmStatic lets the Java callers (CustomTabs,
 * PasswordValidator) call them as UiUtils.x(..) too.
 */
object UiUtils {
    @JvmStatic
    fun getColor(id: Int, context: Context?): Int = com.tallebex.stroyland.android.utils.getColor(id, context)

    @JvmStatic
    fun getColorStateList(id: Int, context: Context?): ColorStateList? =
        com.tallebex.stroyland.android.utils.getColorStateList(id, context)

    @JvmStatic
    fun getDrawable(id: Int, context: Context?): Drawable? = com.tallebex.stroyland.android.utils.getDrawable(id, context)

    @JvmStatic
    fun getStringArray(id: Int, context: Context?): Array<String> =
        com.tallebex.stroyland.android.utils.getStringArray(id, context)

    @JvmStatic
    fun createAllowedCharsRegex(): Regex = com.tallebex.stroyland.android.utils.createAllowedCharsRegex()

    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float = com.tallebex.stroyland.android.utils.dpToPx(dp, context)

    @JvmStatic
    fun getScreenWidth(context: Activity): Int = com.tallebex.stroyland.android.utils.getScreenWidth(context)

    @JvmStatic
    fun getScreenHeight(context: Activity): Int = com.tallebex.stroyland.android.utils.getScreenHeight(context)

    @JvmStatic
    fun formatIntWithSpaces(number: Int): String = com.tallebex.stroyland.android.utils.formatIntWithSpaces(number)

    @JvmStatic
    fun formatDouble(price: Double?): String = com.tallebex.stroyland.android.utils.formatDouble(price)

    @JvmStatic
    fun formatPriceText(priceText: String): String = com.tallebex.stroyland.android.utils.formatPriceText(priceText)

    @JvmStatic
    fun rotateViewAnimated(toRotate: Boolean, viewToRotate: View, rotation: Float = 90f): Boolean =
        com.tallebex.stroyland.android.utils.rotateViewAnimated(toRotate, viewToRotate, rotation)

    @JvmStatic
    fun rotateView(toRotate: Boolean, viewToRotate: View, isAnimated: Boolean, rotation: Float = 90f): Boolean =
        com.tallebex.stroyland.android.utils.rotateView(toRotate, viewToRotate, isAnimated, rotation)
}
