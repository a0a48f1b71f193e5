package rewardmapper

import com.velnedex.ballybet.features.ballyrewardhub.webview.model.RewardMicroAppType

/** Tells which page of the rewards hub a route opens; null for any other page. */
class RewardMicroAppMapper {
    fun map(route: String): RewardMicroAppType? =
        RewardMicroAppType.entries.firstOrNull { route.trim('/') == it.path }
}
