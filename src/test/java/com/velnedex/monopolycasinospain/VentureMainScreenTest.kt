/*
 * Robolectric tests of the main screen as it opens with an app-open link against the local portal.
 * Each test builds its own main activity. The first waits for the network and checks that the home
 * lobby is attached and that it fetched its categories and the homepage sections. The second
 * switches to the promotions tab and checks that the lobby content shows while the sign-in and
 * join buttons are hidden.
 */
package com.velnedex.monopolycasinospain

import android.os.Looper
import android.view.View
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.casino_android.ui.features.main.tabs.promotions.PromotionsFragment
import com.velnedex.core.legacy.lobby.home.LobbyHomeFragment
import com.velnedex.core.utils.link.LinkMetadata
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.velnedex.core.R as CoreR

@RunWith(VentureTestRunner::class)
class VentureMainScreenTest {

    @Test
    fun theMainScreenOpensOnTheHomeLobby() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        val intent = MainActivity.getIntent(app, null, LinkMetadata.AppOpen)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The same wait as the other tests' settle(): twenty rounds of 500 ms looper time, with
        // real sleeps so the portal's replies can arrive.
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

    @Test
    fun thePromotionsTabHidesItsLogInAndJoinBar() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(app, null, LinkMetadata.AppOpen)).setup().get()
        // Only one idle follows the tap, with no network wait, so the check below relies on the
        // tab switch running on the main looper alone.
        main.findViewById<View>(CoreR.id.nav_promotions).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val promotions = main.supportFragmentManager.fragments.filterIsInstance<PromotionsFragment>().single().requireView()
        // These ids come from the app module's R, not the core one, because they name views in the
        // app's own promotions layout.
        assertTrue(promotions.findViewById<View>(R.id.lobby_home).isShown)
        assertFalse(promotions.findViewById<View>(R.id.toolbar_signin).isShown)
        assertFalse(promotions.findViewById<View>(R.id.toolbar_join).isShown)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            VenturePortal.pointAppHere()
        }
    }
}
