/*
 * Collects flow values as reward events and acts on the given activity: a close event goes to the
 * view model, a finish event ends the activity, and a navigate event opens a web view route.
 */
package ixvonex

import com.velnedex.ballybet.features.ballyrewardhub.webview.BallyIxvoNexActivity
import com.velnedex.ballybet.shared.constants.WebViewRoute
import kotlinx.coroutines.flow.FlowCollector
import rewardevent.BallyRewardEvent

class BallyRewardEventHandler<T>(
    val activity: BallyIxvoNexActivity
) : FlowCollector<T> {


    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any other value type, so the collected flow has
        // to carry only these events.
        val event = value as BallyRewardEvent

        when (event) {
            is BallyRewardEvent.CloseEvent -> {
                activity.viewModel.onCloseClick()
            }
            is BallyRewardEvent.FinishEvent -> {
                activity.finish()
            }
            is BallyRewardEvent.NavigateEvent -> {
                // Only routes whose enum name matches the event are opened
                WebViewRoute.values().find {
                    it.name == event.route
                }?.let {
                    activity.featureNavigator.launchWebView(
                        activity, it.path, false
                    )
                }
            }
        }
    }
}
