/*
 * Watches Wi-Fi and cellular internet networks and turns ConnectivityManager callbacks into
 * NetworkStatus values emitted on statusFlow. Availability and loss fire status events at once,
 * while bandwidth or transport changes are debounced on a single-thread scheduler before a
 * NetworkRecheckTask runs. Each status event carries a generation number, so when delayed events
 * overlap only the most recently fired one is emitted. The request and the callback are public so
 * that another class can register and unregister them.
 */
package com.velnedex.ballybet.features.networkchecker

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LifecycleCoroutineScope
import bandwidth.LinkBandwidth
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class NetworkProviderChangeDetector(val context: Context, val scope: LifecycleCoroutineScope) {
    val rawEventFlow: MutableSharedFlow<Any> = MutableSharedFlow(replay = 0)
    val statusFlow: MutableSharedFlow<NetworkStatus> = MutableSharedFlow(replay = 0)

    /**
     * Holds the last bandwidth and transport seen in onCapabilitiesChanged, so that repeated
     * callbacks with no change are ignored.
     */
    private var lastBandwidth: LinkBandwidth? = null
    private var currentStatus: NetworkStatus? = null
    private val statusGeneration = AtomicInteger(0)

    private var pendingCheck: ScheduledFuture<*>? = null
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    private val transportTypes =
        listOf(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR)


    /**
     * When several transport types are added, a network with the internet capability and any one
     * of these transports matches.
     */
    val networkRequest =
        NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .apply {
                transportTypes.forEach {
                    addTransportType(it)
                }
            }.build()

    val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            fireNetworkStatusChangeEvent(
                newStatus = NetworkStatus.CONNECTED
            )
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)

            // Wi-Fi is tried before cellular, and a network with neither transport is ignored.
            val matchedTransport = transportTypes.firstOrNull { networkCapabilities.hasTransport(it) }

            matchedTransport?.let {
                val currentLinkBandwidth = LinkBandwidth(
                    networkCapabilities.linkUpstreamBandwidthKbps,
                    networkCapabilities.linkDownstreamBandwidthKbps,
                    it
                )

                if (currentLinkBandwidth != lastBandwidth) {
                    lastBandwidth = currentLinkBandwidth

                    // Cancel any existing pending check
                    pendingCheck?.cancel(true)

                    // Schedule a new check after 3 seconds
                    pendingCheck = executor.schedule(
                        NetworkRecheckTask(this@NetworkProviderChangeDetector),
                        3, TimeUnit.SECONDS
                    )
                }
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            fireNetworkStatusChangeEvent(
                newStatus = NetworkStatus.DISCONNECTED
            )
        }
    }

    /**
     * Each call runs in its own coroutine. A call whose delay ends after a newer call was made
     * emits nothing, so the status of the latest call is the one left last.
     */
    fun fireNetworkStatusChangeEvent(delayMillis: Long = 0L, newStatus: NetworkStatus) {
        val generation = statusGeneration.incrementAndGet()
        scope.launch {
            delay(delayMillis)
            // For example, a call with a 200 ms delay takes generation 1 and a call with no delay
            // then takes 2. When the first call wakes, it sees 2 and returns, so only the second
            // status is emitted.
            if (generation != statusGeneration.get()) return@launch
            currentStatus = newStatus
            statusFlow.emit(newStatus)
        }
    }

}
