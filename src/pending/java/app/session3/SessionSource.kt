package app.session3

import kotlinx.coroutines.flow.StateFlow

/**
 * load and logout suspend, so they must be called from a coroutine.
 */
interface SessionSource {
    val observeLoggedIn: StateFlow<Boolean>
    val observeSession: StateFlow<SessionData>
    suspend fun load()
    suspend fun logout()
}
