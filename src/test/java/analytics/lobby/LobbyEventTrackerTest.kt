/*
 * Checks which event name and label LobbyEventTracker picks for a banner click. Every logged event
 * is recorded through a stub AnalyticsTracker instead of being sent.
 */
package analytics.lobby

import app.tracking2.CasinoTrackerHolder
import casinoevent.CasinoEventProperties
import casinotracker.AnalyticsTracker
import com.velnedex.ballybet.casino.contracts.model.CasinoFireBaseEventProperty.EventName
import com.velnedex.ballybet.casino.contracts.model.CasinoFireBaseEventProperty.Label
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LobbyEventTrackerTest {

    /**
     * Each logEvent call appends a name and properties pair in call order, so the assertions line
     * up with the clicks.
     */
    private val logged = mutableListOf<Pair<EventName, CasinoEventProperties>>()
    private val tracker = LobbyEventTracker(CasinoTrackerHolder(object : AnalyticsTracker {
        override fun logEvent(eventName: EventName, eventDetails: CasinoEventProperties) {
            logged += eventName to eventDetails
        }
        override fun logMessage(message: String) {}
    }))

    @Test
    fun bannerClickIsNamedPromotionalBeforeVideoBeforeStatic() {
        // The three clicks cover the precedence. Promotional wins even when isVideo is true, video
        // wins over static, and a null isVideo counts as static.
        tracker.trackBannerClick("Hero", 3, isVideo = true, promotional = true)
        tracker.trackBannerClick("Clip", 1, isVideo = true, promotional = false)
        tracker.trackBannerClick("Still", 2, isVideo = null, promotional = false)

        assertEquals(listOf(EventName.CLICK_PROMOTIONAL_BANNER, EventName.CLICK_VIDEO_BANNER, EventName.CLICK_STATIC_BANNER), logged.map { it.first })
        assertEquals(listOf(Label.PROMOTIONAL_BANNER, Label.VIDEO_BANNER, Label.STATIC_BANNER), logged.map { it.second.label })
        // The integer position 3 is expected as the text "3" in the first event's properties.
        assertEquals("3", logged.first().second.position?.text)
    }
}
