package trackingstart

import com.velnedex.ballybet.application.MainApplication

/** Starts an attribution lookup once the application is up (InstallReferrerTracker). */
interface TrackingStarter {
    fun startTracking(context: MainApplication)
}
