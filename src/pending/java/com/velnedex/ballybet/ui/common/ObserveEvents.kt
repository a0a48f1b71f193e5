/*
 * Collects all events from the event source and runs the member call on each logout registration
 * event.
 */
package com.velnedex.ballybet.ui.common

import events.EventSource
import events.RegistrationEvent

internal suspend fun BaseVerticalViewModel.observeLogoutEvents() {
    verticalHandlerProvider.eventSource.observe(EventSource.All).collect { event ->
        if (event is RegistrationEvent.Logout) {
            verticalUseCaseProvider.memberCall.execute()
        }
    }
}
