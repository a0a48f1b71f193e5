/*
 * Logs a member in through the main screen's login fragment, checks the session reminder popup
 * that follows, then dismisses it. The popup's text must carry the played time from the portal's
 * session. Tapping continue must both tell the portal, which is read back through
 * VenturePortal.realityCheckAcknowledged, and remove the popup from the fragment manager.
 */
package com.velnedex.monopolycasinospain

import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velnedex.casino_android.ui.features.main.MainActivity
import android.widget.EditText
import com.velnedex.core.legacy.login.Login
import com.velnedex.core.legacy.login.LoginFragment
import com.velnedex.core.legacy.login.LoginMode
import com.velnedex.core.ui.popup.sessionreminder.SessionReminderPopup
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

/** A logged-in member's reality check from the portal: the reminder popup, then its acknowledgement. */
@RunWith(VentureTestRunner::class)
class VentureSessionReminderTest {

    /**
     * Ten rounds of advancing the main looper by 500 ms with 50 ms real sleeps, then one final
     * idle, so replies posted from other threads get run.
     */
    private fun settle() {
        repeat(10) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aDueRealityCheckShowsTheReminderAndContinuingAcknowledgesIt() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(app, null, LinkMetadata.AppOpen)).setup().get()
        settle()
        // The member logs in; the reminder then asks the portal for the session's reality check.
        Login.attemptLogin(LoginMode.MANUAL)
        // Lets the login fragment come on screen before its fields are filled.
        settle()
        val login = main.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().requireView()
        login.findViewById<EditText>(CoreR.id.login_username).setText("player")
        login.findViewById<EditText>(CoreR.id.login_password).setText(VenturePortal.PASSWORD)
        login.findViewById<TextView>(CoreR.id.login_btn).performClick()
        // This settle covers both the login reply and the reminder's request, so the popup exists
        // by the lookup below.
        settle()

        // single() fails if the reminder is missing or shown twice.
        val popup = main.supportFragmentManager.fragments.filterIsInstance<SessionReminderPopup>().single()
        val reminder = popup.requireView().findViewById<TextView>(CoreR.id.popup_txt2).text.toString()
        // An hour played, as the portal's session says (the timer may have ticked a second on).
        assertTrue(reminder, reminder.startsWith(main.getString(R.string.popup_reminder_txt2, "1 hour")))

        popup.requireView().findViewById<TextView>(CoreR.id.popup_text_continue).performClick()
        settle()
        assertTrue(VenturePortal.realityCheckAcknowledged)
        // Comparing with an empty list makes a failure print any popup still attached.
        assertEquals(emptyList<SessionReminderPopup>(), main.supportFragmentManager.fragments.filterIsInstance<SessionReminderPopup>())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            VenturePortal.pointAppHere()
        }
    }
}
