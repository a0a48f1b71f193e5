/*
 * Ties network monitoring to the activity lifecycle: each resume registers the detector's network
 * callback and each pause unregisters it, while status changes reach callers through the
 * detector's shared flow. When an activity resumes with no active network, a DISCONNECTED status
 * is scheduled, so subscribers still hear something if no callback fires.
 */
package com.velnedex.ballybet.features.networkchecker

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.os.Bundle
import kotlinx.coroutines.flow.SharedFlow
import logging.Logger
import networkstatus.NetworkStatusFlowSource

class NetworkActivityCallbacks(
    private val detector: NetworkProviderChangeDetector,
    ipChangeChecker: IpChangeChecker
) : Application.ActivityLifecycleCallbacks,
    NetworkStatusFlowSource
{
    override fun networkStatusFlow(): SharedFlow<NetworkStatus> = detector.statusFlow

    override fun onActivityPaused(activity: Activity) {
        // ConnectivityManager throws IllegalArgumentException if the callback is not currently
        // registered, for example on a pause without a matching resume, so the exception is logged
        // and ignored.
        try {
            detector.context.getSystemService(ConnectivityManager::class.java)?.run {
                unregisterNetworkCallback(detector.networkCallback)
            }
        } catch (e: IllegalArgumentException) {
            Logger.appLogger.logException(e)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        with(detector) {
            context.getSystemService(ConnectivityManager::class.java)?.run {
                requestNetwork(networkRequest, networkCallback)
            }
            // The DISCONNECTED event is due 200 ms later and is dropped if any other status event
            // is fired first, such as onAvailable arriving within that window.
            if (context.getSystemService(ConnectivityManager::class.java)?.activeNetwork == null) {
                fireNetworkStatusChangeEvent(200L
                    , NetworkStatus.DISCONNECTED
                )
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }
}
