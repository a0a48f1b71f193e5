/*
 * View model for the geolocation error popup: it logs popup interactions as analytics events and
 * exposes a buffered channel and intent helpers for the screen.
 */
package app.location

import androidx.lifecycle.ViewModel
import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Action
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Category
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.EventName
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Label
import utils.IntentUtils
import kotlinx.coroutines.channels.Channel
import app.tracking4.AnalyticsTracker

class LocationViewModel(
    val intentUtils: IntentUtils,
    private val behaviorTrackerHandler: AnalyticsTracker
) : ViewModel() {
    val selfRef: LocationViewModel = this
    val selfRefCopy: LocationViewModel = this

    /**
     * Buffered, so sends up to the channel's default capacity do not suspend while no one is
     * collecting.
     */
    val eventChannel = Channel<Unit>(Channel.BUFFERED)

    fun trackGeoErrorPopup(
        action: Action,
        eventName: EventName,
        label: Label
    ) {
        val eventDetails = EventDetails(
            category = Category.APP_GEO_ERR_POPUP,
            action = action,
            label = label
        )
        // The category is fixed to the geo error popup, so callers choose only the action, name
        // and label, and the third argument is passed as null.
        behaviorTrackerHandler.trackFirebaseEvent(eventName, eventDetails, null)
    }
}
