/*
 * Builds a network unique tracker by copying only the value of the id fetched from the injected id
 * source on each call.
 */
package app.tracking

import analytics.tracking.AppsFlyerIdSource
import app.attribution.NetworkUniqueTracker
import app.attribution.NetworkUniqueTrackerProvider

internal class TrackingMapper(private val uniqueTrackingProvider: AppsFlyerIdSource) : NetworkUniqueTrackerProvider {
    override fun buildTracking(): NetworkUniqueTracker {
        val uniqueId = uniqueTrackingProvider.getAppsFlyerId()
        return NetworkUniqueTracker(value = uniqueId.value)
    }
}
