/*
 * Exposes network status changes as a SharedFlow for several collectors.
 */
package networkstatus

import com.velnedex.ballybet.features.networkchecker.NetworkStatus
import kotlinx.coroutines.flow.SharedFlow

interface NetworkStatusFlowSource {
    fun networkStatusFlow(): SharedFlow<NetworkStatus>
}
