/*
 * Holds one analytics event with an optional numeric value.
 */
package com.velnedex.core.tracking.behaviour.event

class TrackingEvent(val category: String, val action: String, val label: String, val value: Long? = null)
