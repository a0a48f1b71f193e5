/*
 * Turns each emitted network status into a banner on the activity's notification view. A
 * connection first notifies the view model, then shows a success message set to auto-hide. A
 * disconnection shows a failure message with auto-hide off. The given scope is passed through to
 * the notification view in both cases.
 */
package com.velnedex.ballybet.ui.common

import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.networkchecker.NetworkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** Collects [NetworkStatus] and shows the matching connection notification. */
internal class NetworkStatusCollector(
    private val activity: BaseVerticalActivity,
    private val scope: CoroutineScope
) : FlowCollector<NetworkStatus?> {

    /**
     * Null and any other status fall to the else branch, so nothing is shown for them.
     */
    override suspend fun emit(value: NetworkStatus?) {
        when (value) {
            NetworkStatus.CONNECTED -> {
                activity.viewModel.notifyNetworkConnected()
                activity.networkNotificationView.showNotification(
                    activity.getString(R.string.notification_network_connection),
                    R.drawable.ic_network_connected,
                    success = true,
                    autoHideAfterDelay = true,
                    coroutineScope = scope
                )
            }

            NetworkStatus.DISCONNECTED -> {
                activity.networkNotificationView.showNotification(
                    activity.getString(R.string.notification_network_disconnected),
                    R.drawable.ic_no_network,
                    success = false,
                    autoHideAfterDelay = false,
                    coroutineScope = scope
                )
            }

            else -> Unit
        }
    }
}
