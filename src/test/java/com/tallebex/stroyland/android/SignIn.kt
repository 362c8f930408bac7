package com.tallebex.stroyland.android

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_phone.PhoneLoginFragment
import com.tallebex.stroyland.android.ui.fragments.profile.ProfileFragment
import org.junit.Assert.assertTrue

/** The fragment of type [T] shown (resumed) anywhere under [main], or null. */
inline fun <reified T : Fragment> shownFragment(main: MainActivity): T? =
    shownFragment(main.supportFragmentManager.fragments, T::class.java)

fun <T : Fragment> shownFragment(fragments: List<Fragment>, type: Class<T>): T? = fragments.firstNotNullOfOrNull {
    if (type.isInstance(it) && it.isResumed && it.view != null) type.cast(it)
    else shownFragment(it.childFragmentManager.fragments, type)
}

/** Types [text] into a CustomEditText (or a plain EditText) with this id under [root]. */
fun typeInto(root: View, id: Int, text: String) {
    val field = root.findViewById<View>(id)
    (field as? EditText ?: field.findViewById<EditText>(R.id.etCustom)).setText(text)
}

/**
 * Logs the demo user (+7 900 000-00-01 / 123456) in through the profile tab's phone log-in form,
 * and returns once the signed-in profile shows the user's name.
 */
fun AppTest.signIn(main: MainActivity) {
    settle(300)
    main.findViewById<AHBottomNavigation>(R.id.bot_bar).setCurrentItem(4)
    assertTrue("no log-in form", waitFor { shownFragment<PhoneLoginFragment>(main) != null })
    val form = shownFragment<PhoneLoginFragment>(main)!!.requireView()
    typeInto(form, R.id.login_phone_edit_text, "89000000001")
    typeInto(form, R.id.login_phone_password_edit_text, "123456")
    form.findViewById<View>(R.id.login_button).findViewById<View>(R.id.fl_button).performClick()
    assertTrue("not signed in", waitFor {
        shownFragment<ProfileFragment>(main)?.let { texts(it.requireView()).contains("Иван Иванов") } == true
    })
}
