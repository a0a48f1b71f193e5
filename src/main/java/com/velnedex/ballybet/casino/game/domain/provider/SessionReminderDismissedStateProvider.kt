package com.velnedex.ballybet.casino.game.domain.provider

import sdk.SharedSdk

/**
 * Provides the dismissed state of the session reminder from the shared SDK's session reminder API.
 */
class SessionReminderDismissedStateProvider(
    private val sharedSdk: SharedSdk
) {
    private val _sessionReminderApi by lazy { sharedSdk.sessionReminderApi }

    /**
     * Reading this at construction forces the lazy above, resolving the API immediately.
     */
    val dismissedState = _sessionReminderApi.dismissedStateFlow()
}
