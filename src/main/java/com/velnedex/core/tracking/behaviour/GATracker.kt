/*
 * Sends behaviour events to Google Analytics as event hits. Each hit carries every dimension from
 * the provider as a custom dimension, placed at the dimension's index and formatted by format. The
 * analytics tracker is created on the first send. At construction the class subscribes to member
 * id changes so the provider's MemberId stays current. Bundle events are ignored.
 */
package com.velnedex.core.tracking.behaviour

import android.os.Bundle
import com.velnedex.core.R
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.resources.string

class GATracker(private val dimensionProvider: TrackingDimensionProvider) : BehaviourTracker {

    companion object {
        /**
         * Null becomes "-", an orientation becomes its enum name in lower case, and any other
         * value uses toString; the Firebase tracker also uses this.
         */
        fun format(value: Any?): String = when (value) {
            null -> "-"
            is TrackingDimensionProvider.DeviceOrientation -> value.name.lowercase()
            else -> value.toString()
        }
    }

    private val gAnalytics = GoogleAnalytics.getInstance(CoreApplication.instance)

    /**
     * The map is captured once, but its entries are read again on each hit, so every hit sends the
     * current values.
     */
    private val dimensions = dimensionProvider.getDimensions()

    private var gaTracker: Tracker? = null

    /**
     * The current value of each emitted entry is copied into the MemberId dimension.
     */
    init {
        SharedPreferenceManager.memberId
            .observe(true)
            .subscribe {
                dimensionProvider.save(
                    TrackingDimensionProvider.Dimension.MemberId,
                    it.get()
                )
            }
    }

    override fun trackEvent(category: String, action: String, label: String, value: Long?) {
        Boilerplate.logger.d(this, "Tracking GA event $category - $action")
        val eventBuilder = HitBuilders.EventBuilder().apply {
            setCategory(category)
            setAction(action)
            setLabel(label)
            // A missing value is sent as 0.
            setValue(value ?: 0L)
        }
        setCustomDimension(eventBuilder)

        getDefaultTracker()?.send(eventBuilder.build())
    }

    private fun setCustomDimension(eventBuilder: HitBuilders.EventBuilder) {
        // for all known dimensions we add the custom dimension param
        dimensions.forEach { (dimension, entry) ->
            entry.get().let { format(it) }.also {
                eventBuilder.setCustomDimension(
                    getLabel(dimension),
                    it
                )
                Boilerplate.logger.d(this, "Adding dimension ${dimension::class.java.simpleName} with label ${getLabel(dimension)} => $it")
            }
        }
    }

    /**
     * The dimension's index is used directly as the custom dimension slot.
     */
    private fun getLabel(dimension: TrackingDimensionProvider.Dimension<*>): Int = dimension.index

    /**
     * Synchronized so that concurrent first sends create only one tracker; the tracking id comes
     * from the ga_productionTrackingId string resource.
     */
    @Synchronized
    fun getDefaultTracker(): Tracker? {
        if (gaTracker == null) {
            gaTracker = gAnalytics.newTracker(string(R.string.ga_productionTrackingId, CoreApplication.instance))
        }
        return gaTracker
    }

    /**
     * This tracker drops bundle events without sending anything.
     */
    override fun trackEvent(bundle: Bundle) {
        // TODO: Google analytics event bundle format?
    }
}
