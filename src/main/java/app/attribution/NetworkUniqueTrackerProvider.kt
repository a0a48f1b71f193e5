package app.attribution

/**
 * Builds the af_id tracker cookie value; TrackingMapper implements it.
 */
interface NetworkUniqueTrackerProvider {
    fun buildTracking(): NetworkUniqueTracker
}
