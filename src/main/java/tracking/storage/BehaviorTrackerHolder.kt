/*
 * Wraps one AnalyticsTracker so that it can be passed around as a single holder.
 */
package tracking.storage

import app.tracking4.AnalyticsTracker

class BehaviorTrackerHolder(
    val behaviorTrackerHandler: AnalyticsTracker
)
