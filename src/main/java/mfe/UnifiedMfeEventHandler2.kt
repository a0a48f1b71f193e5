package mfe

import app.model.payload.ActionEvent

/** Carries out an event the unified micro-app posts. */
interface UnifiedMfeEventHandler2 {
    suspend fun onEvent(event: ActionEvent)

    /**
     * How a micro-app screen hands on what its page posted: what the screen answers itself (a
     * broadcast back into its page, closing it) goes to onLocal, the rest is carried out here.
     */
    suspend fun handle(action: ActionEvent, onLocal: (ActionEvent) -> Unit = {}) = when (action) {
        is ActionEvent.Broadcast, ActionEvent.Dismiss -> onLocal(action)
        else -> onEvent(action)
    }
}
