/*
 * Robolectric tests of the popups the main screen opens for account events. The first test sends
 * the same broadcast the XMPP connection sends for a headline message. It checks the session-limit
 * popup's text, that a W2G win opens exactly one popup, and that a spending-limit event opens
 * none. The second shows the intro popup, dismisses it, and reads its private presenter by
 * reflection to check that the presenter is detached.
 */
package com.velnedex.monopolycasinospain

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.core.legacy.intro.IntroScreenFragment
import com.velnedex.core.legacy.intro.IntroScreenPresenter
import com.velnedex.core.service.XMPPEvent
import com.velnedex.core.ui.popup.sessionlimitexceeded.SessionLimitExceededPopup
import com.velnedex.core.ui.popup.spendlimitexceeded.SpendLimitExceededPopup
import com.velnedex.core.ui.popup.w2gwin.W2GWinPopup
import com.velnedex.core.utils.DateUtils
import com.velnedex.core.utils.link.LinkMetadata
import org.junit.Assert.assertEquals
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

/** The account events the XMPP service broadcasts open the main screen's popups. */
@RunWith(VentureTestRunner::class)
class VenturePopupsTest {

    /**
     * Six rounds of 500 ms looper time, enough for a broadcast to be received and its popup to be
     * committed.
     */
    private fun settle() {
        repeat(6) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun xmppEventsShowTheirPopupsAndASpendingLimitShowsNoneInSpain() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(app, null, LinkMetadata.AppOpen)).setup().get()
        settle()
        // As XmppConnectionManager broadcasts a headline message's event.
        fun event(type: String, body: XMPPEvent? = null) = app.sendBroadcast(
            Intent("com.velnedex.casino_android.xmpp.newmessage").setPackage(app.packageName)
                .putExtra("Xmpp message type", type).putExtra("Xmpp message body", body)
        ).also { settle() }
        // A lambda, so each call reads the fragment list as it is at that moment.
        val popups = { main.supportFragmentManager.fragments }

        // nextPeriodStartTime is epoch milliseconds as a string. The expected body is formatted
        // from the same 60 and the same millisecond value passed through DateUtils.
        event("SessionLimitExceededEvent", XMPPEvent(nextPeriodStartTime = "1767225600000", timeAllowance = "60"))
        val limit = popups().filterIsInstance<SessionLimitExceededPopup>().single()
        assertEquals(
            main.getString(R.string.session_limit_exceeded_popup_body, "60", DateUtils.getDateTimeBasedOnVenture(1767225600000L)),
            limit.requireView().findViewById<TextView>(CoreR.id.text_message).text.toString()
        )

        event("W2GWinEvent")
        // Exactly one popup, so a single event must not open a duplicate.
        assertEquals(1, popups().filterIsInstance<W2GWinPopup>().size)

        event("SpendingLimitExceededEvent", XMPPEvent(nextPeriodStartTime = "1767225600000", amountAllowance = "100"))
        assertTrue(popups().none { it is SpendLimitExceededPopup })
    }

    @Test
    fun aDismissedIntroPopupNoLongerWatchesTheMemberId() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(app, null, LinkMetadata.AppOpen)).setup().get()
        settle()
        // Shown on the main screen's fragment manager with a tag, like any dialog fragment.
        val intro = IntroScreenFragment().also { it.show(main.supportFragmentManager, "intro") }
        settle()
        // Passes the cancel label and dismisses the popup.
        intro.trackAndDismissPopup("Cancel")
        settle()
        // Its presenter, which closes the popup when the member id goes, lets go of it.
        val presenter = IntroScreenFragment::class.java.getDeclaredField("presenter").apply { isAccessible = true }.get(intro)
        // After dismissal the presenter must no longer be attached to the fragment.
        assertFalse((presenter as IntroScreenPresenter).isAttached)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            VenturePortal.pointAppHere()
        }
    }
}
