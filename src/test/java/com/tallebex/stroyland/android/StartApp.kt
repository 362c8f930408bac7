package com.tallebex.stroyland.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.ui.activities.choose_location.ChooseLocationGmsActivity
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.activities.splash.SplashActivity
import com.tallebex.stroyland.android.ui.activities.welcome.WelcomeActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (`mvn test -Dtest=StartApp [-Dcity=Тверь]`): the stand-in server, then
 * the app from its splash screen under Robolectric, followed screen by screen. Each screen it
 * reaches is saved as target/start/N-Name.png and its texts are printed. It taps through the
 * welcome slides and picks a city (the first the server lists, or -Dcity) to reach the main screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    private var shown = 0

    private fun show(screen: Activity) {
        settle(1500)
        val view = screen.window.decorView
        val png = File("target/start/${++shown}-${screen.javaClass.simpleName}.png")
        png.parentFile.mkdirs()
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${screen.javaClass.simpleName} ($png)")
        texts(screen).forEach { println("   $it") }
    }

    @Test fun start() {
        var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (screen !is MainActivity) {
            screen = open(nextStarted(screen))
            show(screen)
            when (screen) {
                is WelcomeActivity -> repeat(3) { screen.findViewById<View>(R.id.btnNext).performClick() }
                is ChooseLocationGmsActivity -> {
                    val city = System.getProperty("city")
                        ?: texts(screen.findViewById<RecyclerView>(R.id.city_recyclerview))[1]
                    println("-> $city")
                    screen.findViewById<EditText>(R.id.search_edittext).setText(city)
                    settle(500) // the list centres the match, which arms the start button
                    screen.findViewById<View>(R.id.start_button).findViewById<View>(R.id.fl_button).performClick()
                }
            }
        }
    }
}
