package com.velnedex.ballybet.features.ballyrewardhub.webview.model

/**
 * The rewards hub's pages, each under its route on the site (the route the hub opens with); a page
 * of the hub gets the micro-app's url variables when it has loaded.
 */
enum class RewardMicroAppType(val path: String) {
    REWARD_POINTS("rewardpoints"),
    MESSAGES("messages"),
    BALANCE("balance"),
}
