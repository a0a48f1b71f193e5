package com.velnedex.ballybet.features.ballyrewardhub.webview.model

/** The events the rewards hub page posts to the "Android" bridge. */
enum class BallyRewardEvent {
    BACK,
    CLOSE,
    NAVIGATE,
    READY,
    NOT_READY,
}
