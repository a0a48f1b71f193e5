/*
 * Forwards the install event and every acquisition event, unchanged, to an
 * IncomeAccessEventLogger; open, active and login are no-ops.
 */
package com.velnedex.core.tracking.acquisition

import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.tracking.logger.incomeaccess.IncomeAccessEventLogger

class IncomeAccessAcquisitionTracker : BaseAcquisitionTracker.InternalTracker {

    /**
     * The logger is built when the tracker is constructed, so CoreApplication.instance must
     * already be set by then.
     */
    val eventLogger = IncomeAccessEventLogger(CoreApplication.instance)

    override fun trackAppInstall() {
        eventLogger.logEvent(AcquisitionEvent.App.Install)
    }

    override fun trackAppOpen() {}

    override fun trackAppActive() {}

    override fun trackLogin() {}

    override fun trackAcquisitionEvent(event: AcquisitionEvent) {
        eventLogger.logEvent(event)
    }
}
