package app.rewards

import com.velnedex.ballybet.features.ballyrewardhub.webview.model.RewardMicroAppType

/** The rewards hub's page when it is opened with no page named: the member's reward points. */
class RewardRouteProvider {
    fun currentRoute(): RewardMicroAppType = RewardMicroAppType.REWARD_POINTS
}
