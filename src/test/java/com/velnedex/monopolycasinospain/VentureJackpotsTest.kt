package com.velnedex.monopolycasinospain

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.ui.widgets.RedTigerJackpotView
import com.velnedex.core.utils.link.LinkMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.velnedex.core.R as CoreR

/** The home lobby's Red Tiger row shows the portal's jackpots, ticking up towards each amount. */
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

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            VenturePortal.pointAppHere()
        }
    }
}
