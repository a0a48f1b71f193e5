/*
 * Sends a casino banner click through the FirebaseEventTracker chain and checks what Firebase
 * Analytics records. The chain runs from the casino tracker, through the behaviour tracker, to the
 * app's Firebase implementation, which reads shared parameters from a TrackingParamsSource. The
 * assertions show the enum values arriving as lowercase names and the source's parameters added to
 * the event bundle.
 */
package pelmerio

import androidx.test.core.app.ApplicationProvider
import casinoevent.CasinoEventProperties
import com.google.firebase.analytics.FirebaseAnalytics
import com.velnedex.ballybet.casino.contracts.model.CasinoFireBaseEventProperty
import com.velnedex.ballybet.library.trackingcontract.model.EventParams
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.TrackingParamsSource
import app.tracking3.FirebaseEventTracker as FirebaseEventTrackerImpl
import tracking.FirebaseEventTracker as BehaviourTracker

@RunWith(RobolectricTestRunner::class)
class FirebaseEventTrackerTest {

    @Test
    fun casinoEventReachesFirebaseInTheSharedVocabulary() {
        val analytics = FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext())
        val params = object : TrackingParamsSource {
            // The fourth argument, "5", comes out as memberid_udo.
            override val eventParams = EventParams("bally", "NJ", "casino", "5", "logged_in", "ballybet")
            override val trackingScreen = "lobby"
        }
        // Each layer wraps the next, so the casino-level call reaches FirebaseAnalytics only
        // through the behaviour tracker.
        val tracker = FirebaseEventTracker(BehaviourTracker(FirebaseEventTrackerImpl(params, analytics)))

        tracker.logEvent(
            CasinoFireBaseEventProperty.EventName.CLICK_STATIC_BANNER,
            CasinoEventProperties(
                CasinoFireBaseEventProperty.Category.APP_LOBBY,
                CasinoFireBaseEventProperty.Action.CLICK,
                CasinoFireBaseEventProperty.Label.STATIC_BANNER,
                CasinoFireBaseEventProperty.Name.RawValue("Hero"),
                position = CasinoFireBaseEventProperty.Position.PromoPosition("3"),
            )
        )

        // Only the most recent logged event is checked.
        val (name, bundle) = analytics.loggedEvents.last()
        // CLICK_STATIC_BANNER is logged as its lowercase name.
        assertEquals("click_static_banner", name)
        assertEquals("app_lobby", bundle!!.getString("event_category"))
        assertEquals("static_banner", bundle.getString("event_label"))
        assertEquals("Hero", bundle.getString("name"))
        // PromoPosition("3") is logged as the plain string "3".
        assertEquals("3", bundle.getString("position"))
        // This value is not part of the casino event, so it must come from the shared parameters.
        assertEquals("5", bundle.getString("memberid_udo"))
    }
}
