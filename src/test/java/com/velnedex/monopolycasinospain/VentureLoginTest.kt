/*
 * Robolectric tests of manual login through the main screen's login form, against the local
 * portal. openLogin() builds the main screen, asks for a manual login and returns the single login
 * fragment. logIn() builds on it: it types the username "player" and a given password, then taps
 * the button. The tests check the form's layout, the member data stored after a good login, a tap
 * on the points header, the login counter and two error messages. The portal decides the outcome
 * from the password alone. Its loggedIn flag is never reset, so it stays set for the rest of the
 * run once any test logs in.
 */
package com.velnedex.monopolycasinospain

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.core.legacy.chimera.ChimeraPageFragment
import com.velnedex.core.legacy.login.Login
import com.velnedex.core.legacy.login.LoginFragment
import com.velnedex.core.legacy.login.LoginMode
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.preferences.SharedPreferencesHelper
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

/** Manual login from the main screen's login UI to the local portal's /api/login. */
@RunWith(VentureTestRunner::class)
class VentureLoginTest {

    /**
     * Twenty rounds of 500 ms looper time with 50 ms real sleeps, up to 10 s of looper time, so
     * that the login's network round trips can finish.
     */
    private fun settle() {
        repeat(20) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Set only by openLogin(). A test that reads it without calling openLogin() or logIn() first
     * gets an uninitialized-property error.
     */
    private lateinit var main: MainActivity

    /** Opens the main screen and asks for a manual login; returns the login UI. */
    private fun openLogin(): LoginFragment {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(app, null, LinkMetadata.AppOpen)).setup().get()
        settle()
        // The request comes after the first settle, so the main screen has finished starting and
        // can show the login fragment.
        Login.attemptLogin(LoginMode.MANUAL)
        settle()
        return main.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single()
    }

    /** Opens the login UI and submits the form; returns the login UI. */
    private fun logIn(password: String): LoginFragment {
        val login = openLogin()
        val view = login.requireView()
        // The portal ignores the username and checks only for the password's JSON field in the
        // request body.
        view.findViewById<EditText>(CoreR.id.login_username).setText("player")
        view.findViewById<EditText>(CoreR.id.login_password).setText(password)
        view.findViewById<TextView>(CoreR.id.login_btn).performClick()
        // The settle lets the login request reach the portal and its answer reach the UI before
        // the caller checks anything.
        settle()
        return login
    }

    @Test
    fun theLoginUiShowsThePasswordFormOnly() {
        val view = openLogin().requireView()
        assertTrue(view.findViewById<View>(CoreR.id.ll_login_container).isShown)
        assertFalse(view.findViewById<View>(CoreR.id.ll_strong_auth_container).isShown)
        assertFalse(view.findViewById<View>(CoreR.id.otp_strong_auth_container).isShown)
        // Comparing the top edges checks that the username field sits above the password field.
        assertTrue(view.findViewById<View>(CoreR.id.username_container).top < view.findViewById<View>(CoreR.id.password_container).top)
        assertEquals(view.context.getString(R.string.login_button), view.findViewById<TextView>(CoreR.id.login_btn).text.toString())
    }

    @Test
    fun theMembersPasswordLogsIn() {
        logIn(VenturePortal.PASSWORD)
        // 42 and "gt-42" are the memberId and thirdPartyGamingToken that the portal's member JSON
        // returns for the right password.
        assertEquals(42, SharedPreferenceManager.memberId.get())
        assertEquals("gt-42", SharedPreferenceManager.gamingToken.get())
    }

    @Test
    fun aMembersPointsInTheHomeHeaderOpenTheLoyaltyPageWhenTapped() {
        logIn(VenturePortal.PASSWORD)
        // The flag is saved before the tap, so the loyalty page finds the location already
        // verified.
        SharedPreferenceManager.locationVerified.save(true) // the loyalty page asks for a verified location
        val header = main.findViewById<View>(CoreR.id.retention_header_layout)
        val points = header.findViewById<TextView>(CoreR.id.vpoints_amount)
        assertEquals("0", points.text.toString())
        // A finger on the amount: the points group around it takes the tap.
        val (at, from) = IntArray(2).also { points.getLocationInWindow(it) } to IntArray(2).also { header.getLocationInWindow(it) }
        val now = SystemClock.uptimeMillis()
        // A DOWN and then an UP at the same time and place make a tap. They are dispatched to the
        // header, so its own touch handling decides which child receives the tap.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            header.dispatchTouchEvent(MotionEvent.obtain(now, now, it, at[0] - from[0] + 1f, at[1] - from[1] + 1f, 0))
        }
        settle()
        // The loyalty page counts as opened when a Chimera page fragment is attached.
        assertTrue(main.supportFragmentManager.fragments.any { it is ChimeraPageFragment })
    }

    @Test
    fun eachLoginOfAMemberIsCounted() {
        // Clearing the counter first means counts left by earlier tests in the run cannot change
        // the result.
        SharedPreferenceManager.loginCounter.drop()
        SharedPreferencesHelper.incrementLoginCounter(42)
        SharedPreferencesHelper.incrementLoginCounter(42)
        // The counter is a map from member id to count, so two increments for member 42 give 2.
        assertEquals(2, SharedPreferenceManager.loginCounter.get()!![42])
    }

    @Test
    fun aWrongPasswordShowsTheInvalidCredentialsError() {
        // Any password other than the two known ones gets a 400 whose details carry the arguments
        // ["player", 3], which leads to the "3 attempts left" message.
        val login = logIn("wrong-password")
        val error = login.requireView().findViewById<TextView>(CoreR.id.error_message).text.toString()
        assertEquals(login.getString(R.string.error_login_3_attempts_left), error)
        // A refused login must leave no member id stored.
        assertFalse(SharedPreferenceManager.memberId.exists())
    }

    @Test
    fun aWrongPasswordRefusedWithNoDetailsShowsTheIncorrectCredentialsError() {
        // This password gets a 400 whose details list is empty, so there is no attempt count and
        // the generic incorrect-credentials text is expected.
        val login = logIn(VenturePortal.NO_DETAILS_PASSWORD)
        val error = login.requireView().findViewById<TextView>(CoreR.id.error_message).text.toString()
        assertEquals(login.getString(R.string.error_login_incorrect_user_password), error)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            VenturePortal.pointAppHere()
        }
    }
}
