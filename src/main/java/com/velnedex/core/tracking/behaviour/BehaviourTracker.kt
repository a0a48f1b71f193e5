/*
 * Contract for sending behaviour events either as category, action, label and value fields or as a
 * prebuilt Bundle.
 */
package com.velnedex.core.tracking.behaviour

import android.os.Bundle

interface BehaviourTracker {

    fun trackEvent(category: String, action: String, label: String, value: Long?)

    fun trackEvent(budle: Bundle)
}
