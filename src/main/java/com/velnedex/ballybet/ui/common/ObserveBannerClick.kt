/*
 * Suspends while collecting banner events into a BannerClickCollector for this activity.
 */
package com.velnedex.ballybet.ui.common

import events.EventSource

internal suspend fun BaseVerticalActivity.observeBannerClick() {
    eventHandler.events(EventSource.BANNER).collect(
        collector = BannerClickCollector(this)
    )
}
