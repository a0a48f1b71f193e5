package acquisition

import com.velnedex.ballybet.library.trackingcontract.acquisition.AcquisitionType

/** Reports an acquisition event; tracking.TrackingDispatcher hands it to the enabled trackers. */
interface AcquisitionTracker {
    fun trackAcquisition(event: AcquisitionType, params: Map<String, String> = emptyMap(), campaignId: String? = null)
}
