package com.tallebex.stroyland.android.catalog

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.fragments.container.ContainerFragment
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog

/** The catalog tab as the user sees it: open it, find what a screen shows, tap it. */
abstract class CatalogScreens : AppTest() {

    lateinit var main: MainActivity

    /** Starts the main screen and opens tab 1, the catalog. */
    fun openCatalog() {
        main = open(Intent(StroylandApp.instance, MainActivity::class.java)) as MainActivity
        assertTrue(waitFor { main.supportFragmentManager.findFragmentByTag(Screens.mainTabName)?.isVisible == true })
        settle(300)
        main.findViewById<AHBottomNavigation>(R.id.bot_bar).setCurrentItem(1)
        expect("catalog") { shown()?.view?.findViewById<RecyclerView>(R.id.main_catalog_recyclerview)?.adapter?.itemCount ?: 0 > 0 }
    }

    /** The screen on top of the catalog tab. */
    fun shown(): Fragment? =
        (main.supportFragmentManager.findFragmentByTag(Screens.catalogTabName) as ContainerFragment?)
            ?.childFragmentManager?.findFragmentById(R.id.ftc_container)?.takeIf { it.view != null }

    fun <T : View> view(id: Int): T = shown()!!.requireView().findViewById(id)

    fun screenTexts() = texts(shown()!!.requireView())

    fun expect(what: String, done: () -> Boolean) {
        if (!waitFor(done)) throw AssertionError("$what; on screen ${shown()?.javaClass?.simpleName}: ${shown()?.let { screenTexts() }}")
    }

    /** The items of a list, as its adapter holds them. */
    fun items(list: Int): List<Any?> = (view<RecyclerView>(list).adapter as BaseAdapter<*, *>).list

    /** The names of the products a list holds. */
    fun names(list: Int): List<String> = items(list).filterIsInstance<UiSubcatalogOrder>().filter { it.id != 0 }.map { it.name }

    /** Taps the nearest clickable view around the text shown. */
    fun tap(text: String, root: View = shown()!!.requireView()) {
        settle(700)
        var view: View? = find(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        while (view != null && !view.hasOnClickListeners() && view !is CompoundButton) view = view.parent as? View
        view!!.performClick()
    }

    fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView
}
