/*
 * Logs a member in through MainActivity's login screen, starts the XMPP service that login asked
 * for, and checks both sides of its chat with VenturePortal: the credentials it signs in with and
 * the broadcast it sends when the portal pushes an event. Steps run in a fixed order: the portal
 * is pointed at before the class runs, then the login, then the network is marked as online, then
 * the service is started. settle() and awaitThat() pump the Robolectric main looper while real
 * background threads run. Each wait is bounded, so a stuck service fails the test instead of
 * hanging it.
 */
package com.velnedex.monopolycasinospain

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.core.legacy.login.Login
import com.velnedex.core.legacy.login.LoginFragment
import com.velnedex.core.legacy.login.LoginMode
import com.velnedex.core.service.XMPPEvent
import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.monopolycasinospain.service.XmppService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Base64
import java.util.concurrent.TimeUnit
import com.velnedex.core.R as CoreR

/** Logging in starts the XMPP service, which signs in to the chat server and broadcasts its account events. */
@RunWith(VentureTestRunner::class)
class VentureXmppServiceTest {

    /**
     * Runs 20 rounds, and each round advances the main looper by 500 ms of virtual time and then
     * sleeps 50 ms of real time so background threads can post work. That adds up to about 10 s
     * virtual and 1 s real, and the final idle() runs whatever those threads queued last.
     */
    private fun settle() {
        repeat(20) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Polls until condition holds, idling the main looper between checks. After 15 s of wall-clock
     * time, check() throws IllegalStateException, and its message holds the portal's chat
     * transcript so a timeout shows how far the sign-in got.
     */
    private fun awaitThat(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out: ${VenturePortal.chat}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun theServiceSignsInWithTheMembersChatTokenAndBroadcastsASessionLimitEvent() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        // setup() takes the activity through create, start and resume, so the screen is showing
        // before the login starts.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(app, null, LinkMetadata.AppOpen)).setup().get()
        settle()
        // A manual login attempt shows the login fragment; single() below fails if there is none
        // or more than one.
        Login.attemptLogin(LoginMode.MANUAL)
        settle()
        main.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().requireView().run {
            findViewById<EditText>(CoreR.id.login_username).setText("player")
            // Only this password is accepted by VenturePortal, so any other value would stop the
            // sign-in before the service is ever requested.
            findViewById<EditText>(CoreR.id.login_password).setText(VenturePortal.PASSWORD)
            findViewById<TextView>(CoreR.id.login_btn).performClick()
        }
        settle()

        // The device is on the internet (the service waits for that before it signs in).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        // The login asked for the venture's own service, found by its package name.
        val start = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == XmppService::class.java.name }
        // Robolectric records started services instead of running them, so the recorded intent is
        // used to build and start the service by hand (flags 0, start id 1). last() throws if the
        // login never requested XmppService.
        Robolectric.buildService(XmppService::class.java, start).create().startCommand(0, 1)

        // PLAIN sign-in as the member, with the venture's name and the portal's chat token as password.
        awaitThat { VenturePortal.chat.any { it.startsWith("<presence") } }
        // The text between the auth element's tags is the base64 PLAIN payload.
        val auth = VenturePortal.chat.first { it.startsWith("<auth") }
        val credentials = String(Base64.getDecoder().decode(auth.substringAfter(">").substringBefore("<")))
        // Under PLAIN the payload is an authorization id, NUL, an authentication id, NUL, a
        // password; here the authorization id is empty, the authentication id is "42", and the
        // password opens with the VENTURE element and ends with the token element holding "st-42".
        assertTrue(credentials, credentials.startsWith("\u000042\u0000<VENTURE>") && credentials.endsWith("</VENTURE><token>st-42</token>"))

        Thread.sleep(200)
        // The test only goes on if the portal's push call returns true.
        assertTrue(VenturePortal.xmppEvent("SessionLimitExceededEvent", mapOf("coolOffEndTime" to "1767225600000", "allowanceInMins" to "60")))
        var event: Intent? = null
        // The also-block stores the matched intent in event, so the loop ends at the last
        // broadcast carrying the service's new-message action.
        awaitThat { shadowOf(app).broadcastIntents.lastOrNull { it.action == "com.velnedex.casino_android.xmpp.newmessage" }.also { event = it } != null }
        assertEquals("SessionLimitExceededEvent", event!!.getStringExtra("Xmpp message type"))
        // getParcelableExtra(String) is deprecated from API 33, hence the suppression.
        @Suppress("DEPRECATION")
        assertEquals(XMPPEvent(nextPeriodStartTime = "1767225600000", timeAllowance = "60"), event!!.getParcelableExtra<XMPPEvent>("Xmpp message body"))
    }

    companion object {
        /**
         * Runs once, before any test in the class builds an activity or a service.
         */
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            VenturePortal.pointAppHere()
        }
    }
}
