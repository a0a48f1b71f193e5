/*
 * Two states for NetworkRecheckTask to report, taken from the active network's internet
 * capability.
 */
package com.velnedex.ballybet.features.networkchecker

enum class NetworkStatus {
    CONNECTED,
    DISCONNECTED
}
