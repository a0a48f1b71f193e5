/*
 * Sends behaviour events through TrackerFactory's tracker. Dimensions can first be set on its
 * shared dimension provider, or string properties written into a Bundle.
 */
package com.velnedex.core.utils

import android.os.Bundle
import com.velnedex.core.tracking.TrackerFactory
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import kotlin.Pair

object TrackingUtils {

	@JvmStatic
	fun <T> trackEvent(event: TrackingEvent, vararg dimensions: Pair<TrackingDimensionProvider.Dimension<T>, T>) {
		TrackerFactory.dimensionProvider.reset()
		for (dimension in dimensions) {
			TrackerFactory.dimensionProvider.save(dimension.first, dimension.second)
		}
		trackEvent(event, false)
	}

	@JvmStatic
	fun trackEvent(event: TrackingEvent, shouldReset: Boolean = true) {
		if (shouldReset) {
			TrackerFactory.dimensionProvider.reset()
		}
		TrackerFactory.behaviourTracker.trackEvent(event.category, event.action, event.label, event.value)
	}

	@JvmStatic
	fun trackEvent(bundle: Bundle, vararg properties: Pair<String, String>) {
		for (property in properties) {
			// Writes into the caller's bundle, so the properties remain there after the call.
			bundle.putString(property.first, property.second)
		}
		TrackerFactory.behaviourTracker.trackEvent(bundle)
	}

	/**
	 * An extension's receiver becomes the first JVM parameter, so without this name it would clash
	 * with trackEvent(Bundle, vararg Pair).
	 */
	@JvmName("trackEventOf")
	fun Bundle.trackEvent(vararg properties: Pair<String, String>) = trackEvent(this, *properties)

}
