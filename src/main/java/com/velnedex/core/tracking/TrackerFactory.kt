/*
 * Builds the app-wide acquisition, URL and behaviour trackers once, the first time the object is
 * accessed, and exposes them through properties only this object can set. Property initialisers
 * and the init block run in source order, so dimensionProvider exists before init hands it to the
 * behaviour tracker and saves the default dimension into it. The acquisition side is a single
 * AcquisitionTrackerWrapper that serves both as the URL tracker and as the external acquisition
 * tracker. CoreApplication must already have its instance and configuration when the object is
 * first touched, because init reads both.
 */
package com.velnedex.core.tracking

import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.sdk.configuration.VentureType
import com.velnedex.core.tracking.acquisition.AcquisitionTrackerWrapper
import com.velnedex.core.tracking.acquisition.AppsflyerTracker
import com.velnedex.core.tracking.acquisition.BaseAcquisitionTracker
import com.velnedex.core.tracking.acquisition.FacebookSDKTracker
import com.velnedex.core.tracking.acquisition.FireBaseAnalyticsAcquisitionTracker
import com.velnedex.core.tracking.acquisition.GAAcquisitionTracker
import com.velnedex.core.tracking.acquisition.IncomeAccessAcquisitionTracker
import com.velnedex.core.tracking.acquisition.UrlTracker
import com.velnedex.core.tracking.behaviour.BehaviourTracker
import com.velnedex.core.tracking.behaviour.BehaviourTrackerWrapper
import com.velnedex.core.tracking.behaviour.DimensionProvider
import com.velnedex.core.tracking.behaviour.FireBaseAnalyticsTracker
import com.velnedex.core.tracking.behaviour.GATracker
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider

object TrackerFactory {
    lateinit var urlTracker: UrlTracker
        private set
    /**
     * JvmName renames the generated accessors so they do not clash on the JVM with the explicit
     * getAcquisitionTracker below; Java callers get both acquisitionTracker() and
     * getAcquisitionTracker().
     */
    @get:JvmName("acquisitionTracker")
    @set:JvmName("acquisitionTracker")
    lateinit var acquisitionTracker: BaseAcquisitionTracker.ExternalTracker
        private set
    fun getAcquisitionTracker() = acquisitionTracker
    lateinit var behaviourTracker: BehaviourTracker
        private set
    /**
     * The JvmName rename avoids the JVM signature clash with getDimensionProvider below.
     */
    @get:JvmName("dimensionProvider")
    val dimensionProvider: TrackingDimensionProvider = DimensionProvider()
    fun getDimensionProvider() = dimensionProvider

    init {
        val appsflyerTracker =
            AppsflyerTracker(SharedPreferenceManager.memberId)
        val facebookSDKTracker =
            FacebookSDKTracker(SharedPreferenceManager.memberId)

        val internalTrackers = mutableListOf<BaseAcquisitionTracker.InternalTracker>(
            appsflyerTracker,
            facebookSDKTracker,
            GAAcquisitionTracker(SharedPreferenceManager.memberId),
            FireBaseAnalyticsAcquisitionTracker(SharedPreferenceManager.memberId)
        )
        // The extra tracker is appended last, and the wrapper calls trackers in list order, so it
        // receives each call after the other four.
        if (CoreApplication.instance.ventureType == VentureType.NJ) {
            internalTrackers += IncomeAccessAcquisitionTracker()
        }
        val acquisitionTrackerWrapper =
            AcquisitionTrackerWrapper(trackers = internalTrackers)

        val behaviourTrackerWrapper =
            BehaviourTrackerWrapper(
                listOf(
                    GATracker(dimensionProvider),
                    FireBaseAnalyticsTracker()
                )
            )

        // One wrapper instance fills both roles; the cast succeeds because
        // AcquisitionTrackerWrapper implements ExternalTracker as well as UrlTracker.
        urlTracker = acquisitionTrackerWrapper
        acquisitionTracker = urlTracker as BaseAcquisitionTracker.ExternalTracker
        behaviourTracker = behaviourTrackerWrapper
        initialiseDefaultDimensions()
    }

    /**
     * Reads the venture name from the current configuration on each call and saves it under the
     * Venture dimension.
     */
    fun initialiseDefaultDimensions() {
        dimensionProvider.save(
            TrackingDimensionProvider.Dimension.Venture,
            CoreApplication.configuration.environment().ventureName
        )
    }
}
