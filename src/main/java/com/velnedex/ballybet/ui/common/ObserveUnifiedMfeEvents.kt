package com.velnedex.ballybet.ui.common

import events.EventSource

/**
 * Observes events emitted by the unified MFE onto the event handler
 * and handles their execution
 */
suspend fun BaseVerticalActivity.observeUnifiedMfeEvents() {
  // Only events from the MFE source reach the collector; this call suspends while collecting.
  eventHandler.events(EventSource.Mfe).collect(MfeEventCollector(this))
}
