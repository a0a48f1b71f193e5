package com.velnedex.ballybet.features.networkchecker

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Runs once the link bandwidth has stopped changing: reports the active network's status again,
 * CONNECTED while it has internet, else DISCONNECTED.
 */
class NetworkRecheckTask(private val detector: NetworkProviderChangeDetector) : Runnable {
    override fun run() {
        val manager = detector.context.getSystemService(ConnectivityManager::class.java)
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
        val hasInternet =
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        detector.fireNetworkStatusChangeEvent(
            newStatus = if (hasInternet) NetworkStatus.CONNECTED else NetworkStatus.DISCONNECTED
        )
    }
}
