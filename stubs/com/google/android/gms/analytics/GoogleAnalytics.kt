package com.google.android.gms.analytics

import android.content.Context
import android.util.Log

/**
 * Stand-in for Google Analytics (play-services-analytics-impl), which no registry serves at the
 * versions tried. It sends nothing: each hit is logged, and the hits a tracker sent in this
 * process are kept in [Tracker.sentHits], newest last.
 */
class GoogleAnalytics private constructor() {

    fun newTracker(trackingId: String): Tracker = Tracker(trackingId)

    companion object {
        private val instance = GoogleAnalytics()

        @JvmStatic
        fun getInstance(context: Context): GoogleAnalytics = instance
    }
}

class Tracker internal constructor(val trackingId: String) {
    val sentHits = mutableListOf<Map<String, String>>()

    fun send(params: Map<String, String>) {
        Log.d("GoogleAnalytics", "hit $trackingId $params")
        sentHits += params
    }
}

class HitBuilders {
    /**
     * An event hit: category, action, label, value and custom dimensions (cd<index>).
     */
    class EventBuilder {
        private val params = linkedMapOf<String, String>()

        fun setCategory(category: String) = apply { params["ec"] = category }
        fun setAction(action: String) = apply { params["ea"] = action }
        fun setLabel(label: String) = apply { params["el"] = label }
        fun setValue(value: Long) = apply { params["ev"] = value.toString() }
        fun setCustomDimension(index: Int, dimension: String) = apply { params["cd$index"] = dimension }
        fun build(): Map<String, String> = params.toMap()
    }
}
