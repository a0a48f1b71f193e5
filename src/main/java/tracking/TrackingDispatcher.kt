/*
 * Forwards acquisition events to the AppsFlyer and Income Access trackers, each gated by its own
 * TrackingConfig flag, so both, one or neither may receive a given event.
 */
package tracking

import acquisition.AcquisitionTracker
import com.velnedex.ballybet.library.tracking.tracker.IncomeAccessTrackingImpl
import com.velnedex.ballybet.library.trackingcontract.acquisition.AcquisitionType
import trackers.AppsFlyerTrackingImpl
import trackingdata.TrackingConfig

/**
 * Controls which trackers receive events based on TrackingConfig flags.
 */
internal class TrackingDispatcher(
    private val trackingConfig: TrackingConfig,
    private val appsflyerTracking: AppsFlyerTrackingImpl,
    private val incomeAccessTracking: IncomeAccessTrackingImpl
) : AcquisitionTracker {

    /**
     * Both flags are read on every call. campaignId reaches only Income Access, because the
     * AppsFlyer call receives just the event and params.
     */
    override fun trackAcquisition(event: AcquisitionType, params: Map<String, String>, campaignId: String?) {
        if (trackingConfig.isAppsFlyerEnabled) {
            appsflyerTracking.trackAcquisition(event, params)
        }
        if (trackingConfig.isIncomeAccessEnabled) {
            incomeAccessTracking.trackAcquisition(event, params, campaignId)
        }
    }
}
