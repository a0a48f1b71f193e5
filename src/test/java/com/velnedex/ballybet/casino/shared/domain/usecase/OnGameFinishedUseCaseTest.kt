/*
 * Checks the order of effects when OnGameFinishedUseCase runs over an sdk built on a fake session
 * source. The balance fetch must come before the gameFinished event is received, and logout must
 * not happen. The fake session and an event collector started before execute append to one list,
 * so the list's order is the order things happened in.
 */
package com.velnedex.ballybet.casino.shared.domain.usecase

import app.session3.SessionData
import app.session3.SessionSource
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.localSdk

/** Closing a game refreshes the balance, keeps the member signed in, then tells the app the game has finished (slip 6). */
@RunWith(RobolectricTestRunner::class)
class OnGameFinishedUseCaseTest {
    /**
     * Filled by fetchBalance, logout and the event collector; the final assertion compares it as a
     * whole.
     */
    private val calls = mutableListOf<String>()
    /**
     * The fake is always signed in with a fixed session, built from positional SessionData
     * arguments.
     */
    private val session = object : SessionSource {
        override fun observeLoggedIn(): StateFlow<Boolean> = MutableStateFlow(true)
        override fun observeSession(): StateFlow<SessionData> = MutableStateFlow(SessionData("42", 5.0, 0.0, "", false, "ann", 1))
        // Recording logout makes the final assertion fail too if the use case signs the member
        // out.
        override suspend fun logout() {
            calls += "logout"
        }
        // "balance" is added when fetchBalance is called, and the result is always 5.0.
        override suspend fun fetchBalance(): Result<Double> = Result.success(5.0).also { calls += "balance" }
    }

    @Test
    fun `a finished game refreshes the balance and then is announced`() = runBlocking {
        // Nothing is queued on the server; the session comes from the fake.
        val sdk = localSdk(MockWebServer(), sessionSource = session)
        // UNDISPATCHED runs the coroutine at once up to its first suspension, so it is already
        // waiting in events.first() when execute is called.
        val announced = launch(start = CoroutineStart.UNDISPATCHED) { sdk.gameFinished.events.first(); calls += "finished" }

        OnGameFinishedUseCase(sdk).execute()
        // join returns once the event arrived and "finished" was added.
        announced.join()

        assertEquals(listOf("balance", "finished"), calls)
    }
}
