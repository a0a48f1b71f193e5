/*
 * Receives the online state each time NetworkMonitorManager's receiver gets a connectivity
 * broadcast.
 */
package com.velnedex.core.network

interface NetworkChangeObserver {
    fun onNetworkStateChange(isOnline: Boolean)
}
