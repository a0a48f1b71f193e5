/*
 * Defines the contract for acquisition trackers: internal ones receive named events and logins,
 * and external ones report a list of unique tracker IDs.
 */
package com.velnedex.core.tracking.acquisition

import com.velnedex.core.data.models.pojo.UniqueTracker

interface BaseAcquisitionTracker {

    fun trackAppInstall()

    fun trackAppActive()

    interface InternalTracker : BaseAcquisitionTracker {
        fun trackLogin()

        fun trackAppOpen()

        fun trackAcquisitionEvent(event: AcquisitionEvent)

        // Defaults to null, so a tracker without an ID need not override it.
        fun uniqueTracker(): UniqueTracker? = null
    }

    interface ExternalTracker : BaseAcquisitionTracker {

        fun trackAppOpen()

        fun uniqueTrackerIds(): List<UniqueTracker>
    }
}
