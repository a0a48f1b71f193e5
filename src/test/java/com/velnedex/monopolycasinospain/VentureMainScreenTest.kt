package com.velnedex.monopolycasinospain

import android.os.Looper
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.core.legacy.lobby.home.LobbyHomeFragment
import com.velnedex.core.utils.link.LinkMetadata
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(VentureTestRunner::class)
class VentureMainScreenTest {

    @Test
    fun theMainScreenOpensOnTheHomeLobby() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        val intent = MainActivity.getIntent(app, null, LinkMetadata.AppOpen)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        repeat(20) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.any { it is LobbyHomeFragment })
        // The home lobby asks the portal for its categories and the homepage's game sections.
        assertTrue(VenturePortal.requests.contains("/api/gm/categories"))
        assertTrue(VenturePortal.requests.contains("/api/gm/sections/categories/homepage/platforms/phone"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            VenturePortal.pointAppHere()
        }
    }
}
