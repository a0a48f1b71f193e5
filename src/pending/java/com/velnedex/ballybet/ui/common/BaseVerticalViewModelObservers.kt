/*
 * Starts the view model's flow collections, giving the navigation and no-extras event-bus streams,
 * last-logged-in values, login status and MFE actions each their own collector. Each function
 * suspends until its flow ends or is cancelled, so they need separate coroutines to run together.
 */
package com.velnedex.ballybet.ui.common

import events.EventSource

/**
 * Flow collections started by [BaseVerticalViewModel], each handed to its collector.
 */

internal suspend fun BaseVerticalViewModel.observeEvents() {
    baseDependencies.eventBus
        .observe(EventSource.Navigation)
        .collect(ObserveEventsCollector(this))
}

internal suspend fun BaseVerticalViewModel.observeEventsReset() {
    baseDependencies.eventBus
        .observe(EventSource.NoExtras)
        .collect(ObserveEventsResetCollector(this))
}

internal suspend fun BaseVerticalViewModel.observeLastLoggedInEvent() {
    lastLoggedInRepository.observeLastLoggedIn()
        .collect(LastLoggedInCollector(this))
}

internal suspend fun BaseVerticalViewModel.observeLoggedInStatus() {
    // The flow is read from value once, when this is called.
    accountDependencies.loggedInStatus
        .value
        .collect(LoggedInStatusCollector(this))
}

internal suspend fun BaseVerticalViewModel.observeMfeActions() {
    mfeMessenger
        .observeActions()
        .collect(MfeActionCollector(this))
}
