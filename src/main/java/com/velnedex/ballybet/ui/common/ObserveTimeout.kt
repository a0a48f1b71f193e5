/*
 * Suspends for good, routing every timeout emission to a TimeoutCollector.
 */
package com.velnedex.ballybet.ui.common

/** Observes session timeouts. */
internal suspend fun BaseVerticalActivity.observeTimeout(): Nothing {
    onTimeOutProvider.timeoutFlow().collect(TimeoutCollector(this))
}
