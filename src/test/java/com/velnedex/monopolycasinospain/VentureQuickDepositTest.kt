/*
 * Drives a logged-in quick deposit end to end through MainActivity against the local portal. Each
 * test logs in through the real login fragment, stores a location verdict in the app's location
 * handler, routes to myaccount/deposit and then works the QuickDepositFragment's views. Any step
 * that waits on the portal must be followed by settle(). The portal's recorded requests and
 * deposit bodies are read back to check what was sent.
 */
package com.velnedex.monopolycasinospain

import android.location.Location
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.LocationRequest
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.core.legacy.login.Login
import com.velnedex.core.legacy.login.LoginFragment
import com.velnedex.core.legacy.login.LoginMode
import com.velnedex.core.legacy.quickDeposit.QuickDepositFragment
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.utils.link.LinkMetadata
import com.velnedex.overrides.locationhandler.LocationHandlerImpl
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

/** A logged-in member's quick deposit, against the portal's payments host (https). */
@RunWith(VentureTestRunner::class)
class VentureQuickDepositTest {

    /**
     * Alternates 20 rounds of advancing the main looper by 500 ms with 50 ms of real sleep, so
     * other threads can post their results between rounds. That gives 10 s of looper time over
     * about 1 s of wall time, and the final idle runs what the last posts queued.
     */
    private fun settle() {
        repeat(20) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The member logs in; depositing needs a verified location: the handler checks a fix in Madrid,
     *  as it does one from Play services' fused provider, and keeps the verdict. */
    private fun logInWithAVerifiedLocation(app: VentureApplication, main: MainActivity) {
        settle()
        Login.attemptLogin(LoginMode.MANUAL)
        settle()
        // single() requires exactly one LoginFragment on screen, and requireView() requires that
        // it already has its view.
        main.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().requireView().run {
            findViewById<EditText>(CoreR.id.login_username).setText("player")
            findViewById<EditText>(CoreR.id.login_password).setText(VenturePortal.PASSWORD)
            findViewById<TextView>(CoreR.id.login_btn).performClick()
        }
        settle()
        @Suppress("DEPRECATION")
        val geo = app.getLocationHandler(LocationRequest.create()) as LocationHandlerImpl
        // The check's result is handed back to the same handler, so the verdict is held before the
        // deposit route is taken.
        geo.updateLocationVerificationResult(geo.checkLocationValidity(Location("fused").apply { latitude = 40.4168; longitude = -3.7038 }))
    }

    @Test
    fun theDepositRouteShowsTheCardAndASuggestedAmountIsDeposited() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(app, null, LinkMetadata.AppOpen)).setup().get()
        logInWithAVerifiedLocation(app, main)

        assertTrue(Router.route("myaccount/deposit", LinkMetadata.Internal))
        // Attaches the deposit fragment without running the looper, so the form can be seen hidden
        // before the card has loaded.
        main.supportFragmentManager.executePendingTransactions()
        val deposit = main.supportFragmentManager.fragments.filterIsInstance<QuickDepositFragment>().single().requireView()
        val proceed = deposit.findViewById<TextView>(CoreR.id.quick_deposit_proceed)
        // The form (its Proceed among it) stays hidden while the card loads, then shows it.
        assertFalse(proceed.isShown)
        settle()
        assertTrue(proceed.isShown)
        // Only the last four characters of the shown card number are compared.
        assertEquals("1234", deposit.findViewById<TextView>(CoreR.id.quick_deposit_card_number).text.takeLast(4).toString())
        // This suggestion is the one that arrives as amount 20 in the request body checked below.
        deposit.findViewById<TextView>(CoreR.id.quick_deposit_button1).performClick()
        // A two-digit CV2 shows the CV2 error in the form and sends nothing.
        val cv2 = deposit.findViewById<EditText>(CoreR.id.quick_deposit_cv2)
        val error = deposit.findViewById<TextView>(CoreR.id.quick_deposit_validation_error)
        assertFalse(error.isShown)
        cv2.setText("12")
        // A two-digit CV2 is rejected here; 123 below passes the same check and the deposit goes
        // out.
        proceed.performClick()
        assertTrue(error.isShown)
        assertEquals(main.getString(CoreR.string.quick_deposit_validation_error_cv2), error.text.toString())
        cv2.setText("123")
        proceed.performClick()
        settle()

        // single() asserts that exactly one deposit body reached the portal, so the rejected
        // attempt sent none.
        val body = VenturePortal.deposits.single()
        assertTrue(body, body.contains(""""paymentAccountDetails":{"id":5},"depositDetails":{"cv2":"123","amount":20}"""))
        // Pending at first; the poll then finds it successful, and the main screen tells the member.
        assertTrue(VenturePortal.requests.any { it.startsWith("/payments-lobby-service/quick-deposit-api/v1/transactionSummary/t-1") })
        // The success notice is shown in a popup window; its title string comes from the venture's
        // resources, while the view id comes from the core SDK's.
        val growl = shadowOf(app).latestPopupWindow.contentView
        assertEquals(main.getString(R.string.deposit_successful_notification_title), growl.findViewById<TextView>(CoreR.id.growl_title).text.toString())
    }

    @Test
    fun anAmountTypedAfterAPauseReplacesTheSelectedSuggestion() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        // Keeps the controller, not just the activity, so the test can drive the lifecycle below.
        val screen = Robolectric.buildActivity(MainActivity::class.java, MainActivity.getIntent(app, null, LinkMetadata.AppOpen)).setup()
        val main = screen.get()
        logInWithAVerifiedLocation(app, main)
        Router.route("myaccount/deposit", LinkMetadata.Internal)
        settle()
        val deposit = main.supportFragmentManager.fragments.filterIsInstance<QuickDepositFragment>().single().requireView()
        val suggested = deposit.findViewById<TextView>(CoreR.id.quick_deposit_button1)
        suggested.performClick()
        assertTrue(suggested.isSelected)

        // The member leaves the app and comes back, then types an amount of their own.
        screen.pause().resume()
        // The fifth field is an editable amount rather than a button. Typing into it after the
        // pause and resume must clear the suggested button's selection.
        deposit.findViewById<EditText>(CoreR.id.quick_deposit_button5).setText("15")
        assertFalse(suggested.isSelected)
        screen.pause().stop().destroy()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtPortal() {
            VenturePortal.pointAppHere()
        }
    }
}
