package app.session3

import Uj.s_2

/**
 * load and logout suspend, so they must be called from a coroutine.
 */
interface SessionSource {
    val observeLoggedIn: s_2<Boolean>
    val observeSession: s_2<SessionData>
    suspend fun load()
    suspend fun logout()
}
