package com.tallebex.stroyland.android.auth

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.shownFragment
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog

/** Helpers of the auth tests: the main screen, the profile tab, taps, alerts. */
fun AppTest.openMain() = open(Intent(StroylandApp.instance, MainActivity::class.java)) as MainActivity

fun AppTest.profileTab(main: MainActivity) {
    settle(300)
    main.findViewById<AHBottomNavigation>(R.id.bot_bar).setCurrentItem(4)
}

/** Waits for a fragment of [type] to show under [main]; answers its view. */
fun <T : Fragment> AppTest.waitShown(main: MainActivity, type: Class<T>): View {
    assertTrue("${type.simpleName} not shown", waitFor { shownFragment(main.supportFragmentManager.fragments, type) != null })
    return shownFragment(main.supportFragmentManager.fragments, type)!!.requireView()
}

/** Taps a ButtonView (its inner fl_button) or a plain view, after the click throttle has passed. */
fun AppTest.tap(root: View, id: Int) {
    settle(700)
    val view = root.findViewById<View>(id)
    (view.findViewById<View>(R.id.fl_button) ?: view).performClick()
}

/** Taps the link inside a text (its first clickable span). */
fun AppTest.tapLink(root: View, id: Int) {
    val text = root.findViewById<TextView>(id)
    (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)[0].onClick(text)
}

fun hint(root: View, id: Int): String =
    root.findViewById<TextView>(id).takeIf { it.visibility == View.VISIBLE }?.text?.toString() ?: ""

/** The message of the alert on screen, or "". */
fun alert(): String = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    ?.findViewById<TextView>(R.id.message)?.text?.toString() ?: ""

fun AppTest.waitAlert(part: String) = assertTrue("alert: ${alert()}", waitFor { alert().contains(part) })

fun AppTest.okAlert() {
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).findViewById<View>(R.id.fl_button).performClick()
    settle(300)
}
