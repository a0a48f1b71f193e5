/*
 * Sends each behaviour event to every wrapped tracker in list order, so callers can reach several
 * back ends through one BehaviourTracker; an empty list sends nothing.
 */
package com.velnedex.core.tracking.behaviour

import android.os.Bundle

class BehaviourTrackerWrapper(private val trackers: List<BehaviourTracker>) : BehaviourTracker {

    override fun trackEvent(category: String, action: String, label: String, value: Long?) {
        // If one tracker throws, the trackers after it never receive the event.
        trackers.forEach {
            it.trackEvent(category, action, label, value)
        }
    }

    override fun trackEvent(budle: Bundle) {
        trackers.forEach {
            it.trackEvent(budle)
        }
    }

}
