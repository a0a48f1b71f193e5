package mfe.api

import app.model.payload.NavigationEvent

/** Routes a micro-app navigation event to where it is handled. */
interface MfeActionHandler {
    suspend fun route(event: NavigationEvent, onLocalForward: (NavigationEvent) -> Unit)
}
