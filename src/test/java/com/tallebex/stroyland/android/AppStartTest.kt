package com.tallebex.stroyland.android

import android.Manifest
import android.os.Looper
import android.provider.Settings
import com.tallebex.stroyland.android.ui.activities.splash.SplashActivity
import com.tallebex.stroyland.android.ui.activities.welcome.WelcomeActivity
import com.tallebex.stroyland.android.utils.paper.PaperPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** The app starts: the Application, then the splash screen, which gets a token and opens the welcome slides. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var server: StubServer

    @Before fun startServer() {
        server = StubServer.start(0)
        PaperPref.baseUrl = server.url()
        StroylandApp.instance.clearMainComponent()
        // the phone has a device id, and the user allows the storage access the splash asks for
        Settings.Secure.putString(StroylandApp.instance.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        shadowOf(StroylandApp.instance).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After fun stopServer() = server.stop()

    @Test fun firstLaunchOpensTheWelcomeSlides() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next = shadowOf(splash).nextStartedActivity
        val end = System.currentTimeMillis() + 20_000
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(splash).nextStartedActivity
        }
        assertEquals(WelcomeActivity::class.java.name, next?.component?.className)
    }
}
