package app.session3

import kotlinx.coroutines.flow.StateFlow

/**
 * The session as the casino SDK sees it; SessionApiImpl implements it. logout and fetchBalance
 * suspend, so they must be called from a coroutine.
 */
interface SessionSource {
    fun observeLoggedIn(): StateFlow<Boolean>
    fun observeSession(): StateFlow<SessionData>
    suspend fun logout()
    suspend fun fetchBalance(): Result<Double>
}
