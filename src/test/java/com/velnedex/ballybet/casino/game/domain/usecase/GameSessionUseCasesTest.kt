/*
 * Tests game-session use cases against hand-written fakes. SubmitSlotLimitUseCase and
 * ObserveGameSessionUseCase run over a GameSessionRepository fake, and FetchBalanceUseCase runs
 * over a SharedSdk whose session source is replaced. The first test drives one fake through
 * success, empty success and failure; the second records which session calls happen.
 */
package com.velnedex.ballybet.casino.game.domain.usecase

import api.ApiResult
import app.contracts.GameSessionRepository
import app.gamedata.GameSessionData
import app.gameplay.state.SubmissionState
import app.modules.ModuleConfigRegistry
import app.session3.SessionData
import app.session3.SessionSource
import gamedata.SlotLimitData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.SharedSdk
import sdk.localEnvironment
import sdk.localSdk
import sdk.noCookies

@RunWith(RobolectricTestRunner::class)
class GameSessionUseCasesTest {

    /**
     * post is mutable so one fake can answer each case in turn. posted records every request, and
     * fetchGameSessionData always fails.
     */
    private class Sessions(var post: ApiResult<GameSessionData?>) : GameSessionRepository {
        val posted = mutableListOf<SlotLimitData>()
        override suspend fun postSlotLimitData(request: SlotLimitData) = post.also { posted += request }
        override suspend fun fetchGameSessionData(): ApiResult<GameSessionData?> = ApiResult.Failure(IllegalStateException())
    }

    @Test
    fun slotLimitSubmissionSucceedsOnlyWithAnAnswerAndCarriesTheFailureMessage() = runBlocking {
        val limits = SlotLimitData("10", "50", "60")
        val sessions = Sessions(ApiResult.Success(GameSessionData()))
        val submit = SubmitSlotLimitUseCase(sessions)

        assertEquals(SubmissionState(isSubmissionSuccess = true), submit.handle(limits))
        sessions.post = ApiResult.Success(null)
        // A success without data counts as a failed submission with no error text, while a Failure
        // passes its exception message through as error.
        assertEquals(SubmissionState(isSubmissionSuccess = false), submit.handle(limits))
        sessions.post = ApiResult.Failure(IllegalStateException("limit too high"))
        assertEquals(SubmissionState(isSubmissionSuccess = false, error = "limit too high"), submit.handle(limits))
        // Three handle calls produce three posts: the request is sent whatever the answer turns
        // out to be.
        assertEquals(listOf(limits, limits, limits), sessions.posted)
        // A session that can't be read is no session.
        assertEquals(null, ObserveGameSessionUseCase(sessions).fetch())
    }

    @Test
    fun balanceIsFetchedWithoutLoggingOut() = runBlocking {
        val calls = mutableListOf<String>()
        var balance = Result.success(25.5)
        val session = object : SessionSource {
            override fun observeLoggedIn(): StateFlow<Boolean> = MutableStateFlow(true)
            // Throws, so the test fails if fetching the balance reads the session.
            override fun observeSession(): StateFlow<SessionData> = throw UnsupportedOperationException()
            // Records "logout", so the final list shows that a failed balance fetch did not log
            // out.
            override suspend fun logout() { calls += "logout" }
            override suspend fun fetchBalance(): Result<Double> = balance.also { calls += "balance" }
        }
        val base = localSdk(MockWebServer())
        // The base SDK's context, client, storage and route use case are reused; only the
        // environment and the session source are swapped.
        val sdk = SharedSdk(base.context, base.httpRequestClient, localEnvironment(MockWebServer()), ModuleConfigRegistry(emptyList()),
            session, base.storage, base.verifyRouteUseCase, noCookies())
        val fetch = FetchBalanceUseCase(sdk)

        assertEquals(25.5, fetch.run(), 0.0)
        balance = Result.failure(IllegalStateException())
        // A failed fetch gives 0.0 rather than an error.
        assertEquals(0.0, fetch.run(), 0.0)
        assertEquals(listOf("balance", "balance"), calls)
    }
}
