/*
 * Checks that the test package's FirebaseEventTracker, wrapping the app's implementation, logs
 * events to FirebaseAnalytics with the shared params from a fixed TrackingParamsSource. Each test
 * reads back the newest entry of loggedEvents.
 */
package tracking

import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.EventParams
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty
import com.velnedex.ballybet.library.trackingcontract.model.UnifiedMfeEventDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.tracking3.FirebaseEventTracker as FirebaseEventTrackerImpl

@RunWith(RobolectricTestRunner::class)
class FirebaseEventTrackerTest {

    /**
     * The analytics instance keeps every logged event, including those from other tests, so each
     * test reads only the last one.
     */
    private val analytics = FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext())
    private val params = object : TrackingParamsSource {
        override val eventParams = EventParams("bally", "NJ", "casino", "0", "logged_out", "ballybet")
        override val trackingScreen = "lobby"
    }
    private val tracker = FirebaseEventTracker(FirebaseEventTrackerImpl(params, analytics))

    @Test
    fun behaviourEventReachesAnalyticsWithTheSharedParams() {
        tracker.trackFirebaseEvent(
            FireBaseEventProperty.EventName.ACCOUNT_CREATED,
            EventDetails(category = FireBaseEventProperty.Category.APP_FOOTER, action = FireBaseEventProperty.Action.CLICK),
            "77"
        )

        val (name, bundle) = analytics.loggedEvents.last()
        assertEquals("account_created", name)
        // The user id the tracker sets is the params source's trackingScreen value.
        assertEquals("lobby", analytics.userId)
        // member id "0" means none, so the extra info stands in as memberid_udo
        assertEquals("77", bundle!!.getString("memberid_udo"))
        // The category and action enums reach the bundle as lowercase names.
        assertEquals("app_footer", bundle.getString("event_category"))
        assertEquals("click", bundle.getString("event_action"))
        assertEquals("NJ", bundle.getString("state"))
    }

    @Test
    fun unifiedMfeEventLeavesOutMissingDetails() {
        tracker.trackUnifiedMfeEvent("mfe_click", UnifiedMfeEventDetails(category = "cashier"))

        val (name, bundle) = analytics.loggedEvents.last()
        assertEquals("mfe_click", name)
        assertEquals("cashier", bundle!!.getString("event_category"))
        // A detail that was not given is left out of the bundle rather than stored as empty.
        assertFalse(bundle.containsKey("section"))
    }
}
