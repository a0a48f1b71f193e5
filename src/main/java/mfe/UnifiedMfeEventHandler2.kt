package mfe

import app.model.payload.ActionEvent

/** Carries out an event the unified micro-app posts. */
interface UnifiedMfeEventHandler2 {
    suspend fun onEvent(event: ActionEvent)
}
