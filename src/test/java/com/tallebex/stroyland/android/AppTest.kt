package com.tallebex.stroyland.android

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tallebex.stroyland.android.utils.paper.PaperPref
import io.paperdb.Paper
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * What every app test shares: the stand-in server (its clock at noon), the app's settings pointed at it (fresh for each
 * test), a device id, the storage permission the splash asks for, and ways to wait for the app.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StubServer

    @Before fun startServer() {
        server = StubServer.start(0)
        PaperPref.clear()
        Paper.book().destroy() // the book keeps the first test's folder: wipe what earlier tests cached
        PaperPref.baseUrl = server.url()
        shopTime(12) // delivery that day is offered until 16:00 city time: tests don't hang on the hour they run
        StroylandApp.instance.clearMainComponent()
        Settings.Secure.putString(StroylandApp.instance.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        shadowOf(StroylandApp.instance).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // the phone has been on for a while: the click throttles compare with the time since boot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
    }

    @After fun stopServer() = server.stop()

    /** Sets the shop's clock to [hour]:00 today, city time (Moscow). */
    fun shopTime(hour: Int) =
        server.setNow(ZonedDateTime.now(ZoneId.of("Europe/Moscow")).withHour(hour).withMinute(0).toInstant().toEpochMilli())

    /** Runs the main looper (and its clock) until [done] holds or 20 s have passed; answers [done]. */
    fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        return done()
    }

    /** Lets the app run for a while (requests, timers, animations). */
    fun settle(ms: Long = 1000) {
        val end = System.currentTimeMillis() + ms
        waitFor { System.currentTimeMillis() >= end }
    }

    /** Waits for [from] to start its next activity (permission requests aside); answers that intent. */
    fun nextStarted(from: Activity): Intent {
        var next: Intent? = null
        waitFor {
            next = next ?: shadowOf(from).nextStartedActivity?.takeIf { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
            next != null
        }
        return next ?: throw AssertionError("${from.javaClass.simpleName} opened no screen")
    }

    /** Starts the activity an intent names, the way the system would. */
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get()

    /** The texts a view tree shows on screen. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() && view.getGlobalVisibleRect(Rect()) -> listOf(view.text.toString())
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)
}
