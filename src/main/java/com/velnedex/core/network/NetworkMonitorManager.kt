/*
 * Holds app-wide connectivity state in a singleton. init reads the current state and registers a
 * receiver for connectivity broadcasts, which refreshes the flag and pushes it to every registered
 * observer. Observers can only be added or removed once init has run at least once; otherwise
 * checkInit throws. destroy unregisters the receiver and lets init register again, but keeps both
 * the observer list and initCalled.
 */
package com.velnedex.core.network

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.velnedex.core.utils.NetworkUtils

@SuppressLint("StaticFieldLeak")
object NetworkMonitorManager {

    private var initCalled = false

    private var receiverRegistered = false

    fun isConnected(): Boolean {
        return connected
    }

    /**
     * Stays false until init runs; after that, only the receiver changes it.
     */
    private var connected = false

    private val networkChangeObservers = mutableListOf<NetworkChangeObserver>()

    private lateinit var networkChangeReceiver: BroadcastReceiver

    fun init(context: Context) {
        // Later calls are no-ops until destroy, so the receiver is registered at most once and any
        // later context is ignored.
        if (receiverRegistered) return
        initCalled = true
        receiverRegistered = true

        connected = NetworkUtils.isConnectedOrConnecting(context)
        networkChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                connected = NetworkUtils.isConnectedOrConnecting(context)
                // Observers are called in registration order, and an observer added twice is
                // called twice.
                networkChangeObservers.forEach {
                    it.onNetworkStateChange(isConnected())
                }
            }
        }
        context.registerReceiver(
            networkChangeReceiver, IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION
            )
        )
    }

    fun checkInit() {
        if (!initCalled) {
            throw Exception("NetworkMonitorManager not initiated. Call NetworkMonitorManager.init")
        }
    }

    fun registerForNetworkChange(observer: NetworkChangeObserver) {
        checkInit()
        networkChangeObservers.add(observer)
    }

    fun unregisterForNetworkChange(observer: NetworkChangeObserver) {
        checkInit()
        networkChangeObservers.remove(observer)
    }

    fun destroy(context: Context) {
        checkInit()
        context.unregisterReceiver(networkChangeReceiver)
        receiverRegistered = false
    }
}
