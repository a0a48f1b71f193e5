/*
 * Routes each navigation event by kind: back events go to the action bus, replace events to the
 * navigation bus, and forward events to the caller's callback without touching either bus.
 */
package mfe

import app.model.payload.NavigationEvent
import mfe.api.MfeActionHandler
import mfe.api.MfeBus

class MfeMessageRouter(
    private val mfeActionBus: MfeBus<NavigationEvent.BackNavigationEvent>,
    private val mfeNavigationBus: MfeBus<NavigationEvent.ReplaceNavigationEvent>,
) : MfeActionHandler {
    override suspend fun route(event: NavigationEvent, onLocalForward: (NavigationEvent) -> Unit) {
        when (event) {
            is NavigationEvent.BackNavigationEvent -> mfeActionBus.send(event)
            is NavigationEvent.ReplaceNavigationEvent -> mfeNavigationBus.send(event)
            is NavigationEvent.ForwardNavigationEvent -> onLocalForward(event)
        }
    }
}
