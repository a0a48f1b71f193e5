/*
 * Exposes the name string that trackers send for an event.
 */
package com.velnedex.core.tracking.acquisition

interface EventNameProvider {
    val eventName: String
}
