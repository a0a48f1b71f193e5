/*
 * Wraps a plain string as an EventNameProvider so it can be used as an event name.
 */
package com.velnedex.core.tracking.acquisition

class EventName(override val eventName: String): EventNameProvider
