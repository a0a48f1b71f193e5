package com.velnedex.monopolycasinospain

import android.location.Location
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.LocationRequest
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.core.jackpot.JackpotManager
import com.velnedex.core.jackpot.tickers.ProgressiveJackpotTickerHandler
import com.velnedex.core.jackpot.wheel.WheelView
import com.velnedex.core.legacy.network.model.ProgressiveAmount
import com.velnedex.core.legacy.network.model.Progressives
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.ui.widgets.JackpotView
import com.velnedex.core.ui.widgets.RedTigerJackpotView
import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.overrides.locationhandler.LocationHandlerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Random
import java.util.concurrent.TimeUnit
import com.velnedex.core.R as CoreR

/** The home lobby's Red Tiger row shows the portal's jackpots, ticking up towards each amount; a community jackpot win's growl. */
@RunWith(VentureTestRunner::class)
class VentureJackpotsTest {

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theRedTigerRowShowsThePortalsJackpots() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(app, null, LinkMetadata.AppOpen)).setup().get()
        repeat(20) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val rows = views(main.window.decorView).filterIsInstance<RedTigerJackpotView>()
        assertEquals(3, rows.size)
        // The row maps the pots as late drop (first), quick drop (second) and early drop (third).
        val shown = rows.associate { it.id to it.findViewById<TextView>(CoreR.id.textJackpotValue).text.toString() }
        val format = CoreApplication.ventureConfiguration.getUserCurrencyFormat()
        val ids = listOf(CoreR.id.jackpotLateDropView, CoreR.id.jackpotQuickDropView, CoreR.id.jackpotEarlyDropView)
        VenturePortal.RED_TIGER_AMOUNTS.zip(ids).forEach { (amount, id) ->
            val value = format.parse(shown.getValue(id))!!.toDouble()
            // A ticker starts below the amount (30 below, or 90% of a small one) and counts up to it.
            assertTrue("$value for $amount", value <= amount && value >= minOf(amount - 30, amount * 0.9))
        }
    }

    @Test
    fun aProgressiveGameWithNoEuroAmountOrNoProgressivesHasNoAmount() {
        val dollars = Progressives("p1", listOf(ProgressiveAmount("350.5", "USD")))
        with(ProgressiveJackpotTickerHandler(Random())) {
            // Each gives no amount, so only that game is left out of the tickers.
            assertNull(listOf<Progressives>().getJackpotAmount())
            assertNull(listOf(dollars).getJackpotAmount())
            assertNull(listOf(dollars, dollars).getJackpotAmount())
        }
    }

    private fun settle(times: Int = 6) {
        repeat(times) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aCommunityJackpotWinsGrowlShowsTheJackpotsAndRevealsTheReels() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(app, null, LinkMetadata.AppOpen)).setup()
        settle()
        // The member plays from a verified location (a fix in Madrid), as the growl's route needs.
        @Suppress("DEPRECATION")
        val geo = app.getLocationHandler(LocationRequest.create()) as LocationHandlerImpl
        geo.updateLocationVerificationResult(geo.checkLocationValidity(Location("fused").apply { latitude = 40.4168; longitude = -3.7038 }))
        // As a cash game's end does (ChimeraGameEventHandler.performJackpotCheck): handshake, spin, then the growl.
        JackpotManager.jackpotManagerInstance.prepareBonusGame("big-bass-bonanza")
        settle(10)
        val growl = shadowOf(app).latestPopupWindow.contentView
        // Nobody taps View: six seconds on, the growl shows the four jackpots and the reels' final symbols.
        settle(14)
        val format = CoreApplication.ventureConfiguration.getUserCurrencyFormat()
        val jackpots = listOf(CoreR.id.first_community_jackpot, CoreR.id.second_community_jackpot, CoreR.id.third_community_jackpot, CoreR.id.fourth_community_jackpot)
        assertEquals(VenturePortal.COMMUNITY_JACKPOTS, jackpots.map { format.parse(growl.findViewById<JackpotView>(it).jackpotText!!.text.toString())!!.toDouble() })
        val reels = listOf(CoreR.id.reel_1, CoreR.id.reel_2, CoreR.id.reel_3, CoreR.id.reel_4, CoreR.id.reel_5)
        assertEquals(VenturePortal.JACKPOT_REELS, reels.map { growl.findViewById<WheelView>(it).currentItem + 1 })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            VenturePortal.pointAppHere()
        }
    }
}
